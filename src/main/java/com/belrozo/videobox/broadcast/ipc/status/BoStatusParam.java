/*
 * Describes a join status as a Parcelable. It holds a join flag, an int join reason and an
 * optional BoMeetingName string. All three are set in the constructor and exposed only through
 * getters.
 */
package com.belrozo.videobox.broadcast.ipc.status;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BoStatusParam implements Parcelable {

    /**
     * There are no setters, so values change only through the two constructors.
     */
    private boolean isJoin;
    private int mJoinReason;
    @Nullable
    private String mBoMeetingName;

    public BoStatusParam(boolean isJoin, int joinReason, @Nullable String boMeetingName) {
        this.isJoin = isJoin;
        mJoinReason = joinReason;
        mBoMeetingName = boMeetingName;
    }

    @Nullable
    public String getBoMeetingName() {
        return mBoMeetingName;
    }

    public int getJoinReason() {
        return mJoinReason;
    }

    public boolean isJoin() {
        return isJoin;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmBoStatusParam{"
                + "isJoin=" + isJoin
                + ", mJoinReason=" + mJoinReason
                + ", mBoMeetingName='" + mBoMeetingName + '\''
                + '}';
    }

    public static final Creator<BoStatusParam> CREATOR = new Creator<BoStatusParam>() {
        @Override
        public BoStatusParam createFromParcel(Parcel source) {
            return new BoStatusParam(source);
        }

        @Override
        public BoStatusParam[] newArray(int size) {
            return new BoStatusParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is byte, int, string. The Parcel constructor must read the same types
        // in the same order, or the reason and name come back shifted or unreadable.
        dest.writeByte(this.isJoin ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mJoinReason);
        dest.writeString(this.mBoMeetingName);
    }

    protected BoStatusParam(Parcel in) {
        // A nonzero byte is read as true, and a null name that was written comes back as null.
        this.isJoin = in.readByte() != 0;
        this.mJoinReason = in.readInt();
        this.mBoMeetingName = in.readString();
    }
}
