package com.vellalia.app.bean;

/**
 * Seconds left until the watch-time reward.
 */
public class WatchingTimeRep extends Entity {
    private int left;

    public int getLeft() {
        return left;
    }
}
