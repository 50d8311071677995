/*
 * Wraps an optional byte array as a Parcelable so that raw bytes can be passed between processes.
 */
package com.belrozo.videobox.broadcast.ipc.params;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class ByteArrayParam implements Parcelable {

    @Nullable
    byte[] data;

    public ByteArrayParam(@Nullable byte[] data) {
        // Stores the caller's array reference, so later changes to that array show through getData
        // and go into any parcel written afterwards.
        this.data = data;
    }

    @Nullable
    public byte[] getData() {
        return data;
    }

    public static final Parcelable.Creator<ByteArrayParam> CREATOR = new Parcelable.Creator<ByteArrayParam>() {
        @Override
        public ByteArrayParam createFromParcel(Parcel source) {
            return new ByteArrayParam(source);
        }

        @Override
        public ByteArrayParam[] newArray(int size) {
            return new ByteArrayParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null array is written with length -1, which createByteArray reads back as null, so
        // null survives the round trip rather than becoming an empty array.
        dest.writeByteArray(this.data);
    }

    protected ByteArrayParam(Parcel in) {
        this.data = in.createByteArray();
    }
}
