package com.fenterel.base.utils;

import java.util.Collection;

/**
 * A null collection counts as empty, the same as one with no elements.
 */
public class CollectionUtils {
    public static <T> boolean isEmpty(final Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }
}
