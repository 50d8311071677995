/*
 * Stand-in for the native engine's video session of the running meeting: whether the local video
 * runs and in which window, the Kubi device and the crop mode of the videos, kept in memory.
 * Starting or stopping the local camera is reported back the way the engine does: the camera's
 * device run, the user status changes (sending, active video, my video status) and, for a start,
 * the command status of the video that started.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.event.CmdResult;
import com.belrozo.videobox.conference.model.event.MyVideoDeviceRunResult;
import com.belrozo.videobox.conference.model.message.ConfMessage;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;

public class VideoSessionMgr {
    /** Run type of a camera that runs in a window; type 2 runs it without one. */
    public static final int DEVICE_RUN_IN_WINDOW = 1;
    public static final int DEVICE_RUN_NO_WINDOW = 2;
    /** User status commands the engine reports for video. */
    static final int CMD_USER_MY_VIDEO_STATUS = 5;
    static final int CMD_USER_VIDEO_SENDING = 7;
    static final int CMD_USER_ACTIVE_VIDEO = 11;
    /** Command status of a video that started sending. */
    static final int CMD_VIDEO_STARTED = 18;

    @NonNull
    private final CmmUser myself;
    private boolean myVideoStarted = false;
    private long myVideoWindow = 0;
    private boolean kubiDeviceOn = false;
    private int videoLayoutCropMode = 0;

    VideoSessionMgr(@NonNull CmmUser myself) {
        this.myself = myself;
    }

    /**
     * Starts the local camera in the given window (0: no window) and sends it to the meeting.
     *
     * @return false when it is sending already
     */
    public boolean startMyVideo(long hWnd) {
        if (myself.getVideoStatusObj().sending) {
            return false;
        }
        myself.getVideoStatusObj().sending = true;
        ConfMgr confMgr = ConfMgr.getInstance();
        confMgr.report(new ConfMessage<>(ZmConfNativeMsgType.MY_VIDEO_DEVICE_RUN_STARTED,
                new MyVideoDeviceRunResult(hWnd, hWnd == 0 ? DEVICE_RUN_NO_WINDOW : DEVICE_RUN_IN_WINDOW)));
        confMgr.reportUserStatus(CMD_USER_VIDEO_SENDING, myself.getNodeId(), 1);
        // The local user is the only one the engine knows: its video becomes the active one.
        confMgr.reportUserStatus(CMD_USER_ACTIVE_VIDEO, myself.getNodeId(), 0);
        confMgr.reportUserStatus(CMD_USER_MY_VIDEO_STATUS, myself.getNodeId(), 1);
        confMgr.report(new ConfMessage<>(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED,
                new CmdResult(CMD_VIDEO_STARTED, 0)));
        return true;
    }

    /**
     * Stops sending the local camera.
     */
    boolean stopMyVideo() {
        if (!myself.getVideoStatusObj().sending) {
            return false;
        }
        myself.getVideoStatusObj().sending = false;
        myVideoStarted = false;
        ConfMgr.getInstance().reportUserStatus(CMD_USER_MY_VIDEO_STATUS, myself.getNodeId(), 0);
        return true;
    }

    public void onMyVideoStarted() {
        myVideoStarted = true;
    }

    public void onMyVideoDeviceRunStarted(long hWnd) {
        myVideoWindow = hWnd;
    }

    public void turnKubiDeviceOnOFF(boolean on) {
        kubiDeviceOn = on;
    }

    public void applyVideoLayoutCropMode(int cropMode) {
        videoLayoutCropMode = cropMode;
    }

    boolean isMyVideoStarted() {
        return myVideoStarted;
    }

    long getMyVideoWindow() {
        return myVideoWindow;
    }

    boolean isKubiDeviceOn() {
        return kubiDeviceOn;
    }

    public int getVideoLayoutCropMode() {
        return videoLayoutCropMode;
    }
}
