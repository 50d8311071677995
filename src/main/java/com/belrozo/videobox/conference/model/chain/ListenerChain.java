package com.belrozo.videobox.conference.model.chain;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.listener.ActivityListener;

/**
 * Where listeners register for the lifecycle of an in-meeting activity.
 */
public interface ListenerChain {

    void addListener(@NonNull ActivityListener listener);

    void removeListener(@NonNull ActivityListener listener);
}
