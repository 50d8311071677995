package app.common.log.event;

import androidx.annotation.NonNull;

/**
 * Builds the keys of logged or tagged events from a prefix and the parts appended to it.
 */
public final class EventLogSender {
    private EventLogSender() {
    }

    @NonNull
    public static StringBuilder newBuilder(@NonNull String prefix) {
        return new StringBuilder(prefix);
    }
}
