package com.belrozo.videobox.conference.model.listener;

import androidx.annotation.NonNull;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Told of the lifecycle of the in-meeting activity it is registered with.
 */
public interface ActivityListener {

    void onActivityCreate(@NonNull ZMActivity zmActivity);

    void onActivityResume();

    void onActivityDestroy();
}
