/*
 * Parcelable result of a login: a success flag plus an optional URL action and an optional screen
 * name, either of which may be null. writeToParcel writes the flag, then urlAction, then
 * screenName, and the Parcel constructor reads them in that same order. Both extra values are
 * strings, so swapping either the two writes or the two reads would silently exchange them rather
 * than fail.
 */
package com.belrozo.videobox.broadcast.event;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoginResultEventParam implements Parcelable {
    boolean loginSuccess;
    @Nullable
    String urlAction;
    @Nullable
    String screenName;
    
    public LoginResultEventParam(boolean loginSuccess, @Nullable String urlAction, @Nullable String screenName) {
        this.loginSuccess = loginSuccess;
        this.urlAction = urlAction;
        this.screenName = screenName;
    }
    
    @Nullable
    public String getScreenName() {
        return screenName;
    }
    
    @Nullable
    public String getUrlAction() {
        return urlAction;
    }
    
    public boolean isLoginSuccess() {
        return loginSuccess;
    }
    
    @NonNull
    @Override
    public String toString() {
        // Both strings are wrapped in single quotes, so a null value appears as 'null'.
        return "ZmPtLoginResultEventParam{" + "isLoginSuccess=" + loginSuccess + ", urlAction='" + urlAction + '\''
                + ", screenName='" + screenName + '\'' + '}';
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte(this.loginSuccess ? (byte) 1 : (byte) 0);
        dest.writeString(this.urlAction);
        dest.writeString(this.screenName);
    }
    
    protected LoginResultEventParam(Parcel in) {
        this.loginSuccess = in.readByte() != 0;
        // readString returns null for a string that was written as null, so the @Nullable values
        // survive the Parcel.
        this.urlAction = in.readString();
        this.screenName = in.readString();
    }
    
    public static final Creator<LoginResultEventParam> CREATOR = new Creator<LoginResultEventParam>() {
        @Override
        public LoginResultEventParam createFromParcel(Parcel source) {
            return new LoginResultEventParam(source);
        }
        
        @Override
        public LoginResultEventParam[] newArray(int size) {
            return new LoginResultEventParam[size];
        }
    };
}
