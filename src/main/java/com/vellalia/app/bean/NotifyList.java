/*
 * Unlike the other page classes, every field here has a setter. A caller can therefore build or
 * rewrite a page, for example by replacing notifys and setting page 2 of total_page 5.
 */
package com.vellalia.app.bean;

import java.util.List;

/**
 * One page of notifications.
 */
public class NotifyList extends Entity {
    private List<Notify> notifys;
    private int page;
    private int total_page;

    public List<Notify> getNotifys() {
        return notifys;
    }

    public void setNotifys(List<Notify> notifys) {
        this.notifys = notifys;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
