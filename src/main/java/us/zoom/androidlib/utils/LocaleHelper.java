package us.zoom.androidlib.utils;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * The locale the app shows its texts in.
 */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    @NonNull
    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /** Whether the texts are shown in Chinese. */
    public static boolean isChineseLocale() {
        return Locale.CHINESE.getLanguage().equals(getLocale().getLanguage());
    }
}
