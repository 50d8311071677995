/*
 * A single emptiness check that treats null as empty, so callers need no separate null test.
 */
package us.zoom.androidlib.utils;

import androidx.annotation.Nullable;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
