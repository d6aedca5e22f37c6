package com.vellalia.app.bean;

/**
 * One withdrawal (or exchange) record: count yuan, its type and status.
 */
public class CnyExchangeHistory extends Base {
    private int count;
    private String date;
    private String type;
    private String status;

    public int getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }
}
