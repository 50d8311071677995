package com.belrozo.videobox.view;

/**
 * A webinar attendee as the in-meeting chat lists it: its node id in the meeting and its jid.
 */
public class ConfChatAttendeeItem {
    public long nodeID;
    public String jid;
}
