/*
 * Stand-in for the engine's meeting list and the meeting server behind it: the meetings scheduled
 * for the signed-in account and the events of its linked calendar, kept in memory; the account's
 * personal meeting and whether it always starts meetings on its personal meeting ID.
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

    // ---- personal meeting of the signed-in account ----

    /** The personal meeting room of the signed-in account; null when none is signed in. */
    @Nullable
    public MeetingInfoProtos.MeetingInfoProto getPmiMeetingItem() {
        PTApp.Account account = PTApp.getInstance().signedInAccount();
        if (account == null) {
            return null;
        }
        MeetingInfoProtos.MeetingInfoProto meeting = new MeetingInfoProtos.MeetingInfoProto();
        meeting.meetingNumber = account.pmi;
        meeting.extendMeetingType = 1;
        return meeting;
    }

    public boolean alwaysUsePMI() {
        PTApp.Account account = PTApp.getInstance().signedInAccount();
        return account != null && account.alwaysUsePMI;
    }

    /** Kept by the account server for the signed-in account; refused when none is signed in. */
    public boolean setAlwaysUsePMI(boolean alwaysUsePMI) {
        PTApp.Account account = PTApp.getInstance().signedInAccount();
        if (account == null) {
            return false;
        }
        account.alwaysUsePMI = alwaysUsePMI;
        return true;
    }

    /** The account server takes a personal meeting ID of ten digits for a paid account; else it refuses. */
    public boolean modifyPmi(long pmi) {
        PTApp.Account account = PTApp.getInstance().signedInAccount();
        if (account == null || !account.paid || pmi < 1000000000L || pmi > 9999999999L) {
            return false;
        }
        account.pmi = pmi;
        return true;
    }
}
