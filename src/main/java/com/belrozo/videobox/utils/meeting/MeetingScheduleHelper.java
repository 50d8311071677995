package com.belrozo.videobox.utils.meeting;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.ScheduledMeetingItem;

/**
 * The scheduling options of meetings.
 */
public final class MeetingScheduleHelper {

    private MeetingScheduleHelper() {
    }

    /**
     * Whether attendees may join before the host under the meeting's own settings: a meeting held
     * on the personal meeting id follows that id's settings instead.
     */
    public static boolean getJoinOptionFlag(boolean canJoinBeforeHost, boolean usePmiAsMeetingID) {
        return canJoinBeforeHost && !usePmiAsMeetingID;
    }

    /**
     * The running meeting as scheduled, or null outside a meeting or for a meeting not scheduled.
     */
    @Nullable
    public static ScheduledMeetingItem getScheduledMeetingItem() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext == null ? null : confContext.getMeetingItem();
        return meetingItem == null ? null : ScheduledMeetingItem.fromMeetingInfo(meetingItem);
    }
}
