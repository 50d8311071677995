package com.belrozo.videobox.conference.videostatus;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.model.event.CmdResult;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.utils.meeting.MeetingActions;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Keeps the meeting-wide status in step with what the engine reports, through the audio, video and
 * breakout-room status managers, and answers the engine's requests to leave.
 */
public class ConfStatusMgr {

    private static final ConfStatusMgr instance = new ConfStatusMgr();

    /**
     * Set when the engine asked to confirm the meeting before joining; cleared for each meeting
     * launched.
     */
    private boolean joinConfirmReceived = false;

    private ConfStatusMgr() {
    }

    @NonNull
    public static ConfStatusMgr getInstance() {
        return instance;
    }

    /**
     * A new meeting is being launched: what was kept for the last one is dropped.
     */
    public void onLaunchConfParamReady() {
        dropMeetingStatus();
    }

    /**
     * The whole app runs in one process: the join flag, the video and the immersive status of a
     * meeting go when it ends or the next one is launched.
     */
    private void dropMeetingStatus() {
        joinConfirmReceived = false;
        VideoStatusMgr.reset();
        ImmersiveStatusMgr.reset();
    }

    public void setJoinConfirmReceived(boolean joinConfirmReceived) {
        this.joinConfirmReceived = joinConfirmReceived;
    }

    /**
     * Once connected the audio manager starts watching calls and audio focus; once the meeting has
     * ended it stops, out of the meeting.
     */
    public void onConfStatusChanged(int status) {
        AudioStatusMgr audioStatusMgr = AudioStatusMgr.getInstance();
        if (status == ConfMgr.CONF_STATUS_CONNECTED) {
            audioStatusMgr.start();
        } else if (status == ConfMgr.CONF_STATUS_ENDED) {
            audioStatusMgr.stop();
            audioStatusMgr.setInMeeting(false);
            dropMeetingStatus();
        }
    }

    /**
     * Runs before the listeners see the command, so they read the updated video status.
     */
    public void beforeCmdStatusChanged(@NonNull CmdResult cmdResult) {
        VideoStatusMgr.getInstance().handleCmdStatus(cmdResult);
    }

    public void onCmdStatusChanged(@NonNull CmdResult cmdResult) {
        AudioStatusMgr.getInstance().onConfStatusChanged(cmdResult);
    }

    /**
     * The video manager takes the commands it tracks, the audio manager the others; both are told
     * whether the change is the local user's.
     */
    public void onUserStatusChanged(int cmd, long userId, int userStatus) {
        boolean myself = ConfMgr.getInstance().isMyself(userId);
        if (!VideoStatusMgr.getInstance().handleStatusCmd(cmd, userId, myself)) {
            AudioStatusMgr.getInstance().onConfCmd(cmd, myself, userStatus);
        }
    }

    /**
     * Breakout-room events are the breakout-room manager's.
     */
    public boolean onBOEvent(int evtType) {
        return BoStatusMgr.getInstance().onBoEvent(evtType);
    }

    /**
     * None of the status managers keeps track of users joining or leaving.
     */
    public void onUserEvent(int event, long userId, int addFlag) {
    }

    /**
     * A leave request when no call is active comes after the meeting was left: it is swallowed.
     */
    public boolean interceptAskToLeave(int reason) {
        return !PTApp.getInstance().hasActiveCall();
    }

    /**
     * Leaves the meeting and closes the in-meeting screen.
     */
    public void onAskToLeave(int reason) {
        ConfActivity confActivity = null;
        for (int i = ZMActivity.getInProcessActivityCountInStack() - 1; i >= 0 && confActivity == null; i--) {
            Activity activity = ZMActivity.getInProcessActivityInStackAt(i);
            if (activity instanceof ConfActivity) {
                confActivity = (ConfActivity) activity;
            }
        }
        MeetingActions.leaveMeeting(confActivity);
    }
}
