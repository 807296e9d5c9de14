/*
 * Null-tolerant emptiness and size checks for collections, lists and JSON arrays; null always
 * counts as empty, and each Not variant is the plain negation of its matching empty check.
 */
package com.he.joint.utils;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;

public class CollectionUtils {
    /**
     * Returns 0 for null instead of throwing, so callers can size a possibly absent collection.
     */
    public static <T> int sizeOf(Collection<T> data) {
        if (isCollectionNotEmpty(data)) {
            return data.size();
        }
        return 0;
    }

    public static <T> boolean isCollectionEmpty(Collection<T> collection) {
        return (collection == null || collection.size() <= 0);
    }

    public static <T> boolean isListEmpty(List<T> collection) {
        return (collection == null || collection.size() <= 0);
    }

    public static boolean isJsonArrayEmpty(JSONArray collection) {
        return (collection == null || collection.length() <= 0);
    }

    public static <T> boolean isCollectionNotEmpty(Collection<T> collection) {
        return !isCollectionEmpty(collection);
    }

    public static <T> boolean isListNotEmpty(List<T> collection) {
        return !isListEmpty(collection);
    }

    public static boolean isJsonArrayNotEmpty(JSONArray collection) {
        return !isJsonArrayEmpty(collection);
    }
}
