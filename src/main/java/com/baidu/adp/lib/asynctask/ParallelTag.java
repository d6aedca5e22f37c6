package com.baidu.adp.lib.asynctask;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names a parallel group; each call to create gives a new group.
 */
public final class ParallelTag {
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private final int id;

    private ParallelTag(int id) {
        this.id = id;
    }

    public static ParallelTag create() {
        return new ParallelTag(NEXT.getAndIncrement());
    }

    public int getId() {
        return id;
    }
}
