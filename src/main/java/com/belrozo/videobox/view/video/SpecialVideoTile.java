package com.belrozo.videobox.view.video;

/**
 * A video panel that shows something other than a participant's camera.
 */
public interface SpecialVideoTile extends VideoPanel {
}
