/*
 * Drives the in-meeting verification-code sheet in a test meeting. It shows the sheet and reads
 * the code back from its eight text groups to compare with what ConfMgr reports. It then moves the
 * main looper's clock to check the age label, and checks that a refresh after the meeting's key
 * changes shows the new code. Pressing back must remove the sheet and leave the info sheet in its
 * place.
 */
package com.belrozo.videobox.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.R;
import com.belrozo.videobox.TestMeetings;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TestConfEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InMeetingVerifyCodeSheetTest {
    /**
     * shownCode joins the groups in this order, so the ids must follow the order in which the
     * code's characters are split across the sheet.
     */
    private static final int[] GROUPS = {R.id.num11, R.id.num12, R.id.num13, R.id.num14,
            R.id.num21, R.id.num22, R.id.num23, R.id.num24};

    /**
     * Each group must hold exactly five characters, so a correct sheet yields a 40-character
     * string; a group of any other length fails here rather than in the later comparison.
     */
    private static String shownCode(View sheet) {
        StringBuilder code = new StringBuilder();
        for (int id : GROUPS) {
            String group = ((TextView) sheet.findViewById(id)).getText().toString();
            assertEquals(5, group.length());
            code.append(group);
        }
        return code.toString();
    }

    private static String age(View sheet) {
        return ((TextView) sheet.findViewById(R.id.time)).getText().toString();
    }

    /**
     * JUnit builds a new instance for each test method, so each test gets its own meeting,
     * released in closeMeeting.
     */
    private final ActivityController<ConfActivityNormal> meeting = TestMeetings.open();

    @After
    public void closeMeeting() {
        TestMeetings.close(meeting);
    }

    @Test
    public void sheetShowsTheCodeInGroupsAndItsAgeRefreshRereadsBothBackOpensTheInfoSheet() {
        FragmentManager fm = meeting.get().getSupportFragmentManager();
        InMeetingVerifyCodeSheet.show(fm);
        InMeetingVerifyCodeSheet sheet = (InMeetingVerifyCodeSheet) fm.findFragmentByTag(InMeetingVerifyCodeSheet.TAG);
        // show must commit at once, since the fragment is found by its tag and its view required
        // with no looper idling in between.
        View view = sheet.requireView();
        String code = ConfMgr.getInstance().getE2EMeetingSecurityCode();
        assertEquals(code, shownCode(view));
        assertEquals("Updated a few seconds ago", age(view));

        // 150 s is two and a half minutes and reads as 2 minutes, so the label rounds down;
        // refreshSecurityCode recomputes it after the clock moves.
        ShadowLooper.idleMainLooper(150, TimeUnit.SECONDS);
        sheet.refreshSecurityCode();
        assertEquals("Updated 2 minutes ago", age(view));
        // Total time since showing is now 9000 s, two and a half hours, shown as 2 hours.
        ShadowLooper.idleMainLooper(9000 - 150, TimeUnit.SECONDS);
        sheet.refreshSecurityCode();
        assertEquals("Updated 2 hours ago", age(view));

        // someone joins: the meeting's key, and so its code, is made anew
        ConfMgr.getInstance().handleUserCmd(48, TestConfEngine.putOnHold("Vera").getNodeId());
        // The refresh must both pick up the new code and reset the age to its newest wording.
        sheet.refreshSecurityCode();
        assertNotEquals(code, shownCode(view));
        assertEquals(ConfMgr.getInstance().getE2EMeetingSecurityCode(), shownCode(view));
        assertEquals("Updated a few seconds ago", age(view));

        // Idling runs the fragment transactions before the tags are checked; the info sheet's
        // meeting-number field must show the join confirmation description.
        view.findViewById(R.id.back).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(fm.findFragmentByTag(InMeetingVerifyCodeSheet.TAG));
        InMeetingInfoSheet info = (InMeetingInfoSheet) fm.findFragmentByTag(InMeetingInfoSheet.TAG);
        assertEquals(ConfMgr.getInstance().getConfContext().getJoinMeetingConfirmInfo().getDescription(),
                ((TextView) info.requireView().findViewById(R.id.txtMeetingNumber)).getText().toString());
    }
}
