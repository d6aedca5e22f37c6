/*
 * Holds one page of received gifts: list holds that page's rows, page its number and total_page
 * how many pages exist.
 */
package com.vellalia.app.bean;

import java.util.List;

/**
 * One page of received gifts.
 */
public class GiftReceivedInfoList extends Entity {
    private List<GiftReceivedInfo> list;
    private int page;
    private int total_page;

    public List<GiftReceivedInfo> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getTotal_page() {
        return total_page;
    }
}
