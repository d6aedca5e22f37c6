package com.baidu.adp.framework;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out the unique ids pages tag their messages, listeners and tasks with.
 */
public final class FrameworkConfig {
    private static final FrameworkConfig INSTANCE = new FrameworkConfig();

    private final AtomicInteger nextId = new AtomicInteger(1);

    private FrameworkConfig() {
    }

    public static FrameworkConfig getInstance() {
        return INSTANCE;
    }

    /**
     * A new id, never 0 (0 means "no owner").
     */
    public int generateId() {
        return nextId.getAndIncrement();
    }
}
