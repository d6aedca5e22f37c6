package com.baidu.tieba.history;

import java.util.LinkedHashSet;
import java.util.Iterator;

/**
 * Ids of the threads the user opened, so the list can show them as read. Keeps the last 300.
 */
public class ReadHistory {
    private static final int MAX = 300;

    private final LinkedHashSet<String> mIds = new LinkedHashSet<String>();

    public synchronized boolean contains(String id) {
        return id != null && mIds.contains(id);
    }

    public synchronized void add(String id) {
        if (id == null) {
            return;
        }
        mIds.remove(id);
        mIds.add(id);
        if (mIds.size() > MAX) {
            Iterator<String> oldest = mIds.iterator();
            oldest.next();
            oldest.remove();
        }
    }
}
