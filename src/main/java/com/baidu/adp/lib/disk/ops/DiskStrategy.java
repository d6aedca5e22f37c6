package com.baidu.adp.lib.disk.ops;

/**
 * MUST_SUCCESS operations always queue; TRY_SUCCESS ones are refused when the queue is full.
 */
public enum DiskStrategy {
    MUST_SUCCESS, TRY_SUCCESS
}
