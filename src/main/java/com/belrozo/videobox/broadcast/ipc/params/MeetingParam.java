/*
 * Bundles a start flag, a meeting number and a psw string into a Parcelable for inter-process
 * messages. Every value is fixed when the object is built.
 */
package com.belrozo.videobox.broadcast.ipc.params;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class MeetingParam implements Parcelable {

    /**
     * All three fields are final, so only the two constructors assign them.
     */
    private final boolean start;
    private final long meetingNumber;
    private final String psw;

    public MeetingParam(boolean start, long meetingNumber, String psw) {
        this.start = start;
        this.meetingNumber = meetingNumber;
        this.psw = psw;
    }

    public long getMeetingNumber() {
        return meetingNumber;
    }

    public String getPsw() {
        return psw;
    }

    public boolean isStart() {
        return start;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmPTAppEventParam{" +
                "mStart=" + start +
                ", mMeetingNumber=" + meetingNumber +
                ", mPsw=" + psw +
                '}';
    }

    public static final Creator<MeetingParam> CREATOR = new Creator<MeetingParam>() {
        @Override
        public MeetingParam createFromParcel(Parcel in) {
            return new MeetingParam(in);
        }

        @Override
        public MeetingParam[] newArray(int size) {
            return new MeetingParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is one byte for start, then a long, then the string. The Parcel constructor
        // reads the same three in this order, and a null psw is written and read back as null.
        dest.writeByte(this.start ? (byte) 1 : (byte) 0);
        dest.writeLong(this.meetingNumber);
        dest.writeString(this.psw);
    }

    protected MeetingParam(Parcel in) {
        // Any nonzero byte is taken as true.
        this.start = in.readByte() != 0;
        this.meetingNumber = in.readLong();
        this.psw = in.readString();
    }
}
