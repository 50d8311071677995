/*
 * Carries an optional address string and an int device type as a Parcelable, both fixed at
 * construction.
 */
package com.belrozo.videobox.broadcast.ipc.status;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CallOutRoomParam implements Parcelable {

    @Nullable
    private String address;
    private int deviceType;

    /**
     * Accepts a null address and any int device type as given; nothing is checked here.
     */
    public CallOutRoomParam(@Nullable String address, int deviceType) {
        this.address = address;
        this.deviceType = deviceType;
    }

    @Nullable
    public String getAddress() {
        return address;
    }

    public int getDeviceType() {
        return deviceType;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmCallOutRoomParam{"
                + "address='" + address + '\''
                + ", deviceType=" + deviceType
                + '}';
    }

    /**
     * The framework looks up this CREATOR to rebuild an instance, and it hands off to the
     * protected Parcel constructor.
     */
    public static final Creator<CallOutRoomParam> CREATOR = new Creator<CallOutRoomParam>() {
        @Override
        public CallOutRoomParam createFromParcel(Parcel source) {
            return new CallOutRoomParam(source);
        }

        @Override
        public CallOutRoomParam[] newArray(int size) {
            return new CallOutRoomParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string goes first, then the int. The Parcel constructor mirrors this exactly, and
        // reversing either side alone would misread both values.
        dest.writeString(this.address);
        dest.writeInt(this.deviceType);
    }

    protected CallOutRoomParam(Parcel in) {
        this.address = in.readString();
        this.deviceType = in.readInt();
    }
}
