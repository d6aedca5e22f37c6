package com.vellalia.app.bean;

/**
 * One charge in the history: count coins bought for cost, in fen.
 */
public class ChargeInfo extends Base {
    private float count;
    private int cost;
    private String date_create;

    public float getCount() {
        return count;
    }

    public int getCost() {
        return cost;
    }

    public String getDate_create() {
        return date_create;
    }
}
