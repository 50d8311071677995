/*
 * Immutable login outcome holding a success flag and two nullable strings, urlAction and
 * screenName. The strings are stored whether or not the login succeeded, so either may be present
 * or null in both cases.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoginResultEvent {

    private final boolean loginSuccess;
    @Nullable
    private final String urlAction;
    @Nullable
    private final String screenName;

    /**
     * The two strings share one type, so passing them in swapped order compiles unnoticed.
     */
    public LoginResultEvent(boolean loginSuccess, @Nullable String urlAction, @Nullable String screenName) {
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
        // Both strings are quoted, so null prints as 'null'.
        return "ZmLoginResultEvent{" +
                "isLoginSuccess=" + loginSuccess +
                ", urlAction='" + urlAction + '\'' +
                ", screenName='" + screenName + '\'' +
                '}';
    }
}
