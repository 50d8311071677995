/*
 * Stand-in for the engine's profile of the signed-in user: the account record the PTApp stand-in signed in.
 * A free account: the default audio settings, no own telephony, no linked calendar, no dial-in countries.
 * Its host key is the one the account got at registration.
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

    public String getUserName() {
        return userName;
    }

    // ---- audio settings of the account ----
    boolean disablePSTN;
    boolean lockAudioType;
    boolean selfTelephony;
    /** The default audio: 0 VoIP only, 1 telephony, 2 both, 3 a third-party service. */
    int defaultAudio = 2;

    public boolean isDisablePSTN() {
        return disablePSTN;
    }

    public boolean isLockAudioType() {
        return lockAudioType;
    }

    public boolean hasSelfTelephony() {
        return selfTelephony;
    }

    public boolean alwaysUseVoipOnlyAsDefaultAudio() {
        return defaultAudio == 0;
    }

    public boolean alwaysUseTelephonyAsDefaultAudio() {
        return defaultAudio == 1;
    }

    public boolean alwaysUseBothAsDefaultAudio() {
        return defaultAudio == 2;
    }

    public boolean alwaysUse3rdPartyAsDefaultAudio() {
        return defaultAudio == 3;
    }

    // ---- calendar and dial-in ----
    boolean enableZoomCalendar;
    boolean calendarAccountConfigured;
    final PTAppProtos.CountryCodelistProto callinCountryCodes = new PTAppProtos.CountryCodelistProto();

    public boolean isEnableZoomCalendar() {
        return enableZoomCalendar;
    }

    public boolean hasCalendarAccountConfigured() {
        return calendarAccountConfigured;
    }

    public PTAppProtos.CountryCodelistProto getCallinCountryCodes() {
        return callinCountryCodes;
    }

    // ---- host key ----
    /** "" once the account is signed out. */
    public String getUserHostKey() {
        PTApp.Account account = PTApp.getInstance().signedInAccount();
        return account == null ? "" : account.hostKey;
    }
}
