package com.vellalia.app.bean;

/**
 * One gift exchange: gift_count gifts turned into cny_count yuan ("gift_to_cny") or wsb_count
 * coins.
 */
public class GiftExchangeInfo extends Base {
    private String type;
    private int gift_count;
    private int cny_count;
    private int wsb_count;
    private String date_create;

    public String getType() {
        return type;
    }

    public int getGift_count() {
        return gift_count;
    }

    public int getCny_count() {
        return cny_count;
    }

    public int getWsb_count() {
        return wsb_count;
    }

    public String getDate_create() {
        return date_create;
    }
}
