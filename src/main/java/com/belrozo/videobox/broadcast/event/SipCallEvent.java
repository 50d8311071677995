/*
 * Parcelable pairing an integer status with an optional call identifier. writeToParcel writes the
 * status int first and the call id string second. The Parcel constructor must read them in that
 * same order.
 */
package com.belrozo.videobox.broadcast.event;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SipCallEvent implements Parcelable {
    int status;
    @Nullable
    String callId;
    
    public SipCallEvent(int status, @Nullable String callId) {
        this.status = status;
        this.callId = callId;
    }
    
    @Nullable
    public String getCallId() {
        return callId;
    }
    
    public int getStatus() {
        return status;
    }
    
    @NonNull
    @Override
    public String toString() {
        return "ZmSipCallEvent{" + "status=" + status + ", callId='" + callId + '\'' + '}';
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        // A null callId is written as a null string and comes back as null from readString in the
        // Parcel constructor.
        dest.writeString(this.callId);
    }
    
    protected SipCallEvent(Parcel in) {
        this.status = in.readInt();
        this.callId = in.readString();
    }
    
    public static final Creator<SipCallEvent> CREATOR = new Creator<SipCallEvent>() {
        @Override
        public SipCallEvent createFromParcel(Parcel source) {
            return new SipCallEvent(source);
        }
        
        @Override
        public SipCallEvent[] newArray(int size) {
            return new SipCallEvent[size];
        }
    };
}
