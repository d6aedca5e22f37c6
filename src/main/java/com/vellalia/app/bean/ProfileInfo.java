package com.vellalia.app.bean;

/**
 * Counts shown on a profile.
 */
public class ProfileInfo extends Entity {
    private int follower_count;

    public int getFollower_count() {
        return follower_count;
    }
}
