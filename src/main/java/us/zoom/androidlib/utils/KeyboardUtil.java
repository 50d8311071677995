/*
 * Hides the soft keyboard for the window that holds a given view; a null context or view does
 * nothing.
 */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtil {
    private KeyboardUtil() {
    }

    public static void hideSoftKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The view's window token picks the window, and flags of 0 put no condition on the
            // hiding.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
