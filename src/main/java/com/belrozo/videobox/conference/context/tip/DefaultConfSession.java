/*
 * Adds no behaviour of its own: it passes both optional chain nodes to BaseConfSession and relies
 * on that class for all handling.
 */
package com.belrozo.videobox.conference.context.tip;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.BaseConfSession;
import com.belrozo.videobox.conference.model.chain.InnerMsgChainNode;
import com.belrozo.videobox.conference.model.chain.UIEventsChainNode;

/**
 * 默认的Session
 */
public class DefaultConfSession extends BaseConfSession {

    public DefaultConfSession(@Nullable UIEventsChainNode uiEventsNode, @Nullable InnerMsgChainNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
    }
}
