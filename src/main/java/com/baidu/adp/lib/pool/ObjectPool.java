/*
 * Reuses items made by a PoolItemFactory. borrowObject takes the first idle item, or creates one,
 * and passes it through reuse. returnObject passes an item through recycle and keeps it. clear
 * releases every idle item. All three methods lock the pool.
 */
package com.baidu.adp.lib.pool;

import java.util.LinkedList;

/**
 * Keeps up to maxSize idle items for reuse. minSize items are made up front.
 */
public class ObjectPool<T> {
    private final PoolItemFactory factory;
    private final int maxSize;
    private final LinkedList<T> idle = new LinkedList<T>();

    @SuppressWarnings("unchecked")
    public ObjectPool(PoolItemFactory factory, int maxSize, int minSize) {
        this.factory = factory;
        this.maxSize = maxSize;
        // minSize is capped by maxSize: max 3 with min 5 creates 3 items.
        for (int i = 0; i < minSize && i < maxSize; i++) {
            idle.add((T) factory.create());
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized T borrowObject() {
        T item = idle.isEmpty() ? (T) factory.create() : idle.removeFirst();
        return (T) factory.reuse(item);
    }

    @SuppressWarnings("unchecked")
    public synchronized void returnObject(T item) {
        if (item == null) {
            return;
        }
        // A returned item is released, not kept, when the pool is full or the item is already
        // idle, so it never sits in the list twice.
        if (idle.size() >= maxSize || idle.contains(item)) {
            factory.release(item);
            return;
        }
        idle.add((T) factory.recycle(item));
    }

    public synchronized void clear() {
        for (T item : idle) {
            factory.release(item);
        }
        idle.clear();
    }
}
