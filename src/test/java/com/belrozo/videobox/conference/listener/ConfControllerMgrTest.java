/*
 * Sends native messages straight into ConfControllerMgr and checks where they go. A command status
 * change updates AudioStatusMgr and reaches a recorder on the tip session, and the other native
 * type sent adds nothing to it. The boolean from onConfNativeMsg shows whether a message was let
 * through. The test checks it in normal mode, in restricted mode, and for a leave request that
 * comes after the call has ended.
 */
package com.belrozo.videobox.conference.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.TestMeetings;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TestConfEngine;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.event.CmdResult;
import com.belrozo.videobox.conference.model.message.ConfMessage;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.videostatus.AudioStatusMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfControllerMgrTest {

    private static boolean send(ZmConfNativeMsgType type, Object data) {
        return ConfControllerMgr.getInstance().onConfNativeMsg(new ConfMessage<>(type, data));
    }

    @Test
    public void nativeMessagesReachStatusAndListenersByTypeWithinTheRestrictions() {
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        // Records only CONF_CMD_STATUS_CHANGED commands on the tip session, so received counts
        // just those.
        List<ConfUICmd<?>> received = TestMeetings.recordUICmds(controller.get(), ZmUISessionType.Tip,
                ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        // Cleared first so command 5 can be seen setting it back to true.
        AudioStatusMgr.getInstance().setInMeeting(false);

        assertTrue(send(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED, new CmdResult(5, 0)));
        assertTrue(AudioStatusMgr.getInstance().isInMeeting());
        assertEquals(5, ((CmdResult) received.get(0).getData()).getCmd());
        // A different native type adds nothing to received.
        send(ZmConfNativeMsgType.JB_CONFIRM_MEETING_INFO, null);
        assertEquals(1, received.size());

        // restricted mode: only the allowed command ids pass, device changes stop, other types go on
        TestConfEngine.setRestrictedMode(ConfMgr.getInstance().getConfContext(), true);
        // Command 82 returns false and records nothing; command 8 returns true and becomes the
        // second recorded command.
        assertFalse(send(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED, new CmdResult(82, 0)));
        assertTrue(send(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED, new CmdResult(8, 0)));
        assertEquals(8, ((CmdResult) received.get(1).getData()).getCmd());
        assertFalse(send(ZmConfNativeMsgType.DEVICE_STATUS_CHANGED, new CmdResult(1, 0)));
        // The audio source change returns true but adds nothing to received, which stays at two.
        assertTrue(send(ZmConfNativeMsgType.MY_AUDIO_SOURCE_TYPE_CHANGED, 3));
        assertEquals(2, received.size());

        // a leave request once no call is active is swallowed: the screen stays
        ConfMgr.getInstance().leaveConference();
        // Returns true, yet the activity is not finishing.
        assertTrue(send(ZmConfNativeMsgType.PT_ASK_TO_LEAVE, 1));
        assertFalse(controller.get().isFinishing());
        TestMeetings.close(controller);
    }
}
