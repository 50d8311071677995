/*
 * Start and stop lifecycle callbacks; every implementation in this package leaves both empty.
 */
package com.belrozo.videobox.conference.listener;

public interface StateListener {
    void onStart();

    void onStop();
}
