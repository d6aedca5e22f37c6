package com.vellalia.app.bean;

/**
 * Counts shown on a profile, and the user's room.
 */
public class ProfileInfo extends Entity {
    private int follower_count;
    private int room_id;

    public int getFollower_count() {
        return follower_count;
    }

    public int getRoom_id() {
        return room_id;
    }
}
