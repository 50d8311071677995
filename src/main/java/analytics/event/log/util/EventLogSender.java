package analytics.event.log.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.eventlog.EventLog;

/**
 * Builds event logs and sends them with the id they are about.
 */
public final class EventLogSender {
    private EventLogSender() {
    }

    @NonNull
    public static EventLog.Builder createBuilder(int category, int eventType, int action, int result) {
        return new EventLog.Builder().setCodesWithResult(category, eventType, action, result);
    }

    /**
     * Puts the id under the key and tracks the event.
     */
    public static boolean send(@NonNull EventLog.Builder builder, int idKey, @Nullable String id) {
        return builder.putString(idKey, id).build().track();
    }
}
