package com.vellalia.app.bean;

/**
 * Coins given as the first-time reward.
 */
public class NewUserRewardRep extends Entity {
    private int count;

    public int getCount() {
        return count;
    }
}
