/*
 * Immutable event holding a long user id and whether that user is leaving silent mode.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;

public class SilentModeStatusEvent {

    private final long userId;
    /**
     * A false value means only that leavingSilentMode is not set; the class carries no other
     * state.
     */
    private final boolean leavingSilentMode;

    public SilentModeStatusEvent(long userId, boolean leavingSilentMode) {
        this.userId = userId;
        this.leavingSilentMode = leavingSilentMode;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isLeavingSilentMode() {
        return leavingSilentMode;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmSilentModeStatusEvent{" +
                "userId=" + userId +
                ", leavingSilentMode=" + leavingSilentMode +
                '}';
    }
}
