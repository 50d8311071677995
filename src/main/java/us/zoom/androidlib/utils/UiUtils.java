package us.zoom.androidlib.utils;

import android.content.Context;

import androidx.annotation.NonNull;

public class UiUtils {

    /**
     * Converts density-independent pixels to pixels for the context's display, rounded to the
     * nearest pixel.
     */
    public static int dip2px(@NonNull Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }
}
