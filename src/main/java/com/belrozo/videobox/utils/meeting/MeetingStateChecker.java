package com.belrozo.videobox.utils.meeting;

import com.belrozo.videobox.confapp.ConfMgr;

/**
 * What the state of the meeting allows.
 */
public final class MeetingStateChecker {

    private MeetingStateChecker() {
    }

    /**
     * The meeting screen can switch to an invited meeting itself only while its meeting is
     * connected; otherwise the app's main side takes the invitation.
     */
    public static boolean canAcceptInCurrentMeeting() {
        return ConfMgr.getInstance().isConfConnected();
    }
}
