package com.belrozo.videobox.login;

import androidx.annotation.NonNull;

import com.belrozo.videobox.LoginActivity;

import us.zoom.androidlib.app.ZMActivity;

/**
 * State of a sign-in in progress.
 */
public final class LoginSessionHelper {
    private LoginSessionHelper() {
    }

    /** Drops what the sign-in screen was opened with, once the sign-in has ended. */
    public static void clearLoginState(@NonNull ZMActivity activity) {
        activity.getIntent().removeExtra(LoginActivity.ARG_AUTO_LOGOFF_INFO);
    }
}
