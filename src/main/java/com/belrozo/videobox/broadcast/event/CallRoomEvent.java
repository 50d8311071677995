/*
 * Immutable value that carries an event code, a long result and an active-meeting flag, packaged
 * as a Parcelable so it can be passed through an Android Parcel. writeToParcel writes event,
 * result and the flag in that order, and the protected Parcel constructor must read them back in
 * exactly the same order. CREATOR rebuilds instances by delegating to that constructor.
 */
package com.belrozo.videobox.broadcast.event;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class CallRoomEvent implements Parcelable {

    private boolean activeMeeting;

    private long result;

    private int event;

    public CallRoomEvent(int event, long result, boolean activeMeeting) {
        this.event = event;
        this.result = result;
        this.activeMeeting = activeMeeting;
    }

    public int getEvent() {
        return this.event;
    }

    public long getResult() {
        return this.result;
    }

    public boolean isActiveMeeting() {
        return this.activeMeeting;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmCallRoomEvent{" +
                "event=" + event +
                ", result=" + result +
                ", isActiveMeeting=" + activeMeeting +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.event);
        dest.writeLong(this.result);
        // The boolean is written as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.activeMeeting ? (byte) 1 : (byte) 0);
    }

    protected CallRoomEvent(Parcel in) {
        this.event = in.readInt();
        this.result = in.readLong();
        this.activeMeeting = in.readByte() != 0;
    }

    /**
     * The Parcelable framework looks this field up by name to unparcel instances; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<CallRoomEvent> CREATOR = new Creator<CallRoomEvent>() {
        @Override
        public CallRoomEvent createFromParcel(Parcel source) {
            return new CallRoomEvent(source);
        }

        @Override
        public CallRoomEvent[] newArray(int size) {
            return new CallRoomEvent[size];
        }
    };
}
