/*
 * Parcelable pair of an integer event code and an optional raw byte payload. The constructor
 * stores the caller's array reference and getContent returns that same array, so both sides share
 * it. The Parcel constructor reads fields in the order writeToParcel writes them: event, then
 * content.
 */
package com.belrozo.videobox.broadcast.event;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public class CommonEventParam implements Parcelable {
    
    int event;
    
    @Nullable
    byte[] content;
    
    public CommonEventParam(int event, @Nullable byte[] content) {
        this.event = event;
        this.content = content;
    }
    
    @Nullable
    public byte[] getContent() {
        return content;
    }
    
    public int getEvent() {
        return event;
    }
    
    @NonNull
    @Override
    public String toString() {
        // Arrays.toString prints every byte, so a large payload gives a long string; a missing
        // payload prints as null.
        return "ZmPtCommonEventParam{" + "event=" + event + ", content=" + Arrays.toString(content) +
                '}';
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.event);
        // writeByteArray accepts null and createByteArray then returns null, so an absent payload
        // comes back as null rather than an empty array.
        dest.writeByteArray(this.content);
    }
    
    protected CommonEventParam(Parcel in) {
        this.event = in.readInt();
        this.content = in.createByteArray();
    }
    
    public static final Creator<CommonEventParam> CREATOR = new Creator<CommonEventParam>() {
        @Override
        public CommonEventParam createFromParcel(Parcel source) {
            return new CommonEventParam(source);
        }
        
        @Override
        public CommonEventParam[] newArray(int size) {
            return new CommonEventParam[size];
        }
    };
}
