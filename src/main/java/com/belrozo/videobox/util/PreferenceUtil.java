package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 */
public final class PreferenceUtil {
    private static final String PREFERENCE_FILE = "videobox_preferences";

    private PreferenceUtil() {
    }

    private static SharedPreferences preferences() {
        return VideoBoxApplication.getNonNullInstance().getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    public static boolean readBooleanValue(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void saveBooleanValue(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    @Nullable
    public static String readStringValue(String key, @Nullable String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void saveStringValue(String key, @Nullable String value) {
        preferences().edit().putString(key, value).apply();
    }
}
