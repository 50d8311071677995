/*
 * Immutable result holding whether joining can happen now and whether a screen name is present,
 * both fixed at construction.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;

public class ConfirmMeetingStatusResult {
    private final boolean canJoinNow;
    private final boolean hasScreenName;

    public ConfirmMeetingStatusResult(boolean canJoinNow, boolean hasScreenName) {
        this.canJoinNow = canJoinNow;
        this.hasScreenName = hasScreenName;
    }

    /**
     * The getters read this.canJoinNow and this.hasScreenName directly and change nothing.
     */
    public boolean isCanJoinNow() {
        return this.canJoinNow;
    }

    public boolean hasScreenName() {
        return this.hasScreenName;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmConfirmMeetingStatusResult{" +
                "canJoinNow=" + canJoinNow +
                ", hasScreenName=" + hasScreenName +
                '}';
    }
}
