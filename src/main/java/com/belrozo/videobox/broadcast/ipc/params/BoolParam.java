/*
 * Carries one boolean across process boundaries as a Parcelable and stores it in the parcel as a
 * single byte.
 */
package com.belrozo.videobox.broadcast.ipc.params;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class BoolParam implements Parcelable {

    private boolean flag;

    public static final Creator<BoolParam> CREATOR = new Creator<BoolParam>() {
        @Override
        public BoolParam createFromParcel(Parcel in) {
            return new BoolParam(in);
        }

        @Override
        public BoolParam[] newArray(int size) {
            return new BoolParam[size];
        }
    };

    public BoolParam(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmBoolParam{"
                + "data=" + flag + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false. The Parcel constructor must read exactly one byte
        // here, or every later read in the same parcel is shifted.
        dest.writeByte(this.flag ? (byte) 1 : (byte) 0);
    }

    protected BoolParam(Parcel in) {
        // Any nonzero byte is taken as true, so 1 becomes true and 0 becomes false.
        this.flag = in.readByte() != 0;
    }
}
