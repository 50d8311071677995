/*
 * Checks that two events end in tip fragments showing the expected text: a live-stream failure
 * sent as a native command status change, and a share result reporting invitations sent.
 * tipMessage finds a tip fragment by tag and reads its message view, so it throws if the tip was
 * never added.
 */
package com.belrozo.videobox.conference.context.tip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.R;
import com.belrozo.videobox.TestMeetings;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TestConfEngine;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.conference.listener.ConfControllerMgr;
import com.belrozo.videobox.conference.model.event.CmdResult;
import com.belrozo.videobox.conference.model.message.ConfMessage;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TipSessionTest {

    private static String tipMessage(ConfActivityNormal activity, String tag) {
        // requireView throws if the fragment has no view yet, so the tip must already be on
        // screen.
        return ((TextView) activity.getSupportFragmentManager().findFragmentByTag(tag).requireView()
                .findViewById(R.id.txtTipMessage)).getText().toString();
    }

    @Test
    public void liveStreamFailureAndSentInvitationsShowTheirTips() {
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        ConfActivityNormal activity = controller.get();
        // Channel 2 is the second value in CmdResult(51, 2) below, and the tip text carries this
        // channel's name.
        TestConfEngine.addLiveChannel(ConfMgr.getInstance().getConfStatusObj(), 2, "Channel A");
        ConfControllerMgr.getInstance().onConfNativeMsg(
                new ConfMessage<>(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED, new CmdResult(51, 2)));
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.zm_alert_live_streaming_failed, "Channel A"),
                tipMessage(activity, TipMessageType.TIP_LIVE_STREAM_START_FAIL.name()));

        Intent invite = new Intent(Intent.ACTION_SEND);
        // The result comes back for request code 3001 with three invitations; the tip is checked
        // after up to a second of looper time.
        activity.startActivityForResult(invite, 3001);
        shadowOf(activity).receiveResult(invite, Activity.RESULT_OK, new Intent().putExtra("invitations_count", 3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("3 invitations sent", tipMessage(activity, "tip_invitations_sent"));
        TestMeetings.close(controller);
    }
}
