package us.zoom.androidlib.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NullSafe {

    /**
     * True when both are null or both hold the same characters; null and "" differ.
     */
    public static boolean isSameString(@Nullable String s1, @Nullable String s2) {
        if (s1 == null) {
            return s2 == null;
        }
        return s1.equals(s2);
    }

    /**
     * Null becomes the empty string; any other string is returned as it is.
     */
    @NonNull
    public static String safeString(@Nullable String s) {
        return s == null ? "" : s;
    }
}
