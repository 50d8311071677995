/*
 * Stand-in for the native engine's event bus of attention tracking (whether each user keeps the
 * meeting window in front). It keeps its listeners; this engine tracks no attention, so none is
 * called.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class AttentionTrackEventSinkUI {
    private static final AttentionTrackEventSinkUI instance = new AttentionTrackEventSinkUI();

    private final List<SimpleAttentionTrackEventSinkUIListener> listeners = new ArrayList<>();

    @NonNull
    public static AttentionTrackEventSinkUI getInstance() {
        return instance;
    }

    public static class SimpleAttentionTrackEventSinkUIListener {
        public void OnUserAttentionStatusChanged(int userId, boolean attentive) {
        }
    }

    public void addListener(@NonNull SimpleAttentionTrackEventSinkUIListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(@NonNull SimpleAttentionTrackEventSinkUIListener listener) {
        listeners.remove(listener);
    }
}
