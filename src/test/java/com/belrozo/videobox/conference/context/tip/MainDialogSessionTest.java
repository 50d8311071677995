/*
 * Drives the main dialog session through ConfContextMgr inside an open meeting. command sends a UI
 * command and message sends an inner message tied to the activity. Both idle the main looper
 * before returning, so posted work has run by the time the dialogs are checked. A true return
 * means the command or message was handled. The test checks which ones are handled, which dialog
 * fragment or alert each one shows, and that driver mode and silent view dismiss dialogs shown
 * earlier.
 */
package com.belrozo.videobox.conference.context.tip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.R;
import com.belrozo.videobox.TestMeetings;
import com.belrozo.videobox.confapp.component.ZMConfEnumViewMode;
import com.belrozo.videobox.conference.context.ConfContextMgr;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.event.AlertDialogData;
import com.belrozo.videobox.conference.model.event.CmdResult;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.dialog.LiveStreamDialog;
import com.belrozo.videobox.dialog.MultiVanityUrlsDialog;
import com.belrozo.videobox.dialog.RecordingReminderDialog;
import com.belrozo.videobox.dialog.UnreliableVanityUrlDialog;
import com.belrozo.videobox.dialog.VerifyMeetingInfoDialog;
import com.belrozo.videobox.fragment.RecordControlFragment;
import com.belrozo.videobox.view.LanguageInterpretationPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainDialogSessionTest {
    /**
     * Assigned at the start of the test; message and showing both read it, so neither can be used
     * before that.
     */
    private ConfActivityNormal activity;

    private boolean command(ZmConfUICmdType type, Object data) {
        boolean handled = ConfContextMgr.getInstance().dispatchUICmd(new ConfUICmd<>(type, data));
        // Runs work posted to the main looper, so a dialog shown that way is present before the
        // caller checks it.
        ShadowLooper.idleMainLooper();
        return handled;
    }

    private boolean message(ZmConfInnerMsgType type, Object data) {
        boolean handled = ConfContextMgr.getInstance().sendInnerMsg(activity, new ConfInnerMsg<>(type, data));
        ShadowLooper.idleMainLooper();
        return handled;
    }

    private boolean showing(Class<? extends ZMDialogFragment> dialogClass) {
        // Looks the fragment up by the dialog class's full name; a missing fragment and one that
        // is not showing both give false.
        ZMDialogFragment dialog = (ZMDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogClass.getName());
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void handledCommandsAndMessagesShowTheirDialogsAndOthersPassOn() {
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        activity = controller.get();

        assertTrue(command(ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO, null));
        assertTrue(command(ZmConfUICmdType.JB_CONFIRM_MULTI_VANITY_URLS, null));
        assertTrue(command(ZmConfUICmdType.JB_CONFIRM_UNRELIABLE_VANITY_URL, null));
        // Command status 82 brings up the recording reminder checked in the loop below.
        assertTrue(command(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED, new CmdResult(82, 0)));
        for (Class<? extends ZMDialogFragment> shown : new Class[]{VerifyMeetingInfoDialog.class,
                MultiVanityUrlsDialog.class, UnreliableVanityUrlDialog.class, RecordingReminderDialog.class}) {
            assertTrue(shown.getSimpleName(), showing(shown));
        }
        // Command 47 shows a plain alert rather than a fragment, so it is read from ShadowDialog.
        assertTrue(command(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED, new CmdResult(47, 0)));
        Dialog timeout = ShadowDialog.getLatestDialog();
        assertTrue(timeout instanceof ZmAlertDialog && timeout.isShowing());
        // An unhandled command id returns false, so the command is left for other handlers.
        assertFalse(command(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED, new CmdResult(99, 0)));

        assertTrue(message(ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT, ZmDialogFragmentType.RecordControl));
        assertTrue(message(ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT, ZmDialogFragmentType.LiveStreamDialog));
        assertTrue(message(ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT, ZmDialogFragmentType.LanguageInterpretationDialog));
        assertTrue(showing(RecordControlFragment.class) && showing(LiveStreamDialog.class)
                && showing(LanguageInterpretationPanel.class));
        // Any string resource serves as the alert's message.
        assertTrue(message(ZmConfInnerMsgType.SHOW_ALERT_DIALOG, new AlertDialogData(
                new ZmAlertDialog.Builder(activity).setMessageRes(R.string.zm_btn_ok),
                ZmAlertDialogType.BANDWIDTH_LIMIT_DISABLE_VIDEO)));
        Dialog bandwidth = ShadowDialog.getLatestDialog();
        assertTrue(bandwidth.isShowing());
        // Switching driver mode dismisses the bandwidth alert shown just before.
        assertTrue(message(ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE, null));
        assertFalse(bandwidth.isShowing());
        // Switching to silent view dismisses the recording reminder shown at the start.
        assertTrue(message(ZmConfInnerMsgType.MODE_VIEW_CHANGED, ZMConfEnumViewMode.SILENT_VIEW));
        assertFalse(showing(RecordingReminderDialog.class));
        TestMeetings.close(controller);
    }
}
