package com.baidu.adp.lib.asynctask;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A group of tasks sharing one executor: a serial group runs its tasks one after another in
 * submission order.
 */
public class BdAsyncTaskParallel {
    private final BdAsyncTaskParallelType type;
    private final ParallelTag tag;
    private final ExecutorService executor;

    public BdAsyncTaskParallel(BdAsyncTaskParallelType type, ParallelTag tag) {
        this.type = type;
        this.tag = tag;
        if (type == BdAsyncTaskParallelType.MAX_PARALLEL) {
            executor = Executors.newCachedThreadPool();
        } else {
            executor = Executors.newFixedThreadPool(type.maxRunning);
        }
    }

    public BdAsyncTaskParallelType getType() {
        return type;
    }

    public ParallelTag getTag() {
        return tag;
    }

    Executor getExecutor() {
        return executor;
    }
}
