/*
 * Registers and unregisters a fragment's listeners on the event chains of its in-meeting activity.
 * Every overload first looks up the chain for the fragment's current activity and the session type
 * through ConfContextMgr, then hands it the listener and the types. UI-command listeners go to the
 * UIEventsChain and inner-message listeners to the InnerMsgChain. When no chain is found, the call
 * does nothing.
 */
package com.belrozo.videobox.utils.meeting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.context.ConfContextMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.chain.InnerMsgChain;
import com.belrozo.videobox.conference.model.chain.UIEventsChain;
import com.belrozo.videobox.conference.model.listener.ConfEventListener;
import com.belrozo.videobox.conference.model.listener.InnerMsgListener;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.Set;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Registers a fragment's listeners with a session of the in-meeting activity it is shown on, so
 * they get what reaches that session. Nothing is registered for a fragment on any other activity.
 */
public final class MeetingSessionHelper {

    private MeetingSessionHelper() {
    }

    /**
     * Listens for each UI command type in the set. To remove it, unregister with the same
     * fragment, session type, listener and types.
     */
    public static void register(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType,
            @NonNull ConfEventListener listener, @NonNull Set<ZmConfUICmdType> types) {
        UIEventsChain chain = uiEventsChainOf(fragment, sessionType);
        if (chain != null) {
            chain.register(listener, types);
        }
    }

    /**
     * Same as the set form, for one command type; pair it with the single-type unregister.
     */
    public static void register(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType,
            @NonNull ConfEventListener listener, @NonNull ZmConfUICmdType type) {
        UIEventsChain chain = uiEventsChainOf(fragment, sessionType);
        if (chain != null) {
            chain.register(listener, type);
        }
    }

    /**
     * Inner messages travel on a chain separate from UI commands, so their listeners are
     * registered apart from UI-command listeners.
     */
    public static void register(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType,
            @NonNull InnerMsgListener listener, @NonNull Set<ZmConfInnerMsgType> types) {
        InnerMsgChain chain = innerMsgChainOf(fragment, sessionType);
        if (chain != null) {
            chain.register(listener, types);
        }
    }

    /**
     * The chain is looked up again from the fragment's activity at the time of this call. An
     * unregister made after the fragment has lost its activity reaches no chain and does nothing.
     */
    public static void unregister(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType,
            @NonNull ConfEventListener listener, @NonNull Set<ZmConfUICmdType> types) {
        UIEventsChain chain = uiEventsChainOf(fragment, sessionType);
        if (chain != null) {
            chain.unregister(listener, types);
        }
    }

    public static void unregister(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType,
            @NonNull ConfEventListener listener, @NonNull ZmConfUICmdType type) {
        UIEventsChain chain = uiEventsChainOf(fragment, sessionType);
        if (chain != null) {
            chain.unregister(listener, type);
        }
    }

    public static void unregister(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType,
            @NonNull InnerMsgListener listener, @NonNull Set<ZmConfInnerMsgType> types) {
        InnerMsgChain chain = innerMsgChainOf(fragment, sessionType);
        if (chain != null) {
            chain.unregister(listener, types);
        }
    }

    /**
     * Null when the fragment has no activity (getActivity returns null), when its activity is not
     * a ZMActivity, or when ConfContextMgr returns null for that activity and session type.
     */
    @Nullable
    private static UIEventsChain uiEventsChainOf(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType) {
        FragmentActivity activity = fragment.getActivity();
        if (!(activity instanceof ZMActivity)) {
            return null;
        }
        return ConfContextMgr.getInstance().getUIEventsChain((ZMActivity) activity, sessionType);
    }

    /**
     * Same lookup as uiEventsChainOf, but for the inner-message chain; it is null in the same
     * cases.
     */
    @Nullable
    private static InnerMsgChain innerMsgChainOf(@NonNull Fragment fragment, @NonNull ZmUISessionType sessionType) {
        FragmentActivity activity = fragment.getActivity();
        if (!(activity instanceof ZMActivity)) {
            return null;
        }
        return ConfContextMgr.getInstance().getInnerMsgChain((ZMActivity) activity, sessionType);
    }
}
