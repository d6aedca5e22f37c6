package com.vellalia.app.bean;

/**
 * A coin package that can be bought: count coins for cost, in fen.
 */
public class ChargeCategory extends Base {
    private int id;
    private int cost;
    private float count;

    public int getId() {
        return id;
    }

    public int getCost() {
        return cost;
    }

    public float getCount() {
        return count;
    }
}
