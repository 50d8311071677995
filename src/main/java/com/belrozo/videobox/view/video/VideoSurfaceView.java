package com.belrozo.videobox.view.video;

import android.content.Context;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

/**
 * Shows video on a surface of its own, behind the window.
 */
public class VideoSurfaceView extends SurfaceView implements VideoPanel {
    public VideoSurfaceView(@NonNull Context context) {
        super(context);
    }
}
