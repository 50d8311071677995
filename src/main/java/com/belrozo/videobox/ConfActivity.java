package com.belrozo.videobox;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ConfContextMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.listener.ConfControllerMgr;
import com.belrozo.videobox.conference.videostatus.ImmersiveStatusMgr;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.util.PTMeetingUtils;
import com.belrozo.videobox.utils.meeting.MeetingActions;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The in-meeting screen. ConfContextMgr creates its sessions with it and runs them with its
 * lifecycle; start, resume and stop reach them through ProcessStatusMonitor. It shows the panel of
 * the meeting's video scenes, or the host's immersive layout over it, and the toolbar along its top.
 */
public class ConfActivity extends ZMActivity {

    private static final int REQUEST_MEETING_PERMISSIONS = 1001;

    static {
        // Once per process, before the first in-meeting screen starts.
        ConfControllerMgr.getInstance().registerProcessListener();
    }

    /**
     * Starts the meeting in the engine and opens its screen.
     *
     * @return false when the engine did not start it
     */
    public static boolean startMeeting(@NonNull Context context, long meetingNumber, @Nullable String meetingId) {
        if (!ConfMgr.getInstance().startConference(meetingNumber, meetingId)) {
            return false;
        }
        show(context);
        return true;
    }

    public static void joinById(@NonNull Context context, long meetingNumber, @Nullable String userName,
            @Nullable String vanityId, @Nullable String password, boolean noAudio, boolean noVideo) {
        joinById(context, meetingNumber, userName, vanityId, password, noAudio, noVideo, null, null);
    }

    /**
     * Joins the meeting by number, or by personal link when the number is 0, and opens its screen.
     * The additional info and parameter belong to the web join page; the engine's join takes
     * neither.
     */
    public static void joinById(@NonNull Context context, long meetingNumber, @Nullable String userName,
            @Nullable String vanityId, @Nullable String password, boolean noAudio, boolean noVideo,
            @Nullable String additionalInfo, @Nullable String additionalParam) {
        if (ConfMgr.getInstance().joinConference(meetingNumber, vanityId, userName, password, noAudio, noVideo)) {
            show(context);
        }
    }

    private static void show(@NonNull Context context) {
        Intent intent = new Intent(context, ConfActivityNormal.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_conf_activity);
        ConfContextMgr.getInstance().onActivityCreate(this, ZmContextGroupSessionType.CONF_NORMAL);
    }

    /**
     * Brings the screen in line with the meeting: the scene panel shows unless the immersive
     * layout is applied.
     */
    public void refreshMeetingUI() {
        View panel = findViewById(R.id.panelSwitchScene);
        if (panel != null) {
            panel.setVisibility(ImmersiveStatusMgr.getInstance().isEnabledOverride() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (!ConfContextMgr.getInstance().onActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        ConfContextMgr.getInstance().onActivityDestroy(this);
        super.onDestroy();
    }

    /**
     * Leaves this meeting and joins the one the URL action links to. The user has confirmed the
     * switch before; {@code confidence} is not read here.
     */
    public void switchCall(@Nullable String urlAction, @Nullable String screenName, boolean confidence) {
        MeetingActions.leaveMeeting(this);
        joinById(this, 0, screenName, urlAction, null, false, false);
    }

    /**
     * Leaves this meeting and joins the one the invitation is for.
     */
    public void onClickAccept(@NonNull PTAppProtos.InvitationItem invitation) {
        MeetingActions.leaveMeeting(this);
        PTMeetingUtils.joinMeeting(this, invitation.getMeetingNumber(), null, null);
    }

    /**
     * Asks for the camera and the microphone the meeting uses.
     */
    public void doRequestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                REQUEST_MEETING_PERMISSIONS);
    }

    // ---- the toolbar and drive mode ----

    private final Runnable hideToolbar = () -> showToolbar(false, false);

    /**
     * Shows or hides the toolbar at once, or with animate fading it in; a hide still to come is
     * dropped.
     */
    public void showToolbar(boolean show, boolean animate) {
        View toolbar = findViewById(R.id.panelToolbar);
        if (toolbar == null) {
            return;
        }
        toolbar.removeCallbacks(hideToolbar);
        toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show && animate) {
            toolbar.setAlpha(0f);
            toolbar.animate().alpha(1f);
        }
    }

    /**
     * Hides the toolbar after the delay, unless it is shown again meanwhile.
     */
    public void hideToolbarDelayed(long delayMillis) {
        View toolbar = findViewById(R.id.panelToolbar);
        if (toolbar != null) {
            toolbar.removeCallbacks(hideToolbar);
            toolbar.postDelayed(hideToolbar, delayMillis);
        }
    }

    /**
     * The meeting is in drive mode while the device is in car mode.
     */
    public boolean isInDriveMode() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_CAR;
    }
}
