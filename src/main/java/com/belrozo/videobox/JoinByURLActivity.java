package com.belrozo.videobox;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrozo.videobox.auth.JoinByUrlAuthHandler;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.UrlActionInfo;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Receives the app's links and hands auth callbacks to JoinByUrlAuthHandler.
 */
public class JoinByURLActivity extends ZMActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        UrlActionInfo actionInfo = new UrlActionInfo();
        if (uri == null || !PTApp.getInstance().parseAppProtocol(actionInfo, uri.toString(), false)
                || JoinByUrlAuthHandler.handleAuthUri(this, actionInfo.getAction(), uri)) {
            finish();
        }
    }

    /** The link's auth result was taken without the sign-in screen. */
    public void onAuthUriHandled() {
        finish();
    }
}
