package com.baidu.tbadk.core.util;

/**
 * Records the opening of a page without holding up the UI.
 */
public class StatisticsThread extends Thread {
    private final String page;

    public StatisticsThread(String page) {
        this.page = page;
    }

    @Override
    public void run() {
        TiebaStatic.eventStat(null, "page_open", page, 1);
    }
}
