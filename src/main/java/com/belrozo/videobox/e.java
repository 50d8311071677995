package com.belrozo.videobox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.PreferenceUtil;

/**
 * The sign-in remembered on this device: whether one is kept, and its saved password.
 */
public final class e {
    private static final String KEY_REMEMBER_ME = "remember_me";
    private static final String KEY_SAVED_PASSWORD = "saved_password";
    private static final e instance = new e();

    private e() {
    }

    @NonNull
    public static e i() {
        return instance;
    }

    /** Whether a password is remembered. */
    public boolean e() {
        return PreferenceUtil.readBooleanValue(KEY_REMEMBER_ME, false) && b() != null;
    }

    /** The remembered password, or null. */
    @Nullable
    public String b() {
        return PreferenceUtil.readStringValue(KEY_SAVED_PASSWORD, null);
    }
}
