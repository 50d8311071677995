/*
 * Stand-in for the engine's profile of the signed-in user: the account record the PTApp stand-in signed in.
 */
package com.belrozo.videobox.ptapp;

public class PTUserProfile {
    private final String email;
    private final String userName;

    PTUserProfile(String email, String userName) {
        this.email = email;
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public String getOauthNickname() {
        return userName;
    }
}
