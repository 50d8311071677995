/*
 * Extends the conference session so that listeners held in a ListenerChainImpl are told when the
 * hosting activity is created, resumed and destroyed. Each lifecycle override walks
 * listeners.getListeners() and calls the matching ActivityListener method. On create the base
 * session runs first and listeners follow. On resume and destroy the listeners run first and the
 * base session follows.
 */
package com.belrozo.videobox.conference.context.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.BaseConfSession;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.model.listener.ActivityListener;
import com.belrozo.videobox.conference.model.chain.InnerMsgChainNode;
import com.belrozo.videobox.conference.model.chain.ListenerChainImpl;
import com.belrozo.videobox.conference.model.chain.UIEventsChainNode;

import us.zoom.androidlib.app.ZMActivity;

public class ActivityListenerContext extends BaseConfSession {

    /**
     * Created once with the object and never reassigned, so every caller of getListeners works on
     * this same chain.
     */
    @NonNull
    protected final ListenerChainImpl listeners = new ListenerChainImpl();

    public ActivityListenerContext(@Nullable UIEventsChainNode uiEventsChainNode,
            @Nullable InnerMsgChainNode innerMsgChainNode) {
        super(uiEventsChainNode, innerMsgChainNode);
    }

    @Override
    public void onActivityCreate(@NonNull ZMActivity activity,
            @NonNull ZmContextGroupSessionType groupSessionType) {

        // super runs before the loop, so listeners are called only after the base session has
        // handled creation; only the activity is passed on, not groupSessionType.
        super.onActivityCreate(activity, groupSessionType);

        for (ActivityListener listener : listeners.getListeners()) {
            listener.onActivityCreate(activity);
        }
    }

    @Override
    public void onActivityResume(@NonNull ZMActivity activity) {
        // Listeners are notified before super here, the reverse of the creation order, and the
        // listener call receives no activity.
        for (ActivityListener listener : listeners.getListeners()) {
            listener.onActivityResume();
        }
        super.onActivityResume(activity);
    }

    @NonNull
    public ListenerChainImpl getListeners() {
        // Returns the field itself, not a copy, so changes made through it affect later lifecycle
        // dispatch.
        return listeners;
    }

    @Override
    public void onActivityDestroy(@NonNull ZMActivity activity) {
        // Listeners run before super.onActivityDestroy, so they are called before the base session
        // processes the destroy.
        for (ActivityListener listener : listeners.getListeners()) {
            listener.onActivityDestroy();
        }
        super.onActivityDestroy(activity);
    }
}
