/*
 * Stand-in for the engine's protobuf messages (PTAppProtos): plain data holders with the getters the app calls.
 */
package com.belrozo.videobox.ptapp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PTAppProtos {
    /** An invitation to a meeting, sent by another user; it travels as bytes. */
    public static class InvitationItem {
        long meetingNumber;
        String fromUserScreenName = "";
        String senderJID = "";
        String callerPhoneNumber = "";
        String groupID = "";
        String groupName = "";
        int groupmembercount;

        public long getMeetingNumber() {
            return meetingNumber;
        }

        public String getFromUserScreenName() {
            return fromUserScreenName;
        }

        public String getSenderJID() {
            return senderJID;
        }

        public String getCallerPhoneNumber() {
            return callerPhoneNumber;
        }

        public String getGroupID() {
            return groupID;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getGroupmembercount() {
            return groupmembercount;
        }

        /**
         * The bytes are the fields in declaration order as DataOutputStream writes them, not the
         * protobuf wire format, so only this stub's parseFrom reads them back; a null string or
         * one over 65535 encoded bytes makes writeUTF fail, which surfaces here as
         * IllegalStateException.
         */
        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (DataOutputStream out = new DataOutputStream(bytes)) {
                out.writeLong(meetingNumber);
                out.writeUTF(fromUserScreenName);
                out.writeUTF(senderJID);
                out.writeUTF(callerPhoneNumber);
                out.writeUTF(groupID);
                out.writeUTF(groupName);
                out.writeInt(groupmembercount);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        /**
         * Short input throws EOFException rather than protobuf's InvalidProtocolBufferException;
         * both are IOExceptions.
         */
        public static InvitationItem parseFrom(byte[] data) throws IOException {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            InvitationItem item = new InvitationItem();
            item.meetingNumber = in.readLong();
            item.fromUserScreenName = in.readUTF();
            item.senderJID = in.readUTF();
            item.callerPhoneNumber = in.readUTF();
            item.groupID = in.readUTF();
            item.groupName = in.readUTF();
            item.groupmembercount = in.readInt();
            return item;
        }

        public static Builder newBuilder(InvitationItem prototype) {
            return new Builder(InvitationItem.parseCopy(prototype));
        }

        private static InvitationItem parseCopy(InvitationItem prototype) {
            try {
                return parseFrom(prototype.toByteArray());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static class Builder {
            private final InvitationItem item;

            Builder(InvitationItem item) {
                this.item = item;
            }

            /**
             * Takes null, unlike a protobuf setter, which throws NullPointerException at once;
             * here the null fails later, in build().
             */
            public Builder setFromUserScreenName(String fromUserScreenName) {
                item.fromUserScreenName = fromUserScreenName;
                return this;
            }

            public InvitationItem build() {
                return parseCopy(item);
            }
        }
    }

    /** An event of the account's linked calendar. */
    public static class GoogCalendarEvent {
        long meetNo;
        String personalLink = "";
        String startTime = "";
        String endTime = "";
        String topic = "";
        String strEventDirectMeetingJoinUrl = "";
        String strEventDirectMeetingViewUrl = "";

        public long getMeetNo() {
            return meetNo;
        }

        public String getPersonalLink() {
            return personalLink;
        }

        /** Start and end as milliseconds since the epoch, in decimal text. */
        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getTopic() {
            return topic;
        }

        public String getStrEventDirectMeetingJoinUrl() {
            return strEventDirectMeetingJoinUrl;
        }

        public String getStrEventDirectMeetingViewUrl() {
            return strEventDirectMeetingViewUrl;
        }
    }

    public static class GoogCalendarEventList {
        final List<GoogCalendarEvent> events = new ArrayList<>();

        public int getGoogCalendarEventCount() {
            return events.size();
        }

        public GoogCalendarEvent getGoogCalendarEvent(int index) {
            return events.get(index);
        }
    }

    /** The countries the account can dial in from. */
    public static class CountryCodelistProto {
        final List<CountryCodePT> callinCountryCodes = new ArrayList<>();

        /**
         * Returns the live list, where a built protobuf message gives an unmodifiable one.
         */
        public List<CountryCodePT> getCallinCountryCodesList() {
            return callinCountryCodes;
        }
    }

    public static class CountryCodePT {
        String code = "";
        String id = "";
        String name = "";
        String number = "";
        String displaynumber = "";
        int calltype;

        public String getCode() {
            return code;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getDisplaynumber() {
            return displaynumber;
        }

        public int getCalltype() {
            return calltype;
        }
    }

    public static class WebLaunchedToLoginParam {
        private final String ssoVanityURL;
        private final int snsType;

        public WebLaunchedToLoginParam(String ssoVanityURL, int snsType) {
            this.ssoVanityURL = ssoVanityURL;
            this.snsType = snsType;
        }

        public String getSsoVanityURL() {
            return ssoVanityURL;
        }

        public int getSnsType() {
            return snsType;
        }
    }

    /** An account saved on the device for automatic sign-in. */
    public static class ZoomAccount {
        final String userName;

        ZoomAccount(String userName) {
            this.userName = userName;
        }
    }
}
