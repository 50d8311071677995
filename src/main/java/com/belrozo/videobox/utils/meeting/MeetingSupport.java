package com.belrozo.videobox.utils.meeting;

import android.app.Activity;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Passes video changes the status managers learn on to the meeting's video and its screens.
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
     * The in-meeting screens bring themselves in line with the meeting.
     */
    public static void refreshMeetingUI() {
        for (int i = 0; i < ZMActivity.getInProcessActivityCountInStack(); i++) {
            Activity activity = ZMActivity.getInProcessActivityInStackAt(i);
            if (activity instanceof ConfActivity && !activity.isFinishing()) {
                ((ConfActivity) activity).refreshMeetingUI();
            }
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
