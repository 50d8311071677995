/*
 * Checks the events that MeetingEventLogger hands to the test engine, in the order they were
 * logged. Two events are logged while the meeting is open and one after it closes. Only the first
 * event's meeting-id value (key 11) is checked inside the meeting, and the third shows that value
 * becomes empty after close. The leave-mode event is checked for its result, boolean key 14 and
 * string key 24.
 */
package com.belrozo.videobox.eventlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.TestMeetings;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.TestEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MeetingEventLoggerTest {

    @Test
    public void sentEventsCarryTheMeetingIdInAMeetingAndNoneOutsideLeaveModeItsOwnKey() {
        ActivityController<ConfActivityNormal> controller = TestMeetings.open();
        String meetingId = ConfMgr.getInstance().getConfContext().getMeetingId();
        // Clearing after the open makes index 0 below the leave event rather than an event from
        // the meeting's start.
        TestEngine.clearEvents();
        MeetingEventLogger.logMeetingLeave();
        MeetingEventLogger.logLeaveWithMode(false, false);
        TestMeetings.close(controller);
        // Logged after close, so its key-11 value is checked as empty.
        MeetingEventLogger.logShareStop();

        EventLog leave = TestEngine.trackedEvents().get(0);
        assertEquals(12, leave.getEventType());
        assertEquals(59, leave.getAction());
        assertEquals(110, leave.getResult());
        // The leave event carries "0" under key 63 beside the meeting id.
        assertEquals("0", leave.getStringValues().get(63));
        assertEquals(meetingId, leave.getStringValues().get(11));
        EventLog mode = TestEngine.trackedEvents().get(1);
        assertEquals(1, mode.getResult());
        assertFalse(mode.getBooleanValues().get(14));
        // The leave-mode event leaves key 24 as an empty string rather than the meeting id.
        assertEquals("", mode.getStringValues().get(24));
        assertEquals("", TestEngine.trackedEvents().get(2).getStringValues().get(11));
        // Cleared here because this class has no @After hook.
        TestEngine.clearEvents();
    }
}
