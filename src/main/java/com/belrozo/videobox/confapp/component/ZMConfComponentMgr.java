package com.belrozo.videobox.confapp.component;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.R;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The parts of the meeting screen shown for what the user does in the meeting. A web share shows
 * the page over the front meeting screen.
 */
public class ZMConfComponentMgr {
    private static final ZMConfComponentMgr instance = new ZMConfComponentMgr();

    @Nullable
    private WebView shareWebView;

    @NonNull
    public static ZMConfComponentMgr getInstance() {
        return instance;
    }

    /**
     * Shares the page at the URL; a share already going on stops first. Nothing happens when no
     * meeting screen is in front.
     */
    public void startShareWebview(@NonNull String url) {
        ZMActivity activity = ZMActivity.getFrontActivity();
        if (!(activity instanceof ConfActivity)) {
            return;
        }
        stopShare();
        WebView webView = new WebView(activity);
        webView.setId(R.id.zm_share_webview);
        activity.addContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
        shareWebView = webView;
    }

    public void stopShare() {
        WebView webView = shareWebView;
        if (webView == null) {
            return;
        }
        shareWebView = null;
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
