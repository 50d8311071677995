/*
 * Stand-in for the meeting side's channel to the engine's app object on the main side: it hands
 * each call on to PTApp.
 */
package com.belrozo.videobox.ptapp.delegate;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PTApp;

public class PTAppDelegation {
    private static final PTAppDelegation instance = new PTAppDelegation();

    @NonNull
    public static PTAppDelegation getInstance() {
        return instance;
    }

    public void stopPresentToRoom(boolean fromMeeting) {
        PTApp.getInstance().stopPresentToRoom(fromMeeting);
    }
}
