package com.belrozo.videobox.utils.meeting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

/**
 * What the in-meeting screens ask of the meeting.
 */
public final class MeetingActions {

    private MeetingActions() {
    }

    /**
     * In restricted mode the meeting takes only a few commands; see ConfControllerMgr.
     */
    public static boolean isRestrictedMode() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.isRestrictedMode();
    }

    /**
     * The reminder is for the others: the user who records is not reminded.
     */
    public static boolean shouldSkipRecordingReminder() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.isRecording();
    }

    public static boolean isRecordingReminderDisabled() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.isRecordingReminderDisabled();
    }

    public static void stopAudio(@NonNull AudioSessionMgr audioSessionMgr) {
        audioSessionMgr.stopAudio();
    }

    /**
     * Leaves the meeting and closes its screen, when there is one.
     */
    public static void leaveMeeting(@Nullable ConfActivity activity) {
        ConfMgr.getInstance().leaveConference();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Ends the account's other meeting, the one that keeps this one restricted.
     */
    public static void endOtherMeeting() {
        ConfMgr.getInstance().endOtherMeeting();
    }
}
