/*
 * Extends NormalJmfParam with a participant limit and an optional wlsUrl string. Unlike the base
 * fields, these two are set through setters after construction. Writing calls the base
 * writeToParcel first and appends after it; reading calls the base Parcel constructor first, so
 * both sides must keep the same field sequence.
 */
package com.belrozo.videobox.broadcast.ipc.status;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FullJmfParam extends NormalJmfParam {

    /**
     * Stays -1 until setParticipantLimits is called, so a receiver sees -1 whenever the sender
     * never set it.
     */
    int participantLimits = -1;
    @Nullable
    String wlsUrl;

    public FullJmfParam(boolean needReportProblem, int errorCode, @Nullable String leaveReasonErrorDesc) {
        super(needReportProblem, errorCode, leaveReasonErrorDesc);
    }

    public void setParticipantLimits(int participantLimits) {
        this.participantLimits = participantLimits;
    }

    public int getParticipantLimits() {
        return participantLimits;
    }

    @Nullable
    public String getWlsUrl() {
        return wlsUrl;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmFullJmfParamParam{"
                + "mParticipantLimits=" + participantLimits
                + ", mWlsUrl='" + wlsUrl + '\''
                + ", needReportProblem=" + needReportProblem
                + ", errorCode=" + errorCode
                + ", leaveReasonErrorDesc='" + leaveReasonErrorDesc
                + '\'' + '}';
    }

    /**
     * Declared here so that rebuilding yields a FullJmfParam; the CREATOR inherited from the base
     * would build only a NormalJmfParam and drop the extra fields.
     */
    public static final Creator<FullJmfParam> CREATOR = new Creator<FullJmfParam>() {
        @Override
        public FullJmfParam createFromParcel(Parcel source) {
            return new FullJmfParam(source);
        }

        @Override
        public FullJmfParam[] newArray(int size) {
            return new FullJmfParam[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The full layout is: base byte, int and string; then participantLimits and wlsUrl; then
        // the same byte, int and string again. A parcel therefore carries the three base fields
        // twice.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.participantLimits);
        dest.writeString(this.wlsUrl);
        dest.writeByte(this.needReportProblem ? (byte) 1 : (byte) 0);
        dest.writeInt(this.errorCode);
        dest.writeString(this.leaveReasonErrorDesc);
    }

    public void setWlsUrl(@Nullable String wlsUrl) {
        this.wlsUrl = wlsUrl;
    }

    protected FullJmfParam(Parcel in) {
        // Reads follow the write order field for field. The later base-field reads assign
        // needReportProblem, errorCode and leaveReasonErrorDesc again from the repeated values.
        super(in);
        this.participantLimits = in.readInt();
        this.wlsUrl = in.readString();
        this.needReportProblem = in.readByte() != 0;
        this.errorCode = in.readInt();
        this.leaveReasonErrorDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
