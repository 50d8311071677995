/*
 * Base InnerMsgListener that holds its target through a weak reference; handleInnerMsg returns
 * false until a subclass overrides it.
 */
package com.belrozo.videobox.conference.model.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ConfInnerMsg;

import java.lang.ref.WeakReference;

public class WeakInnerMsgHandler<V> implements InnerMsgListener {

    @Nullable
    protected WeakReference<V> mRef;

    public WeakInnerMsgHandler(@NonNull V target) {
        mRef = new WeakReference<>(target);
    }

    /**
     * Clears the previous reference before installing the new one, so the old WeakReference no
     * longer yields the old target.
     */
    public void setTarget(@NonNull V target) {
        if (mRef != null) {
            mRef.clear();
        }
        mRef = new WeakReference<>(target);
    }

    @Override
    public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
        return false;
    }
}
