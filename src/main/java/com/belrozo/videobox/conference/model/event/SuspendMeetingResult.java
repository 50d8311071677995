/*
 * Immutable result pairing a long user id with a long features value, both stored as given.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;

public class SuspendMeetingResult {

    private final long userId;
    /**
     * Stored and returned as one opaque long; nothing here reads its contents.
     */
    private final long features;

    public SuspendMeetingResult(long userId, long features) {
        this.userId = userId;
        this.features = features;
    }

    public long getFeatures() {
        return features;
    }

    public long getUserId() {
        return userId;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmSuspendMeetingResult{" +
                "mUserId=" + userId +
                ", mFeatures=" + features +
                '}';
    }
}
