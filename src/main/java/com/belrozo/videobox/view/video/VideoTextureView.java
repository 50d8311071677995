package com.belrozo.videobox.view.video;

import android.content.Context;
import android.view.TextureView;

import androidx.annotation.NonNull;

/**
 * Shows video on a texture, drawn with the rest of the window.
 */
public class VideoTextureView extends TextureView implements VideoPanel {
    public VideoTextureView(@NonNull Context context) {
        super(context);
    }
}
