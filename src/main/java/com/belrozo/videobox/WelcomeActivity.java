package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The way into the app: opens the main screen when an account is signed in, else the sign-in
 * screen, and closes.
 */
public class WelcomeActivity extends ZMActivity {
    public static final String ARG_AUTO_LOGIN = "autoLogin";

    /**
     * @param clearTask the app's other screens close first
     * @param autoLogin the sign-in screen signs the remembered account in again
     */
    public static void show(Context context, boolean clearTask, boolean autoLogin) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra(ARG_AUTO_LOGIN, autoLogin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PTApp.getInstance().isWebSignedOn()) {
            IMActivity.show(this);
        } else {
            LoginActivity.show(this, getIntent().getBooleanExtra(ARG_AUTO_LOGIN, false), 0, null);
        }
        finish();
    }
}
