/*
 * A page of withdrawal records, each a CnyExchangeHistory entry, with this page's number and
 * total_page. Nothing here can be set.
 */
package com.vellalia.app.bean;

import java.util.List;

/**
 * One page of withdrawal records.
 */
public class WithdrawCashList extends Entity {
    private List<CnyExchangeHistory> list;
    private int page;
    private int total_page;

    public List<CnyExchangeHistory> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getTotal_page() {
        return total_page;
    }
}
