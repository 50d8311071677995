/*
 * Carries one int as a Parcelable for inter-process messages.
 */
package com.belrozo.videobox.broadcast.ipc.params;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class IntParam implements Parcelable {
    
    private int data;
    
    public IntParam(int data) {
        this.data = data;
    }
    
    public int getData() {
        return data;
    }
    
    @NonNull
    @Override
    public String toString() {
        return "ZmIntParam{" +
                "data=" + data +
                '}';
    }
    
    /**
     * Android rebuilds instances through this CREATOR, which hands off to the protected Parcel
     * constructor; without it, unparcelling this type fails.
     */
    public static final Creator<IntParam> CREATOR = new Creator<IntParam>() {
        @Override
        public IntParam createFromParcel(Parcel in) {
            return new IntParam(in);
        }
        
        @Override
        public IntParam[] newArray(int size) {
            return new IntParam[size];
        }
    };
    
    /**
     * Zero means that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes four bytes. The Parcel constructor reads them back with readInt at the same
        // position.
        dest.writeInt(this.data);
    }
    
    protected IntParam(Parcel in) {
        this.data = in.readInt();
    }
}
