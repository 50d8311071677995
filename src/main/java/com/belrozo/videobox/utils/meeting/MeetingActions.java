package com.belrozo.videobox.utils.meeting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.view.TipView;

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

    /**
     * The tips over the bottom of the screen (TipView) give way in drive mode, or whenever hide is
     * set: those shown are taken away.
     */
    public static void refreshBottomTips(@NonNull ConfActivity activity, boolean inDriveMode, boolean hide) {
        if (!inDriveMode && !hide) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof TipView) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The host settings (the security page) are for the host, a co-host or a breakout-room
     * moderator.
     */
    public static boolean canShowHostSettings() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && (myself.isHostCoHost() || myself.isBOModerator());
    }

    /**
     * A dialog about an attendee stays open for a host or co-host, who can still act on the
     * attendee; anyone else's closes.
     */
    public static boolean canRefreshAttendeeDialog() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.isHostCoHost();
    }

    public static boolean isParticipantRenameAllowed() {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        return confStatus != null && confStatus.isAllowParticipantRename();
    }

    /**
     * Whether the two node ids are one user of the meeting; never out of a meeting.
     */
    public static boolean isSameUser(long userId, long otherUserId) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        return confStatus != null && confStatus.isSameUser(userId, otherUserId);
    }
}
