/*
 * Holds a plain set of activity listeners with add and remove; adding the same listener twice
 * keeps a single entry.
 */
package com.belrozo.videobox.conference.model.chain;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.listener.ActivityListener;

import java.util.HashSet;

public class ListenerChainImpl implements ListenerChain {

    private HashSet<ActivityListener> listeners = new HashSet<>();

    @Override
    public void addListener(@NonNull ActivityListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(@NonNull ActivityListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns the live set, not a copy, so changes made through it or through add and remove are
     * seen by every holder.
     */
    @NonNull
    public HashSet<ActivityListener> getListeners() {
        return listeners;
    }
}
