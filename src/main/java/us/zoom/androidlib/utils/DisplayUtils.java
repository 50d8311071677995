package us.zoom.androidlib.utils;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The size of the display, in pixels, in its current orientation.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getDisplayWidth(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
