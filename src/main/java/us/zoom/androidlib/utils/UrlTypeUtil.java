package us.zoom.androidlib.utils;

import java.util.Locale;

/**
 * Chooses between the two URL types the server gives for each page (Chinese or other language).
 */
public final class UrlTypeUtil {
    private UrlTypeUtil() {
    }

    public static boolean usePrimaryUrls() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
