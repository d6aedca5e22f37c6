package com.baidu.adp.lib.asynctask;

/**
 * How many tasks of one parallel group may run at the same time.
 */
public enum BdAsyncTaskParallelType {
    SERIAL(1), TWO_PARALLEL(2), THREE_PARALLEL(3), MAX_PARALLEL(Integer.MAX_VALUE);

    final int maxRunning;

    BdAsyncTaskParallelType(int maxRunning) {
        this.maxRunning = maxRunning;
    }
}
