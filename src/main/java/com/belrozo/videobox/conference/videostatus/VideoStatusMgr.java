/*
 * Singleton holding this client's view of video state for the current meeting: the active user id,
 * the sending user id, an auto-start latch and whether this user is sending. handleStatusCmd and
 * handleCmdStatus update that state from numeric command codes and report whether they recognised
 * the code. handleDeviceRun is reached from ConfControllerMgr when the local video device starts
 * running. reset replaces the instance, so state is read through getInstance after a reset rather
 * than through a reference kept from before.
 */
package com.belrozo.videobox.conference.videostatus;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.context.ConfContextMgr;
import com.belrozo.videobox.conference.model.event.CmdResult;
import com.belrozo.videobox.conference.model.event.MyVideoDeviceRunResult;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.kubi.KubiHelper;
import com.belrozo.videobox.utils.meeting.MeetingSupport;

public class VideoStatusMgr {
    /**
     * Not final because reset swaps in a new object.
     */
    private static VideoStatusMgr instance = new VideoStatusMgr();

    private VideoStatusMgr() {
    }

    public static VideoStatusMgr getInstance() {
        return instance;
    }

    /** Drops what was kept for the last meeting. */
    static void reset() {
        // References taken before this call still point at the old object with its old values; the
        // new one starts with both ids at 0 and both flags false.
        instance = new VideoStatusMgr();
    }

    /**
     * Zero until a matching status command sets it.
     */
    private long activeUserId = 0L;
    private long sendingUserId = 0L;

    private boolean autoStarted = false;

    /**
     * Within this class it is written only by updateMyVideoStatus.
     */
    protected boolean sending = false;

    /**
     * A run without a window is ignored; every other run type is forwarded with the result's
     * window handle.
     */
    public void handleDeviceRun(@NonNull MyVideoDeviceRunResult result) {
        int type = result.getRunType();
        if (type == VideoSessionMgr.DEVICE_RUN_NO_WINDOW) {
            return;
        }
        MeetingSupport.onMyVideoDeviceRunStarted(result.getHWnd());
    }

    public long getActiveUserId() {
        return activeUserId;
    }

    public long getSendingUserId() {
        return sendingUserId;
    }

    public boolean isAutoStarted() {
        return autoStarted;
    }

    public void setAutoStarted(boolean autoStarted) {
        this.autoStarted = autoStarted;
    }

    public boolean isSending() {
        return sending;
    }

    /**
     * Reads this user's video status from ConfMgr; if the user or the status object is null, it
     * returns without touching the sending flag or notifying the UI. The UI command goes out
     * whether or not video is being sent, but the device steps run only while sending.
     */
    private void updateMyVideoStatus() {
        final CmmUser selfUser = ConfMgr.getInstance().getMyself();
        if (selfUser == null) {
            return;
        }
        ConfAppProtos.CmmVideoStatus videoStatus = selfUser.getVideoStatusObj();
        if (videoStatus == null) {
            return;
        }

        // The flag is assigned before the UI command is dispatched, so the cached value is already
        // current when the dispatch happens.
        sending = videoStatus.getIsSending();
        ConfContextMgr.getInstance().dispatchUICmd(new ConfUICmd(ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED, null));

        // Stopping video only refreshes the flag and the UI; none of the device steps below run.
        if (!sending) {
            return;
        }
        VideoSessionMgr mVideoMgr = ConfMgr.getInstance().getVideoObj();
        if (mVideoMgr == null) {
            return;
        }
        mVideoMgr.onMyVideoStarted();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // A missing conference context is treated the same as one with this device support
        // disabled.
        if (confContext == null || !confContext.isKubiEnabled()) {
            return;
        }
        // The session manager switches the device on even when no helper is available below.
        mVideoMgr.turnKubiDeviceOnOFF(true);
        KubiHelper kubiHelper = KubiHelper.getInstance(VideoBoxApplication.getInstance());
        if (kubiHelper == null) {
            return;
        }
        // Reached only when sending, a video session manager exists, the context enables the
        // device and the helper is non-null.
        kubiHelper.setDeviceOn(true);
    }

    protected boolean handleStatusCmd(int cmd, long userId, boolean myself) {
        // Returns true for codes 11, 7 and 5 whatever they changed, and false for any other code.
        // For example, code 7 with user 42 sets sendingUserId to 42, and also sets activeUserId to
        // 42 only if ConfMgr reports that nobody is sending video.
        switch (cmd) {
            case 11:
                activeUserId = userId;
                return true;
            case 7:
                if (ConfMgr.getInstance().noOneIsSendingVideo()) {
                    activeUserId = userId;
                }
                sendingUserId = userId;
                return true;
            case 5:
                // Another user's change leaves the cached sending flag as it was.
                if (myself) {
                    updateMyVideoStatus();
                }
                return true;
        }
        return false;
    }

    protected boolean handleCmdStatus(@NonNull CmdResult cmdResult) {
        // Only command 18 is recognised, and it returns true even when the context is null and
        // nothing changes. The auto-start latch is set the first time this command arrives while
        // someone is sending video; later arrivals skip the block until reset or
        // setAutoStarted(false).
        if (cmdResult.getCmd() == 18) {
            final CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext == null) {
                return true;
            }
            if (!isAutoStarted() && !ConfMgr.getInstance().noOneIsSendingVideo()) {
                setAutoStarted(true);
                // For audio-only meetings, the loudspeaker preference is set and the audio route
                // recomputed; with no audio manager, both steps are skipped.
                if (confContext.isAudioOnlyMeeting()) {
                    AudioSessionMgr mAudioMgr = ConfMgr.getInstance().getAudioObj();
                    if (mAudioMgr != null) {
                        mAudioMgr.setPreferedLoudSpeakerStatus(-1);
                        AudioStatusMgr.getInstance().updateAudioRoute();
                    }
                }
            }
            return true;
        }
        return false;
    }
}
