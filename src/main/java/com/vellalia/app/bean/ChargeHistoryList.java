/*
 * Holds one page of charge history: charges holds that page's rows, page its number and total_page
 * how many pages exist.
 */
package com.vellalia.app.bean;

import java.util.List;

/**
 * One page of the user's charges.
 */
public class ChargeHistoryList extends Entity {
    private List<ChargeInfo> charges;
    private int page;
    private int total_page;

    public List<ChargeInfo> getCharges() {
        return charges;
    }

    public int getPage() {
        return page;
    }

    public int getTotal_page() {
        return total_page;
    }
}
