/*
 * The sign-in screen fills itself with ZhumuLoginView and sends its sign-up button to the
 * registration screen. Its two static starters build the intent under the public ARG keys: one
 * carries the auto-login flag, the login type and the optional auto-logoff info, and the other
 * carries the result of an auth link.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrozo.videobox.auth.AuthResult;
import com.belrozo.videobox.ptapp.AutoLogoffChecker;
import com.fenratia.zhumu.ui.RegisterActivity;
import com.fenratia.zhumu.ui.ZhumuLoginView;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The launcher: the sign-in screen.
 */
public class LoginActivity extends ZMActivity {
    public static final String ARG_AUTO_LOGIN = "autoLogin";
    public static final String ARG_LOGIN_TYPE = "loginType";
    public static final String ARG_AUTO_LOGOFF_INFO = "autoLogoffInfo";
    public static final String ARG_AUTH_RESULT = "authResult";

    private ZhumuLoginView loginView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginView = new ZhumuLoginView(this);
        setContentView(loginView);
        // findViewById finds the button only inside the content set just above, so setContentView
        // has to run first.
        findViewById(R.id.btnSignup).setOnClickListener(v -> RegisterActivity.show(this));
    }

    public static void show(Context context, boolean autoLogin, int loginType,
                            @Nullable AutoLogoffChecker.AutoLogoffInfo autoLogoffInfo) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A new task is needed when the caller is not an activity, for example a service or the
        // application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ARG_AUTO_LOGIN, autoLogin);
        intent.putExtra(ARG_LOGIN_TYPE, loginType);
        // When the info is null the extra is left out entirely, so no key is stored for it.
        if (autoLogoffInfo != null) {
            intent.putExtra(ARG_AUTO_LOGOFF_INFO, autoLogoffInfo);
        }
        context.startActivity(intent);
    }

    /** Opens the sign-in screen for the result of an auth link; the caller may then finish. */
    public static boolean showForAuthUI(Context context, AuthResult authResult) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ARG_AUTH_RESULT, authResult);
        context.startActivity(intent);
        // The result is true every time, as soon as startActivity returns.
        return true;
    }
}
