package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrozo.videobox.R;
import com.belrozo.videobox.conference.videostatus.ImmersiveStatusMgr;

/**
 * A bar at the bottom of the meeting's window that shows how far the host's layout package has
 * been downloaded, read again every {@link #REFRESH_MS} ms while it is shown.
 */
public class ZmImmersiveDownloadBar extends LinearLayout {
    static final long REFRESH_MS = 200;

    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final TextView progressText;
    @NonNull
    private final Handler handler = new Handler(Looper.getMainLooper());
    @NonNull
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, REFRESH_MS);
        }
    };

    public ZmImmersiveDownloadBar(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.zm_immersive_download_bar, this);
        setId(R.id.immersiveDownloadBar);
        progressBar = findViewById(R.id.progressDownload);
        progressText = findViewById(R.id.txtDownloadProgress);
    }

    /**
     * Adds the bar to the root of the given view, which must be a view group, and starts showing
     * the progress.
     */
    public void show(@NonNull View anchor) {
        View root = anchor.getRootView();
        if (!(root instanceof ViewGroup) || getParent() != null) {
            return;
        }
        ((ViewGroup) root).addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        handler.removeCallbacks(refresh);
        refresh.run();
    }

    public void dismiss() {
        handler.removeCallbacks(refresh);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void updateProgress() {
        int progress = ImmersiveStatusMgr.getInstance().getDownloadProgress();
        progressBar.setProgress(progress);
        progressText.setText(getContext().getString(R.string.zm_msg_immersive_downloading, progress));
    }
}
