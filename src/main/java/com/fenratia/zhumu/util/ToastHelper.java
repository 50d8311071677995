/*
 * Keeps one static Toast built with the first caller's context. Later calls swap its text and show
 * it again instead of creating another Toast.
 */
package com.fenratia.zhumu.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    private static Toast toast = null;
    public static void showToast(Context context, CharSequence s) {
        if (toast == null) {
            toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
        } else {
            toast.setText(s);
        }
        toast.show();
    }
}
