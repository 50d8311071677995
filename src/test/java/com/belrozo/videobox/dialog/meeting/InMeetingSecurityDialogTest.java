/*
 * Drives the in-meeting settings screen's security page under Robolectric against the test meeting
 * engine. Each test opens a meeting through TestMeetings and sets engine state before calling
 * openSecurityPage, so the page reads that state when it is created. It then taps rows through the
 * helpers and checks three things: the check boxes and texts, the engine's state through ConfMgr
 * and its status object, and the event log entries read with logged(). close() runs after every
 * test and tears down the settings activity, then the meeting, then the tracked events, so no test
 * sees another's dialogs or log entries.
 */
package com.belrozo.videobox.dialog.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.TestMeetings;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TestConfEngine;
import com.belrozo.videobox.eventlog.EventLog;
import com.belrozo.videobox.fragment.MeetingTopicFragment;
import com.belrozo.videobox.fragment.PListDialog;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.TestAccounts;
import com.belrozo.videobox.ptapp.TestEngine;
import com.belrozo.videobox.view.SuspendMeetingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.androidlib.widget.MenuItem;
import us.zoom.androidlib.widget.ZmAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InMeetingSecurityDialogTest {
    /**
     * Meeting activity opened by each test; close() hands it back to TestMeetings.
     */
    private ActivityController<ConfActivityNormal> meeting;
    /**
     * Settings activity whose views every helper reads; it stays null until openSecurityPage runs.
     */
    private ActivityController<InMeetingSettingsActivity> settings;

    /** Opens the settings screen of the running meeting and its security page. */
    private void openSecurityPage() {
        // setup() takes the activity through create, start and resume, so the security rows exist
        // before the tap looks them up.
        settings = Robolectric.buildActivity(InMeetingSettingsActivity.class).setup();
        tap(R.id.panelSecurity);
    }

    @After
    public void close() {
        // A test that fails before opening the page leaves this field null, so only the meeting
        // and the events are cleaned up.
        if (settings != null) {
            settings.pause().stop().destroy();
        }
        TestMeetings.close(meeting);
        // Clearing here keeps one test's tracked events out of the next test's logged() result.
        TestEngine.clearEvents();
    }

    /**
     * The generic return lets callers assign the view without a cast; the lookup always runs
     * against the settings activity.
     */
    private <V extends View> V view(int id) {
        return settings.get().findViewById(id);
    }

    private void tap(int id) {
        view(id).performClick();
        // Idling runs the work each click posts, such as showing a chooser or refreshing a row,
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private boolean checked(int id) {
        // The cast throws if the id belongs to a row instead of its CheckedTextView, so callers
        // pass the check box ids here.
        return ((CheckedTextView) view(id)).isChecked();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static CmmConfStatus status() {
        return ConfMgr.getInstance().getConfStatusObj();
    }

    private boolean shown(Class<?> dialog) {
        // Dialog fragments are looked up by their class's full name as the tag; the result stays
        // true while the fragment is still held by the manager.
        return settings.get().getSupportFragmentManager().findFragmentByTag(dialog.getName()) != null;
    }

    /** Opens the chooser from a chat row and picks the item. */
    private List<MenuItem> choose(int row, int index) {
        tap(row);
        // Takes the latest dialog, so the row tap must be the one that opened it.
        ZmAlertDialog dialog = (ZmAlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup content = dialog.findViewById(R.id.contentPanel);
        // The item list is read as the last child of the dialog's content panel.
        ListView list = (ListView) content.getChildAt(content.getChildCount() - 1);
        // Items are copied before any click, so callers see the selection as it was when the
        // chooser opened.
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add((MenuItem) list.getAdapter().getItem(i));
        }
        // An index of -1 only reads the items and leaves the chooser open for the caller to
        // dismiss or inspect.
        if (index >= 0) {
            shadowOf(list).performItemClick(index);
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
        }
        return items;
    }

    private static List<String> logged() {
        List<String> events = new ArrayList<>();
        for (EventLog event : TestEngine.trackedEvents()) {
            // Each event becomes "type/action/result", for example "1/5/53", so one list
            // comparison checks both the count and the order.
            events.add(event.getEventType() + "/" + event.getAction() + "/" + event.getResult());
        }
        // Clearing makes each call return only the events logged since the previous call.
        TestEngine.clearEvents();
        return events;
    }

    @Test
    public void hostSeesTheEngineStateTogglesEachOptionFollowsTheEngineAndOpensTheOtherRows() {
        meeting = TestMeetings.open();
        // Command 60 and hold-on-entry are applied before the page opens, so the first checks show
        // the state the page read at creation.
        ConfMgr.getInstance().handleConfCmd(60);
        ConfMgr.getInstance().setPutOnHoldOnEntry(true);
        ShadowLooper.idleMainLooper();
        openSecurityPage();
        assertTrue(checked(R.id.chkLockMeeting) && checked(R.id.chkEnableWaitingRoom) && checked(R.id.chkShareScreen)
                && checked(R.id.chkAllowPanelistVideo) && checked(R.id.chkAllowRename) && checked(R.id.chkAllowUnmute));
        assertFalse(checked(R.id.chkHideProfilePictures));
        assertEquals("Lock Meeting", text(R.id.txtLockMeeting));
        assertEquals("Chat with everyone publicly and privately", text(R.id.txtCurParticipantsPrivildge));
        assertEquals(View.GONE, view(R.id.hostAllowAttendeesPanel).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.panelSuspend).getVisibility());

        // Events from opening the page are dropped, so logged() below covers only the seven row
        // taps.
        TestEngine.clearEvents();
        int[] rows = {R.id.panelOptionLockMeeting, R.id.optionEnableWaitingRoom, R.id.optionShareScreen,
                R.id.optionAllowPanelistVideo, R.id.optionAllowRename, R.id.optionAllowUnmute, R.id.optionHideProfilePictures};
        for (int row : rows) {
            tap(row);
        }
        // Seven taps leave every box flipped: six become unchecked and the hide-pictures box
        // becomes checked.
        assertFalse(checked(R.id.chkLockMeeting) || checked(R.id.chkEnableWaitingRoom) || checked(R.id.chkShareScreen)
                || checked(R.id.chkAllowPanelistVideo) || checked(R.id.chkAllowRename) || checked(R.id.chkAllowUnmute));
        assertTrue(checked(R.id.chkHideProfilePictures));
        ConfMgr engine = ConfMgr.getInstance();
        assertFalse(status().isConfLocked() || engine.isPutOnHoldOnEntryOn() || status().isAllowParticipantRename()
                || status().isAvatarAllowed());
        // Some boxes are the inverse of the engine flag they drive: an unchecked share box means
        // share is locked, and unchecked video and unmute boxes mean those are disabled.
        assertTrue(engine.isShareLocked() && status().isStartVideoDisabled() && engine.disabledAttendeeUnmuteSelf());
        // Seven taps produce six entries, in the order the rows were tapped.
        assertEquals(Arrays.asList("1/80/110", "11/61/52", "11/60/52", "11/62/52", "11/63/52", "11/64/52"), logged());

        // a co-host elsewhere locks the meeting and opens the waiting room again
        engine.handleConfCmd(60);
        engine.setPutOnHoldOnEntry(true);
        ShadowLooper.idleMainLooper();
        // The page follows engine changes made after it opened, with no tap on it.
        assertTrue(checked(R.id.chkLockMeeting) && checked(R.id.chkEnableWaitingRoom));

        tap(R.id.panelMeetingTopic);
        // The topic row starts SimpleActivity and names the fragment in an extra rather than
        // showing a dialog.
        Intent topic = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(MeetingTopicFragment.class.getName(), topic.getStringExtra(SimpleActivity.ARG_FRAGMENT_CLASS));
        tap(R.id.panelRemove);
        assertTrue(shown(PListDialog.class));
        tap(R.id.panelSuspend);
        assertTrue(shown(SuspendMeetingDialog.class));
        tap(R.id.btnBack);
        // Back finishes the settings activity; close() still destroys it afterwards.
        assertTrue(settings.get().isFinishing());
    }

    /** Opens the screen the intent names, as the system does for startActivity. */
    private static SimpleActivity started(Intent intent) {
        // setup() fully starts the editor, so its views and the saved topic can be read at once.
        return Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
    }

    @Test
    public void topicRowOpensTheEditorWhoseSaveSetsTheMeetingTopicAndBackKeepsIt() {
        meeting = TestMeetings.open();
        openSecurityPage();
        tap(R.id.panelMeetingTopic);
        Intent intent = shadowOf(settings.get()).getNextStartedActivity();
        SimpleActivity editor = started(intent);
        EditText field = editor.findViewById(R.id.edtTopic);
        // The engine's topic changes only when Save is pressed.
        field.setText("Weekly sync");
        editor.findViewById(R.id.btnSave).performClick();
        assertTrue(editor.isFinishing());
        assertEquals("Weekly sync", ConfMgr.getInstance().getConfContext().getMeetingTopic());

        // The same intent was built before the save, so the saved text in the reopened field must
        // come from the engine and not from the intent.
        editor = started(intent);
        field = editor.findViewById(R.id.edtTopic);
        assertEquals("Weekly sync", field.getText().toString());
        field.setText("Other");
        // Back finishes the editor without saving, so the engine keeps the earlier topic.
        editor.findViewById(R.id.btnBack).performClick();
        assertTrue(editor.isFinishing());
        assertEquals("Weekly sync", ConfMgr.getInstance().getConfContext().getMeetingTopic());
    }

    @Test
    public void meetingChatRowSetsEachPrivilegeLogsItClosesTheChooserAndShowsIt() {
        meeting = TestMeetings.open();
        openSecurityPage();
        // Inspection only: four items, and the fourth is selected for a fresh meeting.
        List<MenuItem> items = choose(R.id.panelAllowParticipantsChatWith, -1);
        assertEquals(4, items.size());
        assertTrue(items.get(3).isSelected());
        // choose(-1) leaves the chooser open, so it is dismissed here before the loop opens it
        // again.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();

        // Each row holds {item index, expected engine privilege, expected log result}; for
        // example, item 0 sets privilege 4 and logs "1/5/53".
        int[][] choices = {{0, 4, 53}, {1, 3, 54}, {2, 5, 55}, {3, 1, 56}};
        for (int[] choice : choices) {
            // The label is taken from the list read before the click, and the summary row must
            // show that same text after the pick.
            String label = choose(R.id.panelAllowParticipantsChatWith, choice[0]).get(choice[0]).getLabel();
            assertEquals(choice[1], status().getAttendeeChatPriviledge());
            assertEquals(Arrays.asList("1/5/" + choice[2]), logged());
            assertEquals(label, text(R.id.txtCurParticipantsPrivildge));
            // Besides the dialog no longer showing, its fragment must be gone from the manager.
            assertFalse(shown(AttendeeChatDialog.class));
        }
    }

    @Test
    public void webinarUsesPanelistWordingAndCommandsAndTheAttendeesChatRow() {
        meeting = TestMeetings.open();
        // The running meeting's number is taken from the join-confirm description, so the schedule
        // below uses that same meeting.
        long number = Long.parseLong(ConfMgr.getInstance().getConfContext().getJoinMeetingConfirmInfo().getDescription());
        // Scheduling needs a signed-in account.
        TestAccounts.signIn("webinar-f@example.com", "13700006601");
        // After this schedule the page switches to webinar wording, the panelist commands and the
        // attendee chat row.
        MeetingInfoProtos.MeetingInfoProto webinar = TestEngine.schedule(number, "https://localhost/register");
        openSecurityPage();
        assertEquals("Lock Webinar", text(R.id.txtLockMeeting));
        assertEquals("Allow panelists to:", text(R.id.txtAllowParticipants));
        assertEquals(View.GONE, view(R.id.panelAllowParticipantsChatWith).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.panelAllowAttendeesChatWith).getVisibility());
        // Raise hand starts enabled in this setup.
        assertTrue(checked(R.id.chkAllowAttendeeRaiseHand));
        tap(R.id.optionAllowPanelistVideo);
        tap(R.id.optionAllowAttendeeRaiseHand);
        assertTrue(status().isStartVideoDisabled());
        assertFalse(status().isAllowRaiseHand() || checked(R.id.chkAllowAttendeeRaiseHand));
        // Events from the two taps above are dropped so the log check covers only the three chat
        // choices.
        TestEngine.clearEvents();

        // Item 0 turns attendee chat off completely instead of setting a privilege level.
        choose(R.id.panelAllowAttendeesChatWith, 0);
        assertFalse(ConfMgr.getInstance().isAllowAttendeeChat());
        assertEquals("Attendees chat with no one", text(R.id.txtCurAttendeesPrivildge));
        // With chat off, item 0 is read as selected; picking item 1 turns chat back on with
        // privilege 2.
        assertTrue(choose(R.id.panelAllowAttendeesChatWith, 1).get(0).isSelected());
        assertTrue(ConfMgr.getInstance().isAllowAttendeeChat());
        assertEquals(2, status().getAttendeeChatPriviledge());
        assertEquals("Attendees chat with all panelists", text(R.id.txtCurAttendeesPrivildge));
        choose(R.id.panelAllowAttendeesChatWith, 2);
        assertEquals(1, status().getAttendeeChatPriviledge());
        assertEquals("Attendees chat with all panelists and attendees", text(R.id.txtCurAttendeesPrivildge));
        assertEquals(Arrays.asList("1/5/53", "1/5/57", "1/5/58"), logged());
        // close() does not undo the schedule or the sign-in, so this test undoes them itself.
        TestEngine.unschedule(webinar);
        TestAccounts.signOut();
    }

    @Test
    public void participantWhoIsNotHostGetsTheSettingsClosed() {
        // This join makes the user a non-host, which the page refuses.
        meeting = TestMeetings.joinWithoutVideo();
        openSecurityPage();
        // The page finishes during setup, yet its views can still be read afterwards.
        assertTrue(settings.get().isFinishing());
        assertEquals(View.GONE, view(R.id.hostSecurityPanel).getVisibility());
    }

    @Test
    public void lockedShareAndRenameSettingsIgnoreTaps() {
        meeting = TestMeetings.open();
        TestConfEngine.lockShareAndRename();
        openSecurityPage();
        // Both the share row and the rename box come up disabled once the engine locks these
        // settings.
        assertFalse(view(R.id.optionShareScreen).isEnabled() || view(R.id.chkAllowRename).isEnabled());
        // performClick still runs the click listener on a disabled view, so the unchanged state
        // below shows that the handler itself skips locked settings.
        tap(R.id.optionShareScreen);
        tap(R.id.optionAllowRename);
        assertTrue(checked(R.id.chkShareScreen) && checked(R.id.chkAllowRename));
        assertFalse(ConfMgr.getInstance().isShareLocked());
        assertTrue(status().isAllowParticipantRename());
    }

    @Test
    public void withPrivateChatOffEveryoneIsLeftOutAndAChangeElsewhereClosesTheChooser() {
        meeting = TestMeetings.open();
        TestConfEngine.turnPrivateChatOff();
        openSecurityPage();
        // With private chat off the chooser drops one item, and none of the remaining three is
        // selected.
        List<MenuItem> items = choose(R.id.panelAllowParticipantsChatWith, -1);
        assertEquals(3, items.size());
        for (MenuItem item : items) {
            assertFalse(item.isSelected());
        }
        assertTrue(shown(AttendeeChatDialog.class));
        // The chooser is open when the engine changes the privilege; the change closes it and
        // refreshes the summary row.
        status().changeAttendeeChatPriviledge(3);
        ShadowLooper.idleMainLooper();
        assertFalse(shown(AttendeeChatDialog.class));
        assertEquals("Chat with the host only", text(R.id.txtCurParticipantsPrivildge));
    }
}
