/*
 * Builds a single text view in code, with no layout, that greets the signed-in user, and offers
 * two ways to open it; the second marks the start as coming from a notification.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.login.sso.LoginHelper;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The main screen after sign-in; in this build it greets the signed-in user.
 */
public class IMActivity extends ZMActivity {
    /**
     * Intent extra key that showFromNotification sets to true.
     */
    public static final String ARG_FROM_NOTIFICATION = "fromNotification";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView welcome = new TextView(this);
        // LoginHelper supplies the label of the current vendor's user, and it fills the
        // placeholder of the string resource.
        welcome.setText(getString(R.string.zm_im_signed_in_as, LoginHelper.getCurrentUserLabel(LoginHelper.getCurrentVendor())));
        setContentView(welcome);
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, IMActivity.class));
    }

    public static void showFromNotification(Context context) {
        Intent intent = new Intent(context, IMActivity.class);
        intent.putExtra(ARG_FROM_NOTIFICATION, true);
        context.startActivity(intent);
    }
}
