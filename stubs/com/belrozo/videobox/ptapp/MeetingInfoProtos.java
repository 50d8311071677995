/*
 * Stand-in for the engine's protobuf messages of meetings (MeetingInfoProtos): plain data holders
 * with the getters the app calls, filled by the meeting-server stand-in (MeetingHelper).
 */
package com.belrozo.videobox.ptapp;

public class MeetingInfoProtos {
    public static class MeetingInfoProto {
        public enum MeetingType {
            NORMAL,
            REPEAT
        }

        long meetingNumber;
        String topic = "";
        MeetingType type = MeetingType.NORMAL;
        long startTime;
        int duration;
        String timeZoneId = "";
        int repeatType;
        long repeatEndTime;
        boolean hostVideoOff;
        boolean attendeeVideoOff;
        boolean canJoinBeforeHost;
        boolean usePmiAsMeetingID;
        boolean isSelfTelephonyOn;
        boolean telephonyOff;
        boolean voipOff;
        /** 0 a meeting of its own, 1 the personal meeting room, 2 a meeting on the personal meeting id. */
        int extendMeetingType;
        boolean disablePMIMeeting;
        boolean webinar;
        String webinarRegUrl = "";

        public long getMeetingNumber() {
            return meetingNumber;
        }

        public String getTopic() {
            return topic;
        }

        public MeetingType getType() {
            return type;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getDuration() {
            return duration;
        }

        public String getTimeZoneId() {
            return timeZoneId;
        }

        public int getRepeatType() {
            return repeatType;
        }

        public long getRepeatEndTime() {
            return repeatEndTime;
        }

        public boolean getHostVideoOff() {
            return hostVideoOff;
        }

        public boolean getAttendeeVideoOff() {
            return attendeeVideoOff;
        }

        public boolean getCanJoinBeforeHost() {
            return canJoinBeforeHost;
        }

        public boolean getUsePmiAsMeetingID() {
            return usePmiAsMeetingID;
        }

        public boolean getIsSelfTelephonyOn() {
            return isSelfTelephonyOn;
        }

        public boolean getTelephonyOff() {
            return telephonyOff;
        }

        public boolean getVoipOff() {
            return voipOff;
        }

        public int getExtendMeetingType() {
            return extendMeetingType;
        }

        public boolean getDisablePMIMeeting() {
            return disablePMIMeeting;
        }

        public boolean isWebinar() {
            return webinar;
        }

        public String getWebinarRegUrl() {
            return webinarRegUrl;
        }
    }
}
