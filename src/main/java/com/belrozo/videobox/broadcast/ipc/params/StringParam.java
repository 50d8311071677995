/*
 * Wraps one optional string as a Parcelable for inter-process messages.
 */
package com.belrozo.videobox.broadcast.ipc.params;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StringParam implements Parcelable {

    @Nullable
    private String data;

    public StringParam(@Nullable String data) {
        this.data = data;
    }

    @Nullable
    public String getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        // A null value prints as data='null', the same as the text null, so log output cannot tell
        // the two apart.
        return "ZmStringParam{" +
                "data='" + data + '\'' +
                '}';
    }

    /**
     * The framework uses this CREATOR to rebuild instances through the protected constructor.
     */
    public static final Creator<StringParam> CREATOR = new Creator<StringParam>() {
        @Override
        public StringParam createFromParcel(Parcel in) {
            return new StringParam(in);
        }

        @Override
        public StringParam[] newArray(int size) {
            return new StringParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns null for it, so a null value survives
        // the round trip unchanged.
        dest.writeString(this.data);
    }

    protected StringParam(Parcel in) {
        this.data = in.readString();
    }
}
