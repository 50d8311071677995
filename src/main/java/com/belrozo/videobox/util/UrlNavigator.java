package com.belrozo.videobox.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.BrowserUtil;

/**
 * Opens the app's web pages.
 */
public final class UrlNavigator {
    private UrlNavigator() {
    }

    /**
     * Opens the page in the browser, which shows the page's own title.
     */
    public static void openUrl(@NonNull Context context, @NonNull String url, @Nullable String title) {
        BrowserUtil.openUrl(context, url);
    }
}
