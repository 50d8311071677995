/*
 * Immutable event pairing an int status with a nullable call id string.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SipCallEvent {

    private final int status;
    @Nullable
    private final String callId;

    public SipCallEvent(int status, @Nullable String callId) {
        this.status = status;
        this.callId = callId;
    }

    @Nullable
    public String getCallId() {
        return callId;
    }

    public int getStatus() {
        return status;
    }

    @NonNull
    @Override
    public String toString() {
        // The call id is quoted, so a null id prints as 'null'.
        return "ZmSipCallEvent{" +
                "status=" + status +
                ", callId='" + callId + '\'' +
                '}';
    }
}
