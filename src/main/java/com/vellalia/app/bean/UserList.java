/*
 * A page of users with its page number and total_page; the list and both numbers are read-only.
 */
package com.vellalia.app.bean;

import java.util.List;

/**
 * One page of users.
 */
public class UserList extends Entity {
    private List<User> users;
    private int page;
    private int total_page;

    public List<User> getUsers() {
        return users;
    }

    public int getPage() {
        return page;
    }

    public int getTotal_page() {
        return total_page;
    }
}
