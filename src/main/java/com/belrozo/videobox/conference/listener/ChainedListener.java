/*
 * Base for listeners linked to an optional parent AbstractEventListener: a null parent makes the
 * listener a root, which isRoot reports, and start and stop do nothing. The parent is fixed once
 * at construction.
 */
package com.belrozo.videobox.conference.listener;

import androidx.annotation.Nullable;

public abstract class ChainedListener implements StateListener {
    @Nullable
    private final AbstractEventListener parent;

    public ChainedListener(@Nullable AbstractEventListener parent) {
        this.parent = parent;
    }

    protected boolean isRoot() {
        return parent == null;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
