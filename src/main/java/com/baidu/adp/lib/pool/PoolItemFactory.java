package com.baidu.adp.lib.pool;

/**
 * Makes and cleans the items of an ObjectPool.
 */
public interface PoolItemFactory {
    /**
     * A new item, made when the pool is empty.
     */
    Object create();

    /**
     * An item dropped because the pool is full.
     */
    void release(Object item);

    /**
     * An item taken out of the pool; returns the item to hand out.
     */
    Object reuse(Object item);

    /**
     * An item given back to the pool; returns the item to keep.
     */
    Object recycle(Object item);
}
