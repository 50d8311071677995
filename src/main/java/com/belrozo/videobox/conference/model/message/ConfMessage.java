/*
 * Pairs an engine message kind with an optional payload, as handed to
 * ConfNativeMsgListener.onConfNativeMsg; both fields are final, so every listener reading the same
 * message sees the same kind and payload.
 */
package com.belrozo.videobox.conference.model.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A message from the conference engine: its kind and its payload.
 */
public class ConfMessage<T> {
    @NonNull
    private final ZmConfNativeMsgType msgType;
    @Nullable
    private final T data;

    public ConfMessage(@NonNull ZmConfNativeMsgType msgType, @Nullable T data) {
        this.msgType = msgType;
        this.data = data;
    }

    @NonNull
    public ZmConfNativeMsgType getMsgType() {
        return msgType;
    }

    @Nullable
    public T getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        // Text for logs; a null payload prints as null.
        return "ZmConfMessage{msgType=" + msgType + ", data=" + data + '}';
    }
}
