/*
 * Stand-in for the engine's meeting list and the meeting server behind it: the meetings scheduled
 * for the signed-in account and the events of its linked calendar, kept in memory.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class MeetingHelper {
    final List<MeetingInfoProtos.MeetingInfoProto> meetings = new ArrayList<>();
    final PTAppProtos.GoogCalendarEventList calendarEvents = new PTAppProtos.GoogCalendarEventList();

    @Nullable
    public MeetingInfoProtos.MeetingInfoProto getMeetingItemByNumber(long meetingNumber) {
        for (MeetingInfoProtos.MeetingInfoProto meeting : meetings) {
            if (meeting.getMeetingNumber() == meetingNumber) {
                return meeting;
            }
        }
        return null;
    }

    public int getFilteredMeetingCount() {
        return meetings.size();
    }

    @Nullable
    public MeetingInfoProtos.MeetingInfoProto getFilteredMeetingItemByIndex(int index) {
        return index >= 0 && index < meetings.size() ? meetings.get(index) : null;
    }

    public PTAppProtos.GoogCalendarEventList getCalendarEvents() {
        return calendarEvents;
    }
}
