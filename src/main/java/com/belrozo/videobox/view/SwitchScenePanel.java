package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The panel of the meeting's video scenes the user switches between; hidden while the host's
 * immersive layout is shown.
 */
public class SwitchScenePanel extends LinearLayout {

    public SwitchScenePanel(@NonNull Context context) {
        super(context);
    }

    public SwitchScenePanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
