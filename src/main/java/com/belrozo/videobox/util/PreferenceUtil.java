package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;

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

    /**
     * The key under which the signed-in account keeps its own value of a setting: the key and the
     * account's email; the key alone while no one is signed in.
     */
    public static String getPreferenceName(String key) {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile == null || profile.getEmail() == null) {
            return key;
        }
        return key + "_" + profile.getEmail();
    }

    public static boolean readBooleanValue(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void saveBooleanValue(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static int readIntValue(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    @Nullable
    public static String readStringValue(String key, @Nullable String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void saveStringValue(String key, @Nullable String value) {
        preferences().edit().putString(key, value).apply();
    }
}
