package com.belrozo.videobox.utils.meeting;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;

/**
 * Passes video changes the status managers learn on to the meeting's video.
 */
public final class MeetingSupport {

    private MeetingSupport() {
    }

    /**
     * The camera of the local user runs in the given window.
     */
    public static void onMyVideoDeviceRunStarted(long hWnd) {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj != null) {
            videoObj.onMyVideoDeviceRunStarted(hWnd);
        }
    }

    /**
     * The host changed how videos are cropped: the meeting's video takes the new mode.
     */
    public static void onVideoLayoutCropModeChanged() {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj != null) {
            videoObj.applyVideoLayoutCropMode(ConfMgr.getInstance().getVideoLayoutCropMode());
        }
    }

    /**
     * The tracking fields of the meeting, "" outside a meeting.
     */
    public static String getTrackingInfo() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext == null ? "" : confContext.getTrackingInfo();
    }
}
