/*
 * Pairs a UI command kind with an optional payload; the kind is what listeners subscribe to
 * through UIEventsChain, and both fields are final once the command is built.
 */
package com.belrozo.videobox.conference.model.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A command to the in-meeting UI: its kind and its payload.
 */
public class ConfUICmd<T> {
    @NonNull
    private final ZmConfUICmdType type;
    @Nullable
    private final T data;

    public ConfUICmd(@NonNull ZmConfUICmdType type, @Nullable T data) {
        this.type = type;
        this.data = data;
    }

    @NonNull
    public ZmConfUICmdType getType() {
        return type;
    }

    @Nullable
    public T getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        // Text for logs; a null payload prints as null.
        return "ZmConfUICmd{type=" + type + ", data=" + data + '}';
    }
}
