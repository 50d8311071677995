/*
 * Base for event listeners: start and stop do nothing, filterEvent returns false for every command
 * and event type, and subclasses inherit a set of ChainedListener objects.
 */
package com.belrozo.videobox.conference.listener;

import androidx.annotation.NonNull;

import java.util.HashSet;

public abstract class AbstractEventListener implements StateListener, EventFilter {
    @NonNull
    protected HashSet<ChainedListener> listeners = new HashSet<>();

    @Override
    public void onStart() {
    }

    @Override
    public boolean filterEvent(int cmd, int eventType) {
        return false;
    }

    @Override
    public void onStop() {
    }
}
