/*
 * Pairs an inner-message kind, which is required, with an optional payload; both fields are final,
 * so a message cannot change while it passes from its sender to the listeners registered for its
 * kind.
 */
package com.belrozo.videobox.conference.model.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A message between parts of the in-meeting UI: its kind and its payload.
 */
public class ConfInnerMsg<T> {
    @NonNull
    private final ZmConfInnerMsgType msgType;
    @Nullable
    private final T data;

    public ConfInnerMsg(@NonNull ZmConfInnerMsgType msgType, @Nullable T data) {
        this.msgType = msgType;
        this.data = data;
    }

    @NonNull
    public ZmConfInnerMsgType getMsgType() {
        return msgType;
    }

    @Nullable
    public T getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        // Text for logs; a null payload prints as null through string concatenation.
        return "ZmConfInnerMsg{msgType=" + msgType + ", data=" + data + '}';
    }
}
