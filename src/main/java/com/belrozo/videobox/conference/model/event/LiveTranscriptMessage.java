/*
 * Immutable wrapper pairing an int message type with an optional ConfAppProtos.CCMessage.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;

public class LiveTranscriptMessage {

    @Nullable
    private final ConfAppProtos.CCMessage ccMessage;
    private final int type;

    /**
     * The type comes first here while the field declarations list ccMessage first; the message may
     * be null.
     */
    public LiveTranscriptMessage(int msgType, @Nullable ConfAppProtos.CCMessage ccMessage) {
        this.type = msgType;
        this.ccMessage = ccMessage;
    }

    @Nullable
    public ConfAppProtos.CCMessage getCcMessage() {
        return ccMessage;
    }

    public int getType() {
        return type;
    }

    @NonNull
    @Override
    public String toString() {
        // A null ccMessage prints as an empty string rather than null.
        return "ZmLiveTranscriptMessage{" +
                "mCCMessage=" + (ccMessage == null ? "" : ccMessage.toString()) +
                ", mType=" + type +
                '}';
    }
}
