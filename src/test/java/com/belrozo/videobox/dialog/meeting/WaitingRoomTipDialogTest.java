/*
 * Checks WaitingRoomTipDialog, the tip that appears as users enter the waiting room, and one line
 * of the participant list. Each updateWaitingTip(fm) call adds, refreshes or removes the tip in
 * the activity's fragment manager, based on the engine's current on-hold users. The tip's title
 * counts those users, and its right button either admits the single waiting user or is hidden. The
 * left button opens PListDialog. The second test checks how the participant list names the
 * signed-in host.
 */
package com.belrozo.videobox.dialog.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.R;
import com.belrozo.videobox.TestMeetings;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TestConfEngine;
import com.belrozo.videobox.fragment.PListDialog;
import com.belrozo.videobox.ptapp.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.androidlib.app.ZMDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class WaitingRoomTipDialogTest {
    /**
     * Fragment manager of the meeting activity; tip() reads it, so it must be set before the first
     * update.
     */
    private FragmentManager fm;

    private View tip() {
        // Idling first commits the pending fragment transaction from updateWaitingTip, so a tip
        // added or removed just before is already visible here.
        ShadowLooper.idleMainLooper();
        WaitingRoomTipDialog tip = (WaitingRoomTipDialog) fm.findFragmentByTag(WaitingRoomTipDialog.class.getName());
        // Null means no tip fragment is in the manager; title() and right() would then throw, so
        // they are only called while a tip is expected.
        return tip == null ? null : tip.getView();
    }

    private String title() {
        return ((TextView) tip().findViewById(R.id.joinTitle)).getText().toString();
    }

    private Button right() {
        return tip().findViewById(R.id.joinRightBtn);
    }

    @Test
    public void tipFollowsTheWaitingUsersAdmitsTheSingleOneAndOpensTheList() {
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        fm = controller.get().getSupportFragmentManager();
        // One instance is reused for the first three updates, which add, refresh and then remove
        // the same tip.
        WaitingRoomTipDialog tip = new WaitingRoomTipDialog();
        CmmUser wendy = TestConfEngine.putOnHold("Wendy");
        tip.updateWaitingTip(fm);
        assertEquals("Wendy has entered the waiting room", title());
        // With one waiting user the title uses that user's name and the right button is shown.
        assertEquals(View.VISIBLE, right().getVisibility());
        CmmUser walt = TestConfEngine.putOnHold("Walt");
        tip.updateWaitingTip(fm);
        assertEquals("2 people have entered the waiting room", title());
        // With two waiting users the title shows the count and the right button is hidden.
        assertEquals(View.GONE, right().getVisibility());
        ConfMgr.getInstance().handleUserCmd(48, wendy.getNodeId());
        ConfMgr.getInstance().handleUserCmd(48, walt.getNodeId());
        // Command 48 is applied to both users first; with nobody left on hold, the update removes
        // the tip.
        tip.updateWaitingTip(fm);
        assertNull(tip());

        TestConfEngine.putOnHold("Yara");
        // A fresh instance is used each time from here on, since each earlier tip has been
        // removed.
        new WaitingRoomTipDialog().updateWaitingTip(fm);
        assertEquals("Admit", right().getText().toString());
        // Admit clears the hold list and the tip closes itself.
        right().performClick();
        assertNull(tip());
        assertTrue(ConfMgr.getInstance().getClientOnHoldUserList().isEmpty());

        TestConfEngine.assignMe(ConfMgr.getInstance().getBOMgr(), "Room 1");
        // Once the host is assigned to a breakout room and joins it, the same button reads "Admit
        // to Room" and still empties the hold list.
        TestConfEngine.joinAssignedRoom(ConfMgr.getInstance().getBOMgr(), 1);
        TestConfEngine.putOnHold("Wes");
        new WaitingRoomTipDialog().updateWaitingTip(fm);
        assertEquals("Admit to Room", right().getText().toString());
        right().performClick();
        assertNull(tip());
        assertTrue(ConfMgr.getInstance().getClientOnHoldUserList().isEmpty());

        TestConfEngine.putOnHold("Xena");
        new WaitingRoomTipDialog().updateWaitingTip(fm);
        tip().findViewById(R.id.joinLeftBtn).performClick();
        assertNull(tip());
        // The participant list is shown in a later looper pass than the one that closes the tip,
        // so a second idle is needed before checking it.
        ShadowLooper.idleMainLooper();
        assertTrue(((ZMDialogFragment) fm.findFragmentByTag(PListDialog.class.getName())).isShowing());
        TestMeetings.close(controller);
    }

    @Test
    public void theHostOfAStartedMeetingIsListedUnderTheAccountsName() {
        TestAccounts.signIn("host-wr@example.com", "13700007701");
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        // The list is shown directly here; its text comes from the alert's message view.
        PListDialog.show(controller.get().getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        TextView names = ShadowDialog.getLatestDialog().findViewById(R.id.alertdialogmsg);
        assertEquals("Test User (me)", names.getText().toString());
        TestMeetings.close(controller);
        TestAccounts.signOut();
    }
}
