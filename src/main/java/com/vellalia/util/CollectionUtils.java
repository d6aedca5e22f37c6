/*
 * Null-tolerant emptiness checks: a null collection or a null map counts as empty, so callers need
 * no separate null test.
 */
package com.vellalia.util;

import java.util.Collection;
import java.util.Map;

public class CollectionUtils {

    /**
     * A null collection counts as empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
