/*
 * Checks, through minimal subclasses, what the UserDialogFragment and AttendeeDialogFragment bases
 * call into. A waiting-user dialog aimed at one user counts notifyTargetGone calls as the test
 * sends user commands and chat-privilege changes, including while the activity is paused. An
 * attendee dialog for the same user counts onAttendeeAction calls, stays open for an inner message
 * about another user and is removed for one about its own user. Both dialogs are shown in one
 * meeting activity opened at the start and closed at the end.
 */
package com.belrozo.videobox.fragment.attendee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.TestMeetings;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TestConfEngine;
import com.belrozo.videobox.conference.context.ConfContextMgr;
import com.belrozo.videobox.conference.listener.ConfControllerMgr;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.view.ConfChatAttendeeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The code holds no subclass of either dialog; these minimal ones show what the bases do.
 */
@RunWith(RobolectricTestRunner.class)
public class ParticipantDialogsTest {

    public static class WaitingUserDialog extends UserDialogFragment {
        int gone;

        @Override
        protected boolean isHandledType(int cmd) {
            // Only command 48 counts as a handled user command for this dialog.
            return cmd == 48;
        }

        @Override
        protected void notifyTargetGone() {
            // Counts calls so the test can check how many events reached the dialog.
            gone++;
        }
    }

    public static class AttendeeDialog extends AttendeeDialogFragment {
        int refreshed;

        @Override
        protected void onAttendeeAction() {
            // Counts calls the base makes when an event concerns this dialog's attendee.
            refreshed++;
        }
    }

    @Test
    public void dialogsGetTheMeetingsEventsWhileResumedAboutTheirUserOnly() {
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        ConfActivityNormal activity = controller.get();
        CmmUser waiting = TestConfEngine.putOnHold("Wendy");
        CmmUser other = TestConfEngine.putOnHold("Otto");
        WaitingUserDialog userDialog = new WaitingUserDialog();
        // Set before show so the base knows which user it watches.
        userDialog.targetUserId = waiting.getNodeId();
        userDialog.show(activity.getSupportFragmentManager(), "user");
        ShadowLooper.idleMainLooper();

        ConfMgr.getInstance().getConfStatusObj().changeAttendeeChatPriviledge(3);
        ConfMgr.getInstance().handleUserCmd(48, other.getNodeId());
        // Idling a second of looper time lets delayed posts run before counting.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After a privilege change and command 48 for the other user, the count is 1.
        assertEquals(1, userDialog.gone);
        ConfMgr.getInstance().handleUserCmd(48, waiting.getNodeId());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Command 48 for the dialog's own user raises it to 2.
        assertEquals(2, userDialog.gone);

        controller.pause();
        ConfMgr.getInstance().getConfStatusObj().changeAttendeeChatPriviledge(4);
        ShadowLooper.idleMainLooper();
        // A change made while the activity is paused is not counted.
        assertEquals(2, userDialog.gone);
        controller.resume();
        ConfMgr.getInstance().getConfStatusObj().changeAttendeeChatPriviledge(5);
        ShadowLooper.idleMainLooper();
        // After resume, a privilege change counts again, bringing the total to 3.
        assertEquals(3, userDialog.gone);

        AttendeeDialog attendeeDialog = new AttendeeDialog();
        attendeeDialog.attendeeItem = new ConfChatAttendeeItem();
        // The attendee item's nodeID ties this dialog to the waiting user.
        attendeeDialog.attendeeItem.nodeID = waiting.getNodeId();
        attendeeDialog.show(activity.getSupportFragmentManager(), "attendee");
        ShadowLooper.idleMainLooper();
        ConfControllerMgr.getInstance().onUserEvent(2, waiting.getNodeId(), 0, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // User event 2 for its own node calls onAttendeeAction once.
        assertEquals(1, attendeeDialog.refreshed);
        ConfContextMgr.getInstance().sendInnerMsg(activity, new ConfInnerMsg<>(ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE, other.getNodeId()));
        ShadowLooper.idleMainLooper();
        // A promote-or-downgrade message about another user leaves the dialog open.
        assertTrue(attendeeDialog.isShowing());
        ConfContextMgr.getInstance().sendInnerMsg(activity, new ConfInnerMsg<>(ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE, waiting.getNodeId()));
        ShadowLooper.idleMainLooper();
        // The same message about its own user removes the dialog from the manager.
        assertFalse(attendeeDialog.isAdded());
        TestMeetings.close(controller);
    }
}
