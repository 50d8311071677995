package app.support.text.util;

import androidx.annotation.NonNull;

/**
 * Builds texts from parts.
 */
public final class TextHelpers {
    private TextHelpers() {
    }

    @NonNull
    public static StringBuilder newBuilder(@NonNull String start) {
        return new StringBuilder(start);
    }
}
