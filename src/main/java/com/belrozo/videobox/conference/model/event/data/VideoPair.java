/*
 * Pairs two video panels, either of which may be null, and reports whether each one is a
 * SpecialVideoTile.
 */
package com.belrozo.videobox.conference.model.event.data;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.video.SpecialVideoTile;
import com.belrozo.videobox.view.video.VideoPanel;

public class VideoPair {

    @Nullable
    private final VideoPanel first;

    @Nullable
    private final VideoPanel second;

    public VideoPair(@Nullable VideoPanel first, @Nullable VideoPanel second) {
        this.first = first;
        this.second = second;
    }

    @Nullable
    public VideoPanel getFirst() {
        return first;
    }

    @Nullable
    public VideoPanel getSecond() {
        return second;
    }

    /**
     * instanceof yields false for null, so a missing first panel counts as not special.
     */
    public boolean isFirstSpecialTile() {
        return first instanceof SpecialVideoTile;

    }

    public boolean isSecondSpecialTile() {
        return second instanceof SpecialVideoTile;
    }
}
