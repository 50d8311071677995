/*
 * Immutable result of a meeting info confirmation, holding a success flag and two flags for
 * whether a password and a screen name are present. All three are set together at construction.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;

public class ConfirmMeetingInfoResult {

    private final boolean success;
    private final boolean hasPassword;
    private final boolean hasScreenName;

    public ConfirmMeetingInfoResult(boolean success, boolean hasPassword, boolean hasScreenName) {
        this.success = success;
        this.hasPassword = hasPassword;
        this.hasScreenName = hasScreenName;
    }

    /**
     * Named after the flag itself without an is prefix, as is hasScreenName, while success is read
     * through isSuccess.
     */
    public boolean hasPassword() {
        return hasPassword;
    }

    public boolean hasScreenName() {
        return hasScreenName;
    }

    public boolean isSuccess() {
        return success;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmConfirmMeetingInfoResult{" +
                "success=" + success +
                ", hasPassword=" + hasPassword +
                ", hasScreenName=" + hasScreenName +
                '}';
    }
}
