package com.belrozo.videobox.ptapp;

import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

/**
 * Registers an account with the account-server stand-in the way the sign-up screen does:
 * captcha, SMS code, registration.
 */
public final class TestAccounts {
    private TestAccounts() {
    }

    /** Ends the stand-in's session, so that a test starts signed out. */
    public static void signOut() {
        PTApp.getInstance().currentUser = null;
        PTApp.getInstance().rememberedAccount = null;
    }

    /** The code drawn in the captcha the stand-in made last. */
    public static String latestCaptcha() {
        String code = null;
        for (String c : PTApp.getInstance().captchas.values()) {
            code = c;
        }
        return code;
    }

    /** The SMS code the stand-in sent to the phone. */
    public static String smsCodeSentTo(String phone) {
        return PTApp.getInstance().smsCodes.get(phone);
    }

    public static void register(String email, String phone, String password) {
        final String[] received = new String[1];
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
            }
        };
        PTUI.getInstance().addZhumuAccountListener(listener);
        PTApp app = PTApp.getInstance();
        app.zhumuGetValidationCode();
        ShadowLooper.idleMainLooper();
        app.zhumuSendVCode(phone, received[0], app.captchas.get(received[0]));
        ShadowLooper.idleMainLooper();
        app.zhumuRegUser(email, phone, "Test User", password, smsCodeSentTo(phone), "");
        ShadowLooper.idleMainLooper();
        PTUI.getInstance().removeZhumuAccountListener(listener);
    }

    /** Registers an account and signs it in; the meeting server's list is that account's. */
    public static void signIn(String email, String phone) {
        register(email, phone, "Secret-1a");
        PTApp.getInstance().loginZoom(email, "Secret-1a".getBytes(StandardCharsets.UTF_8), false);
        ShadowLooper.idleMainLooper();
    }

    /** The account server's plan of the signed-in account; accounts are free until a test says otherwise. */
    public static void setPaid(boolean paid) {
        PTApp.getInstance().signedInAccount().paid = paid;
    }
}
