package com.vellalia.app.api.request;

import com.vellalia.app.bean.Entity;
import com.vellalia.app.bean.User;

import java.util.List;

/**
 * Reply of the balance request: the user with its balances, the rank list of the chosen day, the
 * user's own rank on it (0 when not on the list) and the days that can be chosen.
 */
public class AccountRankResult extends Entity {
    private User user;
    private List<User> users;
    private int rank_number;
    private List<String> days_list;

    public User getUser() {
        return user;
    }

    public List<User> getUsers() {
        return users;
    }

    public int getRank_number() {
        return rank_number;
    }

    public List<String> getDays_list() {
        return days_list;
    }
}
