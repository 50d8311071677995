package com.belrozo.videobox.util;

/**
 * Domain postfixes appended to a company's SSO address, by sign-in vendor.
 */
public final class VendorLabels {
    private static final String DEFAULT_POSTFIX = ".example.com";
    private static final String GOOGLE_POSTFIX = ".google.com";

    private VendorLabels() {
    }

    public static String getGooglePostfix() {
        return GOOGLE_POSTFIX;
    }

    public static String getPostfix(int vendor) {
        return vendor == 2 ? GOOGLE_POSTFIX : DEFAULT_POSTFIX;
    }
}
