/*
 * Immutable result holding a verifySucc flag and a guest flag. guest is stored no matter what
 * verifySucc holds, and the class does not link the two.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;

public class MyGuestRoleResult {

    private final boolean verifySucc;
    private final boolean guest;

    public MyGuestRoleResult(boolean verifySucc, boolean guest) {
        this.verifySucc = verifySucc;
        this.guest = guest;
    }

    public boolean isGuest() {
        return guest;
    }

    public boolean isVerifySucc() {
        return verifySucc;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmMyGuestRoleResult{" +
                "verifySucc=" + verifySucc +
                ", isGuest=" + guest +
                '}';
    }
}
