/*
 * Carries one long as a Parcelable for inter-process messages.
 */
package com.belrozo.videobox.broadcast.ipc.params;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class LongParam implements Parcelable {
    private long data;

    public LongParam(long data) {
        this.data = data;
    }

    public long getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmLongParam{" +
                "data=" + data +
                '}';
    }

    /**
     * The framework looks up this CREATOR to rebuild a LongParam from a parcel, and it delegates
     * to the protected constructor.
     */
    public static final Creator<LongParam> CREATOR = new Creator<LongParam>() {
        @Override
        public LongParam createFromParcel(Parcel in) {
            return new LongParam(in);
        }

        @Override
        public LongParam[] newArray(int size) {
            return new LongParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eight bytes, matched by readLong in the Parcel constructor. Changing one side
        // without the other misaligns every later read from the same parcel.
        dest.writeLong(this.data);
    }

    protected LongParam(Parcel in) {
        this.data = in.readLong();
    }
}
