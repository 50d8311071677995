package app.common.text.util;

import androidx.annotation.NonNull;

/**
 * Builds texts such as URLs from parts.
 */
public final class EventLogSender {
    private EventLogSender() {
    }

    @NonNull
    public static StringBuilder newUrlBuilder(@NonNull String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
