package us.zoom.androidlib.utils;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Texts of time spans.
 */
public final class TimeFormatUtils {
    private TimeFormatUtils() {
    }

    /** A duration in milliseconds as elapsed time: "00:42", "12:05" or "1:02:03". */
    @NonNull
    public static String formatDuration(@Nullable Context context, long durationMillis) {
        return DateUtils.formatElapsedTime(durationMillis / 1000);
    }
}
