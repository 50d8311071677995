package us.zoom.androidlib.utils;

/**
 * Chooses between the two URL types the server gives for each page (Chinese or other language).
 */
public final class UrlTypeUtil {
    private UrlTypeUtil() {
    }

    public static boolean useChineseUrls() {
        return LocaleHelper.isChineseLocale();
    }
}
