package com.belrozo.videobox.util;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PTApp;

/**
 * The app's links to its web service.
 */
public final class AppLinkUtils {
    private AppLinkUtils() {
    }

    /** The web domain of the service, such as "example.com". */
    @NonNull
    public static String getWebDomain() {
        return PTApp.getInstance().getWebDomain();
    }

    /** Notes in the engine's log that the user opened the privacy policy. */
    public static void trackPrivacyPolicyClick() {
        PTApp.getInstance().memlog(1, "privacy policy opened");
    }
}
