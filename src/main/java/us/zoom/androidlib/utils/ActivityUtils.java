package us.zoom.androidlib.utils;

import android.app.Activity;

import androidx.annotation.NonNull;

import us.zoom.androidlib.app.ZMActivity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * True while the activity is finishing, or is a ZMActivity not resumed yet or any more (as when
     * a result comes back before it resumes).
     */
    public static boolean isInTransition(@NonNull Activity activity) {
        return activity.isFinishing() || (activity instanceof ZMActivity && !((ZMActivity) activity).isActive());
    }
}
