/*
 * Declares how a ConfEventListener subscribes to UI commands, for a single ZmConfUICmdType or a
 * set of them, and unsubscribes the same way, so each listener gets only the kinds it named.
 */
package com.belrozo.videobox.conference.model.chain;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.listener.ConfEventListener;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.Set;

/**
 * Where listeners register for UI commands by kind.
 */
public interface UIEventsChain {

    void register(@NonNull ConfEventListener confEventListener, @NonNull Set<ZmConfUICmdType> types);

    void register(@NonNull ConfEventListener confEventListener, @NonNull ZmConfUICmdType type);

    /**
     * The kinds are given again, so a listener can stop some and keep others.
     */
    void unregister(@NonNull ConfEventListener confEventListener, @NonNull Set<ZmConfUICmdType> types);

    void unregister(@NonNull ConfEventListener confEventListener, @NonNull ZmConfUICmdType type);
}
