package com.belrozo.videobox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.PreferenceUtil;

/**
 * The sign-in remembered on this device: whether one is kept, and its saved password.
 */
public final class SavedLogin {
    private static final String KEY_REMEMBER_ME = "remember_me";
    private static final String KEY_SAVED_PASSWORD = "saved_password";
    private static final SavedLogin instance = new SavedLogin();

    private SavedLogin() {
    }

    @NonNull
    public static SavedLogin getInstance() {
        return instance;
    }

    /** Whether a password is remembered. */
    public boolean hasSavedPassword() {
        return PreferenceUtil.readBooleanValue(KEY_REMEMBER_ME, false) && getSavedPassword() != null;
    }

    /** The remembered password, or null. */
    @Nullable
    public String getSavedPassword() {
        return PreferenceUtil.readStringValue(KEY_SAVED_PASSWORD, null);
    }
}
