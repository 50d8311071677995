/*
 * Opens a URL by starting a view intent for whatever app handles it. A null context or an empty
 * URL does nothing, and a missing handler is logged instead of thrown.
 */
package us.zoom.androidlib.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import us.zoom.androidlib.util.LogUtil;

/**
 * Opens web pages in the device's browser.
 */
public final class BrowserUtil {
    private static final String TAG = "BrowserUtil";

    private BrowserUtil() {
    }

    public static void openUrl(Context context, String url) {
        if (context == null || NullSafe.isEmptyOrNull(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The new-task flag is needed because the context may not be an activity, and starting an
        // activity from a non-activity context without it fails.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, e, "no browser for " + url);
        }
    }
}
