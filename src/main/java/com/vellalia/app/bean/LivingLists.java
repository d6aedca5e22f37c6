/*
 * A page of lives. Comparing page with total_page tells whether more pages remain; for example,
 * page 3 of total_page 3 is the last.
 */
package com.vellalia.app.bean;

import java.util.List;

/**
 * One page of lives.
 */
public class LivingLists extends Entity {
    private List<LiveStream> lives;
    private int page;
    private int total_page;

    public List<LiveStream> getLives() {
        return lives;
    }

    public int getPage() {
        return page;
    }

    public int getTotal_page() {
        return total_page;
    }
}
