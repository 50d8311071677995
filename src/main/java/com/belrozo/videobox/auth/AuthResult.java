/*
 * Holds the fields that an auth-callback link brought back. It is Serializable so that it can
 * travel as an intent extra, as LoginActivity's ARG_AUTH_RESULT does. The members are plain
 * getters and setters, and hasToken is the only derived answer.
 */
package com.belrozo.videobox.auth;

import androidx.annotation.Nullable;

import java.io.Serializable;

import us.zoom.androidlib.utils.NullSafe;

/**
 * What an auth-callback link carried back: its action, the token or the error.
 */
public class AuthResult implements Serializable {
    private int action;
    private String url;
    private String token;
    private String asToken;
    private String errorCode;
    private String errorMessage;
    /**
     * The expiry is kept as text; nothing here parses it into a number or a time.
     */
    private String expire;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Nullable
    public String getToken() {
        return token;
    }

    public void setToken(@Nullable String token) {
        this.token = token;
    }

    /**
     * True only for a token that is neither null nor empty; an empty string passed to setToken
     * counts as no token.
     */
    public boolean hasToken() {
        return !NullSafe.isEmptyOrNull(token);
    }

    public String getAsToken() {
        return asToken;
    }

    public void setAsToken(String asToken) {
        this.asToken = asToken;
    }

    @Nullable
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(@Nullable String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }
}
