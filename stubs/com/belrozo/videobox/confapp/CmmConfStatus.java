/*
 * Stand-in for the native engine's status of the running meeting: here, its live-stream channels.
 */
package com.belrozo.videobox.confapp;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CmmConfStatus {
    private final SparseArray<String> liveChannels = new SparseArray<>();

    /**
     * The meeting's live-stream channels come with the server's meeting settings; this call stands
     * in for them.
     */
    public void addLiveChannel(int channelId, @NonNull String name) {
        liveChannels.put(channelId, name);
    }

    @Nullable
    public String getLiveChannelsName(int channelId) {
        return liveChannels.get(channelId);
    }
}
