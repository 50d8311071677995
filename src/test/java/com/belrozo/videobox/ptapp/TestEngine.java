package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.eventlog.EventLog;

import java.util.List;

/**
 * Reaches the state of the engine and server stand-ins of this package: what the log service got,
 * invitations, the meeting server's meetings, the share to a room.
 */
public final class TestEngine {
    private TestEngine() {
    }

    /** The events the log-upload service received; the list is cleared first by clearEvents. */
    public static List<EventLog> trackedEvents() {
        return MonitorLogService.trackedEvents;
    }

    public static void clearEvents() {
        MonitorLogService.trackedEvents.clear();
    }

    /** An invitation from another user to the meeting, as the engine receives it. */
    public static PTAppProtos.InvitationItem invite(long meetingNumber, String from) {
        PTAppProtos.InvitationItem invitation = new PTAppProtos.InvitationItem();
        invitation.meetingNumber = meetingNumber;
        invitation.fromUserScreenName = from;
        PTApp.getInstance().invitations.add(invitation);
        return invitation;
    }

    public static List<PTAppProtos.InvitationItem> pendingInvitations() {
        return PTApp.getInstance().invitations;
    }

    /** A meeting the meeting server lists; a registration URL makes it a webinar. */
    public static MeetingInfoProtos.MeetingInfoProto schedule(long meetingNumber, String webinarRegUrl) {
        MeetingInfoProtos.MeetingInfoProto meeting = new MeetingInfoProtos.MeetingInfoProto();
        meeting.meetingNumber = meetingNumber;
        meeting.type = MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT;
        meeting.startTime = 1700000000000L;
        meeting.duration = 45;
        meeting.timeZoneId = "Europe/Berlin";
        meeting.hostVideoOff = true;
        meeting.canJoinBeforeHost = true;
        meeting.voipOff = true;
        meeting.webinar = webinarRegUrl != null;
        meeting.webinarRegUrl = webinarRegUrl == null ? "" : webinarRegUrl;
        PTApp.getInstance().meetingHelper.meetings.add(meeting);
        return meeting;
    }

    public static void unschedule(MeetingInfoProtos.MeetingInfoProto meeting) {
        PTApp.getInstance().meetingHelper.meetings.remove(meeting);
    }

    public static void setPresentingToRoom(boolean presenting) {
        PTApp.getInstance().presentingToRoom = presenting;
    }

    public static boolean isPresentingToRoom() {
        return PTApp.getInstance().presentingToRoom;
    }
}
