package com.belrozo.videobox.view.video;

/**
 * A view that shows video.
 */
public interface VideoPanel {
}
