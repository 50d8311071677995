/*
 * Carries five recording-related flags as one value passed between conference components. The
 * constructor sets every field, and the class offers only getters after that.
 */
package com.belrozo.videobox.conference.model.event.data;

import androidx.annotation.NonNull;

public class RecordStateEvent {

    private boolean curUserRecording;

    private boolean othersRecording;

    private boolean inDrivingMode;

    private boolean cmrConnecting;

    private boolean cmrPaused;

    /**
     * Argument order matters because all five parameters are booleans: current user, others,
     * driving mode, cmr connecting, cmr paused. Swapping two of them still compiles.
     */
    public RecordStateEvent(boolean curUserRecording,
                            boolean othersRecording,
                            boolean inDrivingMode,
                            boolean cmrConnecting,
                            boolean cmrPaused) {
        this.curUserRecording = curUserRecording;
        this.othersRecording = othersRecording;
        this.inDrivingMode = inDrivingMode;
        this.cmrConnecting = cmrConnecting;
        this.cmrPaused = cmrPaused;
    }

    public boolean getCmrConnecting() {
        return cmrConnecting;
    }

    public boolean getCmrPaused() {
        return cmrPaused;
    }

    public boolean getCurUserRecording() {
        return curUserRecording;
    }

    public boolean getInDrivingMode() {
        return inDrivingMode;
    }

    public boolean getOthersRecording() {
        return othersRecording;
    }

    @NonNull
    @Override
    public String toString() {
        // The text names the class ZmRefreshRecordEvent and uses is-prefixed labels that differ
        // from the getter names, so log searches must use these labels.
        return "ZmRefreshRecordEvent{" +
                "isCurUserRecording=" + curUserRecording +
                ", isOthersRecording=" + othersRecording +
                ", isInDrivingMode=" + inDrivingMode +
                ", isCMRInConnecting=" + cmrConnecting +
                ", isCMRPaused=" + cmrPaused +
                '}';
    }
}
