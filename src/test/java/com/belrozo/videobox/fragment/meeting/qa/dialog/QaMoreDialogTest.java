/*
 * Tests the Q&A options page that QaMoreDialog.show starts from a webinar meeting activity. Each
 * test opens a webinar in @Before, builds the started SimpleActivity in openOptions() and taps or
 * reads its views through small helpers. Each tap is checked both on the page and in ConfMgr.
 * @After destroys the page, then closes the webinar, so openOptions must have run in every test.
 */
package com.belrozo.videobox.fragment.meeting.qa.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckedTextView;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.TestMeetings;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TestConfEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QaMoreDialogTest {
    private ActivityController<ConfActivityNormal> meeting;
    /**
     * Set by openOptions(); closeWebinar() destroys it.
     */
    private ActivityController<SimpleActivity> pageController;
    private SimpleActivity page;

    @Before
    public void openWebinar() {
        meeting = TestMeetings.openWebinar();
    }

    @After
    public void closeWebinar() {
        pageController.pause().stop().destroy();
        TestMeetings.closeWebinar(meeting);
    }

    private void openOptions() {
        // show starts an activity from the meeting rather than adding a dialog, so the page is
        // built from the next started intent.
        QaMoreDialog.show(meeting.get());
        pageController = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(meeting.get()).getNextStartedActivity()).setup();
        page = pageController.get();
    }

    private void tap(int id) {
        page.findViewById(id).performClick();
        // Idling applies the refresh each tap posts before the checks run.
        ShadowLooper.idleMainLooper();
    }

    private boolean checked(int id) {
        return ((CheckedTextView) page.findViewById(id)).isChecked();
    }

    private boolean shown(int id) {
        // True only for VISIBLE; both INVISIBLE and GONE count as not shown.
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void optionsShowTheSettingsTapsSendTheirCommandsAndStatusRefreshesBackCloses() {
        openOptions();
        // Defaults of this webinar: anonymous questions off, all questions visible, upvote on,
        // comments off.
        assertFalse(checked(R.id.chkAllowAskQA));
        assertTrue(shown(R.id.imgSelectedAllQuestions));
        assertFalse(shown(R.id.imgSelectedAnswerQaOnly));
        assertTrue(checked(R.id.chkCanUpVote));
        assertFalse(checked(R.id.chkCanComment));

        tap(R.id.optionChkAllowAskQA);
        tap(R.id.optionChkCanUpVote);
        tap(R.id.optionChkCanComment);
        // Each tap flips both its box and the matching engine setting.
        assertTrue(checked(R.id.chkAllowAskQA) && ConfMgr.getInstance().isAllowAskQuestionAnonymously());
        assertFalse(checked(R.id.chkCanUpVote) || ConfMgr.getInstance().isAllowAttendeeUpvoteQuestion());
        assertTrue(checked(R.id.chkCanComment) && ConfMgr.getInstance().isAllowAttendeeAnswerQuestion());

        tap(R.id.llAnswerQaOnly);
        assertFalse(ConfMgr.getInstance().isAllowAttendeeViewAllQuestion());
        assertTrue(shown(R.id.imgSelectedAnswerQaOnly));
        // Choosing answered-only stops attendees seeing all questions and hides the upvote row.
        assertEquals(View.GONE, page.findViewById(R.id.optionChkCanUpVote).getVisibility());
        tap(R.id.llAllQuestions);
        // Going back to all questions restores visibility, and the comment row shows again.
        assertTrue(ConfMgr.getInstance().isAllowAttendeeViewAllQuestion() && shown(R.id.optionChkCanComment));

        // the host changes a setting elsewhere: its command status refreshes the page
        ConfMgr.getInstance().handleConfCmd(126);
        // Command 126 changes the engine outside the page and the page refreshes; afterwards the
        // anonymous-question box reads unchecked.
        ShadowLooper.idleMainLooper();
        assertFalse(checked(R.id.chkAllowAskQA));

        tap(R.id.btnBack);
        assertTrue(page.isFinishing());
    }

    @Test
    public void lockedSettingsAreDimmedKeepTheirCheckWhenTheCommandIsRefusedDismissCloses() {
        // With Q&A settings locked, the rows start disabled.
        TestConfEngine.lockQaSettings(true);
        openOptions();
        assertFalse(page.findViewById(R.id.optionChkCanUpVote).isEnabled());
        assertFalse(page.findViewById(R.id.llAnswerQaOnly).isEnabled());
        tap(R.id.optionChkCanUpVote);
        tap(R.id.llAnswerQaOnly);
        // Taps on the locked rows leave the boxes, the selection and the engine unchanged.
        assertTrue(checked(R.id.chkCanUpVote) && ConfMgr.getInstance().isAllowAttendeeUpvoteQuestion());
        assertTrue(shown(R.id.imgSelectedAllQuestions) && ConfMgr.getInstance().isAllowAttendeeViewAllQuestion());

        // Dismissing through the fragment manager finishes the hosting page.
        QaMoreDialog.dismiss(page.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }
}
