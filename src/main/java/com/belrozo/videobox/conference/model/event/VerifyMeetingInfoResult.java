/*
 * Immutable result pairing an int type with an int result code.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;

public class VerifyMeetingInfoResult {

    private final int type;
    private final int result;

    /**
     * Both parameters are ints, so swapping type and result at a call site compiles without error.
     */
    public VerifyMeetingInfoResult(int type, int result) {
        this.type = type;
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public int getType() {
        return type;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmVerifyMeetingInfoResult{" +
                "mType=" + type +
                ", mResult=" + result +
                '}';
    }
}
