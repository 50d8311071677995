package com.belrozo.videobox.conference.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ConfMessage;

/**
 * Receives what the conference engine reports: its messages, user status changes and user events.
 * Each method returns true when the report was handled.
 */
public interface ConfNativeMsgListener {

    <T> boolean onConfNativeMsg(@NonNull ConfMessage<T> message);

    boolean onUserStatusChanged(int cmd, long userId, int userStatus);

    boolean onUserEvent(int event, long userId, long uuid, int addFlag);
}
