/*
 * Extends NormalJmfParam with the last network error code, set through a setter after
 * construction. Writing appends to the base fields through the base writeToParcel, and reading
 * starts with the base Parcel constructor, so the write and read sequences must stay in step.
 */
package com.belrozo.videobox.broadcast.ipc.status;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NetWorkErrorJmfParam extends NormalJmfParam {

    /**
     * Defaults to 0 until setLastNetworkErrorCode is called, and a receiver gets 0 whenever the
     * sender never set it.
     */
    int lastNetworkErrorCode;

    public NetWorkErrorJmfParam(
            boolean needReportProblem,
            int errorCode,
            @Nullable String leaveReasonErrorDesc) {
        super(needReportProblem, errorCode, leaveReasonErrorDesc);
    }

    public void setLastNetworkErrorCode(int lastNetworkErrorCode) {
        this.lastNetworkErrorCode = lastNetworkErrorCode;
    }

    public int getLastNetworkErrorCode() {
        return lastNetworkErrorCode;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmNetWorkErrorJmfParamParam{"
                + "lastNetworkErrorCode=" + lastNetworkErrorCode
                + ", needReportProblem=" + needReportProblem
                + ", errorCode=" + errorCode
                + ", leaveReasonErrorDesc='" + leaveReasonErrorDesc + '\''
                + '}';
    }

    /**
     * Declared here so that unparcelling builds this subclass and keeps lastNetworkErrorCode; the
     * inherited base CREATOR would not.
     */
    public static final Creator<NetWorkErrorJmfParam> CREATOR = new Creator<NetWorkErrorJmfParam>() {
        @Override
        public NetWorkErrorJmfParam createFromParcel(Parcel source) {
            return new NetWorkErrorJmfParam(source);
        }

        @Override
        public NetWorkErrorJmfParam[] newArray(int size) {
            return new NetWorkErrorJmfParam[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is: base byte, int and string; then lastNetworkErrorCode; then the three base
        // fields once more. This is seven values in all.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.lastNetworkErrorCode);
        dest.writeByte(this.needReportProblem ? (byte) 1 : (byte) 0);
        dest.writeInt(this.errorCode);
        dest.writeString(this.leaveReasonErrorDesc);
    }

    protected NetWorkErrorJmfParam(Parcel in) {
        // Reads the seven values in the same order. The last three reads assign the base fields
        // again from their repeated copies.
        super(in);
        this.lastNetworkErrorCode = in.readInt();
        this.needReportProblem = in.readByte() != 0;
        this.errorCode = in.readInt();
        this.leaveReasonErrorDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
