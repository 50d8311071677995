/*
 * Base ConfEventListener that refers to its target only weakly, so a registered handler does not
 * keep the target reachable. Every callback returns false until overridden. setTarget swaps the
 * target while the handler object itself stays the same.
 */
package com.belrozo.videobox.conference.model.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.message.ConfUICmd;

import java.lang.ref.WeakReference;
import java.util.List;

public class WeakConfEventHandler<V> implements ConfEventListener {

    @Nullable
    protected WeakReference<V> mRef;

    public WeakConfEventHandler(@NonNull V target) {
        mRef = new WeakReference<>(target);
    }

    /**
     * Clears the earlier reference first, so anything that kept that WeakReference object now gets
     * null from it.
     */
    public void setTarget(@NonNull V target) {
        if (mRef != null) {
            mRef.clear();
        }
        mRef = new WeakReference<>(target);
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
        // Subclasses override only the callbacks they need; the rest keep returning false.
        return false;
    }

    @Override
    public boolean onUserEvents(boolean added, int eventType, @NonNull List<UserEventInfo> list) {
        return false;
    }

    @Override
    public boolean onUserStatusChanged(int status, long userId, int userStatus) {
        return false;
    }

    @Override
    public boolean onUsersStatusChanged(boolean added, int status, @NonNull List<Long> list) {
        return false;
    }
}
