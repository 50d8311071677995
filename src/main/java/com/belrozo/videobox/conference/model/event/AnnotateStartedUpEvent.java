/*
 * Immutable event holding a flag for whether the annotation is mySelfAnnotation and the long view
 * handle it refers to; the constructor sets both and the getters only read them.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;

public class AnnotateStartedUpEvent {

    private final boolean mySelfAnnotation;
    /**
     * Kept as a raw long; the class neither checks nor interprets it.
     */
    private final long viewHandle;

    public AnnotateStartedUpEvent(boolean mySelfAnnotation, long viewHandle) {
        this.mySelfAnnotation = mySelfAnnotation;
        this.viewHandle = viewHandle;
    }

    public long getViewHandle() {
        return viewHandle;
    }

    public boolean isMySelfAnnotation() {
        return mySelfAnnotation;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmAnnotateStartedUpEvent{" +
                "isMySelfAnnotation=" + mySelfAnnotation +
                ", viewHandle=" + viewHandle +
                '}';
    }
}
