/*
 * Base activity listener that holds its target only through a weak reference, so registering it
 * does not keep the target alive. Its three callbacks do nothing until a subclass overrides them.
 */
package com.belrozo.videobox.conference.model.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.app.ZMActivity;

public class WeakActivityHandler<V> implements ActivityListener {

    @Nullable
    protected WeakReference<V> mRef;

    public WeakActivityHandler(@NonNull V target) {
        mRef = new WeakReference<>(target);
    }

    /**
     * Clears the old reference before replacing it, so code still holding the previous
     * WeakReference object gets null rather than the old target.
     */
    public void setTarget(@NonNull V target) {
        if (mRef != null) {
            mRef.clear();
        }
        mRef = new WeakReference<>(target);
    }

    @Override
    public void onActivityCreate(@NonNull ZMActivity zmActivity) {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {

    }
}
