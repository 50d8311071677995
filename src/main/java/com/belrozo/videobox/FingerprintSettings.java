/*
 * Answers from stored preferences whether the user turned on fingerprint sign-in and fingerprint
 * unlock of the app. One instance, made when the class loads, serves every caller, and each query
 * reads its preference again, so nothing is cached here.
 */
package com.belrozo.videobox;

import androidx.annotation.Nullable;

import com.belrozo.videobox.util.PreferenceUtil;

/**
 * What the user allowed the fingerprint for: signing in, unlocking the app.
 */
public final class FingerprintSettings {
    private static final String KEY_LOGIN_ENABLED = "fingerprint_login_enabled";
    private static final String KEY_UNLOCK_ENABLED = "fingerprint_unlock_enabled";
    private static final FingerprintSettings instance = new FingerprintSettings();

    private FingerprintSettings() {
    }

    @Nullable
    public static FingerprintSettings getInstance() {
        return instance;
    }

    /**
     * Reads false while the preference has never been written; isUnlockEnabled below works the
     * same way.
     */
    public boolean isLoginEnabled() {
        return PreferenceUtil.readBooleanValue(KEY_LOGIN_ENABLED, false);
    }

    public boolean isUnlockEnabled() {
        return PreferenceUtil.readBooleanValue(KEY_UNLOCK_ENABLED, false);
    }
}
