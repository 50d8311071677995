/*
 * Declares how listeners subscribe to inner messages, for a single kind or a set of kinds at once,
 * and how they unsubscribe the same way; the messages themselves reach them through
 * InnerMsgListener.handleInnerMsg.
 */
package com.belrozo.videobox.conference.model.chain;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.listener.InnerMsgListener;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

import java.util.Set;

/**
 * Where listeners register for inner messages by kind.
 */
public interface InnerMsgChain {

    void register(@NonNull InnerMsgListener innerMsgListener, @NonNull Set<ZmConfInnerMsgType> types);

    void register(@NonNull InnerMsgListener innerMsgListener, @NonNull ZmConfInnerMsgType type);

    /**
     * Unregistering names the kinds again, so a listener can drop some kinds and keep the rest.
     */
    void unregister(@NonNull InnerMsgListener innerMsgListener, @NonNull Set<ZmConfInnerMsgType> types);

    void unregister(@NonNull InnerMsgListener innerMsgListener, @NonNull ZmConfInnerMsgType type);
}
