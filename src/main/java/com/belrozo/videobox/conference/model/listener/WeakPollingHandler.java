/*
 * Base polling UI listener that holds its target weakly, so the listener alone does not keep the
 * target alive. All four callbacks are empty, and subclasses override the ones they need.
 */
package com.belrozo.videobox.conference.model.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.poll.PollingUI;

import java.lang.ref.WeakReference;

public class WeakPollingHandler<V> implements PollingUI.IPollingUIListener{

    @Nullable
    protected WeakReference<V> mRef;

    public WeakPollingHandler(@NonNull V target) {
        mRef = new WeakReference<>(target);
    }

    /**
     * Replaces the target. The old WeakReference is cleared first, so it returns null to any code
     * that still holds it.
     */
    public void setTarget(@NonNull V target) {
        if (mRef != null) {
            mRef.clear();
        }
        mRef = new WeakReference<>(target);
    }
    @Override
    public void onPollingStatusChanged(int status, String pollingId) {

    }

    @Override
    public void onPollingResultUpdated(String pollingId) {

    }

    @Override
    public void onPollingDocReceived() {

    }

    @Override
    public void onPollingActionResult(int request, String itemStr, int grResult) {

    }
}
