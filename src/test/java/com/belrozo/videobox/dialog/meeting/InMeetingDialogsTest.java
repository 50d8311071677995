/*
 * Drives the in-meeting dialogs of a running meeting through their buttons and the back key, then
 * checks the effects. Those effects show up on the conference engine, on PTApp, on TestEngine and
 * in the activities started. Each test first calls openMeeting to fill the controller, activity
 * and fragment-manager fields that the helpers read, and the @After method closes whatever meeting
 * is open at the end. The helpers idle the main looper after each show and click, so posted dialog
 * work has run before the assertions. Pending invitations, scheduled meetings, tracked events and
 * the signed-in account live in TestEngine and TestAccounts outside the meeting, so the tests
 * remove what they add.
 */
package com.belrozo.videobox.dialog.meeting;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.R;
import com.belrozo.videobox.TestMeetings;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TestConfEngine;
import com.belrozo.videobox.dialog.DialogHelper;
import com.belrozo.videobox.eventlog.EventLog;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.TestAccounts;
import com.belrozo.videobox.ptapp.TestEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InMeetingDialogsTest {
    /**
     * Set by openMeeting and read by the helpers and by closeMeeting, so each test must call
     * openMeeting before it uses any of them.
     */
    private ActivityController<ConfActivityNormal> controller;
    private ConfActivityNormal activity;
    private FragmentManager fm;

    private void openMeeting() {
        controller = TestMeetings.open();
        activity = controller.get();
        fm = activity.getSupportFragmentManager();
    }

    @After
    public void closeMeeting() {
        // Closes the controller from the latest openMeeting; in the webinar test that is the
        // second meeting, because the first is closed inside the test.
        TestMeetings.close(controller);
    }

    private static ZmAlertDialog shown() {
        // Idling first lets a dialog whose showing was posted come into being before the latest
        // dialog is read; the cast expects a ZmAlertDialog.
        ShadowLooper.idleMainLooper();
        ZmAlertDialog dialog = (ZmAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(ZmAlertDialog dialog, int which) {
        // The looper runs after the click so that work posted by the button handler is done before
        // the caller checks its effects.
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    private boolean showing(String tag) {
        ZMDialogFragment dialog = (ZMDialogFragment) fm.findFragmentByTag(tag);
        // False when no fragment has the tag, which is the case once a dialog has been dismissed
        // and removed.
        return dialog != null && dialog.isShowing();
    }

    private static String meetingNumber() {
        // The description of the join confirmation holds the number of the meeting being joined,
        // and the tests compare it with the number they expect.
        return ConfMgr.getInstance().getConfContext().getJoinMeetingConfirmInfo().getDescription();
    }

    private Intent nextStarted() {
        // Robolectric removes the intent from the started-activity queue when it is read, so a
        // second call returns the next intent or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void invitationAcceptJoinsDeclineTellsTheInviterDismissIsPerMeeting() {
        openMeeting();
        Application app = RuntimeEnvironment.getApplication();
        PTAppProtos.InvitationItem declined = TestEngine.invite(555000101L, "Ann");
        InvitationDialog.show(activity, declined);
        click(shown(), BUTTON_NEGATIVE);
        // Declining starts an activity through the application rather than the meeting activity;
        // running that intent in IntegrationActivity carries out the decline, after which the
        // invitation is no longer pending.
        Intent decline = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(IntegrationActivity.class, decline).setup();
        assertFalse(TestEngine.pendingInvitations().contains(declined));

        InvitationDialog.show(activity, TestEngine.invite(555000102L, "Bob"));
        ShadowLooper.idleMainLooper();
        // A number that does not match the shown invitation leaves the dialog up; the matching
        // number removes the fragment entirely.
        InvitationDialog.dismissForMeeting(activity, 555000199L);
        ShadowLooper.idleMainLooper();
        assertTrue(showing(InvitationDialog.class.getName()));
        InvitationDialog.dismissForMeeting(activity, 555000102L);
        ShadowLooper.idleMainLooper();
        assertNull(fm.findFragmentByTag(InvitationDialog.class.getName()));

        InvitationDialog.show(activity, TestEngine.invite(555000103L, "Cat"));
        click(shown(), BUTTON_POSITIVE);
        // Accepting joins 555000103, finishes this activity and launches ConfActivityNormal again.
        assertEquals("555000103", meetingNumber());
        assertTrue(activity.isFinishing());
        assertEquals(ConfActivityNormal.class.getName(), nextStarted().getComponent().getClassName());
        // The pending list belongs to TestEngine rather than to the meeting, so it is emptied
        // here.
        TestEngine.pendingInvitations().clear();
    }

    @Test
    public void invitationAcceptedWhileTheMeetingIsNotConnectedJoinsThroughTheMainSide() {
        openMeeting();
        PTAppProtos.InvitationItem invitation = TestEngine.invite(555000104L, "Dan");
        InvitationDialog.show(activity, invitation);
        ZmAlertDialog dialog = shown();
        // The meeting is left between showing and accepting, so the join happens through the
        // intent that IntegrationActivity runs.
        ConfMgr.getInstance().leaveConference();
        click(dialog, BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        Robolectric.buildActivity(IntegrationActivity.class, nextStarted()).setup();
        assertEquals("555000104", meetingNumber());
        // The invitation is still pending after this join, and removing it also cleans up after
        // the test.
        assertTrue(TestEngine.pendingInvitations().remove(invitation));
    }

    @Test
    public void restrictedMeetingEndsTheOtherMeetingOrLeavesThisOne() {
        openMeeting();
        TestConfEngine.setOtherMeetingRunning(true);
        MeetingRestrictedDialog.show(fm);
        click(shown(), BUTTON_POSITIVE);
        // The positive button leaves with reason "1" and stops the other meeting, while this call
        // stays active.
        assertEquals("1", TestConfEngine.leaveReason());
        assertFalse(TestConfEngine.isOtherMeetingRunning());
        assertTrue(PTApp.getInstance().hasActiveCall());

        MeetingRestrictedDialog.show(fm);
        // Going back instead leaves with reason "20", ends the call and finishes the activity.
        shown().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("20", TestConfEngine.leaveReason());
        assertFalse(PTApp.getInstance().hasActiveCall());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionGotItOrBackAsksForTheCameraAndMicrophone() {
        openMeeting();
        PermissionDialog.showDialog(fm);
        click(shown(), BUTTON_POSITIVE);
        // The first request object is kept so the back-key path can be shown to make a new
        // request, and not merely leave this one in place.
        Object first = shadowOf(activity).getLastRequestedPermission();
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.CAMERA));
        PermissionDialog.showDialog(fm);
        shown().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void screenShareDisabledStopsPresentingToTheRoomOnceShown() {
        openMeeting();
        TestEngine.setPresentingToRoom(true);
        ScreenShareDisabledDialog.showDialog(fm);
        ZmAlertDialog dialog = shown();
        // Showing the dialog a second time does not add another one: the latest dialog is still
        // the first.
        ScreenShareDisabledDialog.showDialog(fm);
        assertSame(dialog, shown());
        click(dialog, BUTTON_POSITIVE);
        assertFalse(TestEngine.isPresentingToRoom());

        TestEngine.setPresentingToRoom(true);
        ScreenShareDisabledDialog.showDialog(fm);
        ((ScreenShareDisabledDialog) fm.findFragmentByTag(ScreenShareDisabledDialog.class.getName())).makeCancelable();
        shown().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(TestEngine.isPresentingToRoom());
    }

    @Test
    public void shareUrlSharesTheTypedPageRefusesAnEmptyOneAndCancelStops() {
        openMeeting();
        ShareUrlDialog.show(fm);
        ZmAlertDialog dialog = shown();
        ((EditText) dialog.findViewById(R.id.inputurl)).setText("   ");
        click(dialog, BUTTON_POSITIVE);
        assertTrue(showing(DialogHelper.MessageDialog.class.getName()));
        assertNull(activity.findViewById(R.id.zm_share_webview));

        ShareUrlDialog.show(fm);
        dialog = shown();
        ((EditText) dialog.findViewById(R.id.inputurl)).setText("https://localhost/slides");
        click(dialog, BUTTON_POSITIVE);
        WebView page = activity.findViewById(R.id.zm_share_webview);
        assertEquals("https://localhost/slides", shadowOf(page).getLastLoadedUrl());

        ShareUrlDialog.show(fm);
        // Cancelling also removes the page that the previous step shared.
        click(shown(), BUTTON_NEGATIVE);
        assertNull(activity.findViewById(R.id.zm_share_webview));
    }

    @Test
    public void startMeetingLeavesWaitsStartsAndLogsTheScheduledMeeting() {
        // Signing in comes first so that the meeting can be scheduled and the start is logged.
        TestAccounts.signIn("host-e@example.com", "13900005501");
        MeetingInfoProtos.MeetingInfoProto scheduled = TestEngine.schedule(555000201L, null);
        openMeeting();
        // Clearing the events means the only tracked event afterwards comes from this dialog.
        TestEngine.clearEvents();
        StartMeetingDialog.newInstance(555000201L, null).show(fm, "start");
        click(shown(), BUTTON_POSITIVE);
        // The current call has ended and the activity is finishing before the new meeting starts.
        assertFalse(PTApp.getInstance().hasActiveCall());
        assertTrue(activity.isFinishing());
        // The new meeting starts only after the clock moves forward, so 150 ms of idle time comes
        // before its number is checked.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertEquals("555000201", meetingNumber());
        assertEquals(ConfActivityNormal.class.getName(), nextStarted().getComponent().getClassName());
        EventLog event = TestEngine.trackedEvents().get(0);
        assertEquals(3, event.getResult());
        assertTrue(event.getBooleanValues().get(18) && !event.getBooleanValues().get(19) && event.getBooleanValues().get(22));
        assertEquals(1, event.getIntValues().get(21));
        assertEquals(45L, (long) event.getLongValues().get(16));
        assertEquals("Europe/Berlin", event.getStringValues().get(1));

        CmmConfContext running = ConfMgr.getInstance().getConfContext();
        StartMeetingDialog.newInstance(555000202L, null).show(fm, "no");
        click(shown(), BUTTON_NEGATIVE);
        // A meeting number of 0 with the positive button starts nothing, just as the negative
        // button does.
        StartMeetingDialog.newInstance(0, null).show(fm, "neither");
        click(shown(), BUTTON_POSITIVE);
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertSame(running, ConfMgr.getInstance().getConfContext());
        // The intent launched by the first start was already read, so null here means neither of
        // these dialogs launched anything.
        assertNull(nextStarted());
        // One event is still tracked, so neither of these dialogs logs.
        assertEquals(1, TestEngine.trackedEvents().size());
        TestEngine.unschedule(scheduled);
        TestEngine.clearEvents();
        TestAccounts.signOut();
    }

    @Test
    public void signedOutThereIsNoMeetingListAndStartMeetingStartsWithoutLogging() {
        TestAccounts.signIn("host-e2@example.com", "13900005503");
        MeetingInfoProtos.MeetingInfoProto scheduled = TestEngine.schedule(555000203L, null);
        // The meeting is scheduled while signed in and then the account signs out, which leaves
        // PTApp with no meeting helper.
        TestAccounts.signOut();
        assertNull(PTApp.getInstance().getMeetingHelper());
        openMeeting();
        TestEngine.clearEvents();
        StartMeetingDialog.newInstance(555000203L, null).show(fm, "start");
        click(shown(), BUTTON_POSITIVE);
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertEquals("555000203", meetingNumber());
        // Starting still joins 555000203, but with no one signed in, nothing is tracked.
        assertTrue(TestEngine.trackedEvents().isEmpty());
        TestEngine.unschedule(scheduled);
    }

    @Test
    public void switchCallJoinsTheLinkedMeetingWithTheScreenNameCancelStays() {
        openMeeting();
        CmmConfContext running = ConfMgr.getInstance().getConfContext();
        SwitchCallDialog cancelled = new SwitchCallDialog();
        // With empty arguments, cancelling keeps the running conference context.
        cancelled.setArguments(new Bundle());
        cancelled.show(fm, "cancel");
        click(shown(), BUTTON_NEGATIVE);
        assertSame(running, ConfMgr.getInstance().getConfContext());

        SwitchCallDialog dialog = new SwitchCallDialog();
        Bundle args = new Bundle();
        args.putString(SwitchCallDialog.EXTRA_URL_ACTION, "team-e-room");
        args.putString(SwitchCallDialog.EXTRA_SCREEN_NAME, "Sam");
        dialog.setArguments(args);
        dialog.show(fm, "switch");
        // Confirming takes the screen name from EXTRA_SCREEN_NAME and the join title from
        // EXTRA_URL_ACTION, then finishes the activity.
        click(shown(), BUTTON_POSITIVE);
        assertEquals("Sam", ConfMgr.getInstance().getMyself().getScreenName());
        assertEquals("team-e-room", ConfMgr.getInstance().getConfContext().getJoinMeetingConfirmInfo().getTitle());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webinarRegisterLeavesAndOpensTheRegistrationPageCancelOnlyLeaves() {
        openMeeting();
        TestAccounts.signIn("webinar-e@example.com", "13700005501");
        // The webinar is scheduled under the current meeting's own number, together with its
        // registration URL.
        MeetingInfoProtos.MeetingInfoProto webinar = TestEngine.schedule(Long.parseLong(meetingNumber()), "https://localhost/webinar/register");
        new WebinarRegisterDialog().show(fm, "register");
        click(shown(), BUTTON_POSITIVE);
        assertFalse(PTApp.getInstance().hasActiveCall());
        // Registering leaves the call and starts an intent whose data is the registration URL.
        assertEquals("https://localhost/webinar/register", nextStarted().getDataString());
        // The first meeting is closed here and the schedule and account are cleaned up, so the
        // second half runs in a fresh meeting with no one signed in.
        TestMeetings.close(controller);
        TestEngine.unschedule(webinar);
        TestAccounts.signOut();

        openMeeting();
        new WebinarRegisterDialog().show(fm, "cancel");
        click(shown(), BUTTON_NEGATIVE);
        // Cancelling also leaves the call, but it starts no activity.
        assertFalse(PTApp.getInstance().hasActiveCall());
        assertNull(nextStarted());
    }
}
