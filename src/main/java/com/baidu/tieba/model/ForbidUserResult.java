package com.baidu.tieba.model;

/**
 * Outcome of forbidding a user to post in a forum.
 */
public class ForbidUserResult {
    public boolean isSuccess;
    public String errorMessage;
}
