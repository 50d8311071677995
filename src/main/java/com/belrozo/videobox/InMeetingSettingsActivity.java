package com.belrozo.videobox;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ConfContextMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.dialog.meeting.InMeetingSecurityDialog;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The in-meeting settings screen. It is an in-meeting activity: ConfContextMgr runs the meeting's
 * sessions with it, so the pages shown on it get the meeting's events. Its security entry opens
 * the security page over the list.
 */
public class InMeetingSettingsActivity extends ZMActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_in_meeting_settings);
        ConfContextMgr.getInstance().onActivityCreate(this, ZmContextGroupSessionType.CONF_NORMAL);
        findViewById(R.id.panelSecurity).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.panelSecurity) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, InMeetingSecurityDialog.newInstance(), InMeetingSecurityDialog.class.getName())
                    .commit();
        }
    }

    /**
     * Closes the settings screen, with the page shown on it.
     */
    public void closeSettings() {
        finish();
    }

    @Override
    protected void onDestroy() {
        ConfContextMgr.getInstance().onActivityDestroy(this);
        super.onDestroy();
    }
}
