/*
 * Carries a report-problem flag, an int error code and an optional leave-reason description as a
 * Parcelable. It is the base for the status params in this package that add fields. Those
 * subclasses write and read these three fields through it first, so its parcel layout fixes where
 * every subclass field starts.
 */
package com.belrozo.videobox.broadcast.ipc.status;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NormalJmfParam implements Parcelable {

    /**
     * Package-private so that subclasses in this package can read and assign them directly,
     * including in their own Parcel constructors.
     */
    boolean needReportProblem;
    int errorCode;
    @Nullable
    String leaveReasonErrorDesc;

    public NormalJmfParam(boolean needReportProblem, int errorCode, @Nullable String leaveReasonErrorDesc) {
        this.needReportProblem = needReportProblem;
        this.errorCode = errorCode;
        this.leaveReasonErrorDesc = leaveReasonErrorDesc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Nullable
    public String getLeaveReasonErrorDesc() {
        return leaveReasonErrorDesc;
    }

    public boolean isNeedReportProblem() {
        return needReportProblem;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmNormalJmfParam{"
                + "needReportProblem=" + needReportProblem
                + ", errorCode=" + errorCode
                + ", leaveReasonErrorDesc='"
                + leaveReasonErrorDesc + '\'' + '}';
    }

    /**
     * Builds only NormalJmfParam instances, which is why each subclass declares its own CREATOR to
     * get its own type back.
     */
    public static final Creator<NormalJmfParam> CREATOR = new Creator<NormalJmfParam>() {
        @Override
        public NormalJmfParam createFromParcel(Parcel source) {
            return new NormalJmfParam(source);
        }

        @Override
        public NormalJmfParam[] newArray(int size) {
            return new NormalJmfParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is byte, int, string. Subclasses call this first and append after it, so
        // changing it shifts every subclass field in the parcel.
        dest.writeByte(this.needReportProblem ? (byte) 1 : (byte) 0);
        dest.writeInt(this.errorCode);
        dest.writeString(this.leaveReasonErrorDesc);
    }

    protected NormalJmfParam(Parcel in) {
        // Any nonzero byte is taken as true, and a null description that was written comes back as
        // null.
        this.needReportProblem = in.readByte() != 0;
        this.errorCode = in.readInt();
        this.leaveReasonErrorDesc = in.readString();
    }
}
