package com.belrozo.videobox.ptapp;

import org.robolectric.shadows.ShadowLooper;

/**
 * Registers an account with the account-server stand-in the way the sign-up screen does:
 * captcha, SMS code, registration.
 */
public final class TestAccounts {
    private TestAccounts() {
    }

    public static void register(String email, String phone, String password) {
        final String[] received = new String[2];
        PTUI.ZhumuAccountListener listener = new PTUI.ZhumuAccountListener() {
            @Override
            public void onGetValidationCode(String key, int errorCode, String errorMsg, String token, String value) {
                received[0] = token;
            }

            @Override
            public void onRegUser(String key, int errorCode, String errorMsg) {
            }

            @Override
            public void onSendVCode(String key, int errorCode, String errorMsg) {
                received[1] = errorMsg;
            }
        };
        PTUI.getInstance().addZhumuAccountListener(listener);
        PTApp app = PTApp.getInstance();
        app.zhumuGetValidationCode();
        ShadowLooper.idleMainLooper();
        app.zhumuSendVCode(phone, received[0], app.captchas.get(received[0]));
        ShadowLooper.idleMainLooper();
        app.zhumuRegUser(email, phone, "Test User", password, received[1], "");
        ShadowLooper.idleMainLooper();
        PTUI.getInstance().removeZhumuAccountListener(listener);
    }
}
