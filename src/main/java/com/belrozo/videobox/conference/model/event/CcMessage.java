/*
 * Immutable value for one message with an id, text content and a long time. The id and content may
 * be null.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CcMessage {

    @Nullable
    private final String msgId;
    @Nullable
    private final String content;
    private final long time;

    public CcMessage(@Nullable String msgId, @Nullable String content, long time) {
        this.msgId = msgId;
        this.content = content;
        this.time = time;
    }

    @Nullable
    public String getContent() {
        return content;
    }

    @Nullable
    public String getMsgId() {
        return msgId;
    }

    public long getTime() {
        return time;
    }

    @NonNull
    @Override
    public String toString() {
        // Both strings are wrapped in single quotes, so a null value prints as 'null' rather than
        // being left out.
        return "ZmCcMessage{" +
                "mMsgID='" + msgId + '\'' +
                ", mContent='" + content + '\'' +
                ", mTime=" + time +
                '}';
    }
}
