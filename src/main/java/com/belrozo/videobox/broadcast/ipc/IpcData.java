/*
 * Pairs an int message type with an optional Parcelable payload. Both are set once in the
 * constructor and afterwards are only read. The wrapper itself is not Parcelable, so only its
 * payload can go into a parcel.
 */
package com.belrozo.videobox.broadcast.ipc;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IpcData<T extends Parcelable> {

    private int mType;
    @Nullable
    private T mData;

    public IpcData(int type, @Nullable T data) {
        mType = type;
        mData = data;
    }

    @Nullable
    public T getData() {
        return mData;
    }

    public int getType() {
        return mType;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmIpcData{"
                + "mType=" + mType
                + ", mData=" + mData
                + '}';
    }
}
