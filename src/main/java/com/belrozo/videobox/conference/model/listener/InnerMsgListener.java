package com.belrozo.videobox.conference.model.listener;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ConfInnerMsg;

/**
 * Receives the inner messages of the kinds it registered for.
 */
public interface InnerMsgListener {

    /**
     * @return true when the message was handled
     */
    <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg);
}
