package com.baidu.tieba.model;

/**
 * Outcome of deleting a post: delType 0 the thread, 1 a floor, 2 a reply in a floor.
 */
public class DelPostResult {
    public boolean isSuccess;
    public String errorMessage;
    public int delType;
    public String postId;
}
