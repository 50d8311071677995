/*
 * Builds list entries from three sources: a meeting info proto, another item, or a calendar event.
 * Factories set the fields once and getters only read them; the two recurrence-copy fields are the
 * only ones changed afterwards, through their setters. A caller turns a copy into one occurrence
 * by calling setRecCopy(true) and setRecCopyStartTime, and getRealStartTime then reports that
 * occurrence's time instead of the series start.
 */
package com.belrozo.videobox.view;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;

/**
 * A meeting as the meeting lists show it: a scheduled meeting, or an event of the linked calendar.
 * A recurrence copy stands for one occurrence of a recurring meeting and starts at its own time.
 */
public class ScheduledMeetingItem {
    /**
     * Milliseconds per minute, used to turn a calendar event's end minus start into minutes.
     */
    private static final long MINUTE_MS = 60000L;

    private long meetingNo;
    private String topic = "";
    private long startTime;
    private long duration;
    /**
     * Calendar items never set a time zone, so they keep this empty default.
     */
    private String timeZoneId = "";
    private boolean recurring;
    private int repeatType;
    private long repeatEndTime;
    private boolean hostVideoOff;
    private boolean attendeeVideoOff;
    private boolean canJoinBeforeHost;
    private boolean usePmiAsMeetingID;
    private boolean selfTelephoneOn;
    private boolean telephonyOff;
    private boolean voipOff;
    private int extendMeetingType;
    private boolean disablePMIMeeting;
    /** A calendar event that leads to a meeting of this app's service. */
    private boolean zoomMeeting = true;
    /**
     * Neither recurrence-copy field is copied by fromMeetingItem, so every new item starts as
     * false and 0 until the setters run.
     */
    private boolean recCopy;
    private long recCopyStartTime;

    /**
     * zoomMeeting is left at its default of true here, so every item built from meeting info
     * counts as a service meeting.
     */
    @NonNull
    public static ScheduledMeetingItem fromMeetingInfo(@NonNull MeetingInfoProtos.MeetingInfoProto info) {
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.meetingNo = info.getMeetingNumber();
        item.topic = info.getTopic();
        item.startTime = info.getStartTime();
        item.duration = info.getDuration();
        item.timeZoneId = info.getTimeZoneId();
        // Only the REPEAT type counts as recurring; any other type gives false.
        item.recurring = info.getType() == MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT;
        item.repeatType = info.getRepeatType();
        item.repeatEndTime = info.getRepeatEndTime();
        item.hostVideoOff = info.getHostVideoOff();
        item.attendeeVideoOff = info.getAttendeeVideoOff();
        item.canJoinBeforeHost = info.getCanJoinBeforeHost();
        item.usePmiAsMeetingID = info.getUsePmiAsMeetingID();
        item.selfTelephoneOn = info.getIsSelfTelephonyOn();
        item.telephonyOff = info.getTelephonyOff();
        item.voipOff = info.getVoipOff();
        item.extendMeetingType = info.getExtendMeetingType();
        item.disablePMIMeeting = info.getDisablePMIMeeting();
        return item;
    }

    /**
     * A copy of the item, to be made a recurrence copy.
     */
    @NonNull
    public static ScheduledMeetingItem fromMeetingItem(@NonNull ScheduledMeetingItem other) {
        // Every field but the two recurrence-copy ones is carried over, so the copy still starts
        // at the series start until the setters are called.
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.meetingNo = other.meetingNo;
        item.topic = other.topic;
        item.startTime = other.startTime;
        item.duration = other.duration;
        item.timeZoneId = other.timeZoneId;
        item.recurring = other.recurring;
        item.repeatType = other.repeatType;
        item.repeatEndTime = other.repeatEndTime;
        item.hostVideoOff = other.hostVideoOff;
        item.attendeeVideoOff = other.attendeeVideoOff;
        item.canJoinBeforeHost = other.canJoinBeforeHost;
        item.usePmiAsMeetingID = other.usePmiAsMeetingID;
        item.selfTelephoneOn = other.selfTelephoneOn;
        item.telephonyOff = other.telephonyOff;
        item.voipOff = other.voipOff;
        item.extendMeetingType = other.extendMeetingType;
        item.disablePMIMeeting = other.disablePMIMeeting;
        item.zoomMeeting = other.zoomMeeting;
        return item;
    }

    /**
     * A calendar event; its times are milliseconds in decimal text, and missing ones count as 0.
     */
    @NonNull
    public static ScheduledMeetingItem fromGoogCalendarEvent(@NonNull PTAppProtos.GoogCalendarEvent event, boolean zoomMeeting) {
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.meetingNo = event.getMeetNo();
        item.topic = event.getTopic();
        // Calendar items set only number, topic, start, duration and the flag; the repeat fields
        // and meeting options stay false or 0.
        item.startTime = parseTime(event.getStartTime());
        // Example: start "1000000" and end "4600000" differ by 3600000 ms, giving 60 minutes.
        // Integer division drops a partial minute, so 90000 ms gives 1. A missing or earlier end
        // makes the difference negative, and Math.max clamps it to 0.
        item.duration = Math.max(0, parseTime(event.getEndTime()) - item.startTime) / MINUTE_MS;
        item.zoomMeeting = zoomMeeting;
        return item;
    }

    @NonNull
    public static ScheduledMeetingItem fromGoogCalendarEventForNotZoomMeeting(@NonNull PTAppProtos.GoogCalendarEvent event) {
        // Same as fromGoogCalendarEvent with the flag false.
        return fromGoogCalendarEvent(event, false);
    }

    private static long parseTime(String time) {
        try {
            // Long.parseLong throws NumberFormatException for null, empty or non-numeric text, so
            // each of these gives 0.
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getMeetingNo() {
        return meetingNo;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * When this item starts: a recurrence copy at its occurrence.
     */
    public long getRealStartTime() {
        // With recCopy set but setRecCopyStartTime never called, this returns 0.
        return recCopy ? recCopyStartTime : startTime;
    }

    /** The duration in minutes. */
    public long getDuration() {
        return duration;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public long getRepeatEndTime() {
        return repeatEndTime;
    }

    public boolean isHostVideoOff() {
        return hostVideoOff;
    }

    public boolean isAttendeeVideoOff() {
        return attendeeVideoOff;
    }

    public boolean getCanJoinBeforeHost() {
        return canJoinBeforeHost;
    }

    public boolean isUsePmiAsMeetingID() {
        return usePmiAsMeetingID;
    }

    public boolean isSelfTelephoneOn() {
        return selfTelephoneOn;
    }

    public boolean isTelephonyOff() {
        return telephonyOff;
    }

    public boolean isVoipOff() {
        return voipOff;
    }

    public int getExtendMeetingType() {
        return extendMeetingType;
    }

    public boolean isDisablePMIMeeting() {
        return disablePMIMeeting;
    }

    /**
     * Takes effect in getRealStartTime only together with setRecCopyStartTime.
     */
    public void setRecCopy(boolean isRecCopy) {
        recCopy = isRecCopy;
    }

    public void setRecCopyStartTime(long recCopyStartTime) {
        this.recCopyStartTime = recCopyStartTime;
    }
}
