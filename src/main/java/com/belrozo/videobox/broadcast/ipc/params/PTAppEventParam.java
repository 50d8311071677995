/*
 * Carries an int event code and a long result as a Parcelable, both given at construction.
 */
package com.belrozo.videobox.broadcast.ipc.params;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PTAppEventParam implements Parcelable {

    /**
     * Both fields are package-private and not final, so other classes in this package can change
     * them after construction and before writing.
     */
    int ptEvent;
    long result;

    public PTAppEventParam(int ptEvent, long result) {
        this.ptEvent = ptEvent;
        this.result = result;
    }

    public int getPtEvent() {
        return ptEvent;
    }

    public long getResult() {
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmPTAppEventParam{"
                + "ptEvent=" + ptEvent
                + ", result=" + result
                + '}';
    }

    public static final Parcelable.Creator<PTAppEventParam> CREATOR = new Parcelable.Creator<PTAppEventParam>() {
        @Override
        public PTAppEventParam createFromParcel(Parcel source) {
            return new PTAppEventParam(source);
        }

        @Override
        public PTAppEventParam[] newArray(int size) {
            return new PTAppEventParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the int first, then the long. The Parcel constructor reads in the same order;
        // swapping either side would read part of the long's bytes as the int.
        dest.writeInt(this.ptEvent);
        dest.writeLong(this.result);
    }

    protected PTAppEventParam(Parcel in) {
        this.ptEvent = in.readInt();
        this.result = in.readLong();
    }
}
