/*
 * Thin static wrappers that log errors through android.util.Log, with or without a throwable.
 */
package us.zoom.androidlib.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, Throwable t, String msg) {
        Log.e(tag, msg, t);
    }
}
