/*
 * Stand-in for the native engine's context of the running meeting: its number and link, the
 * settings the server gave it and the layout packages fetched for it, kept in memory.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

public class CmmConfContext {
    private final long meetingNumber;
    @Nullable
    private final String meetingLink;
    private final HashSet<String> immersePackages = new HashSet<>();
    private boolean restrictedMode = false;
    private boolean recordingReminderDisabled = false;
    private boolean kubiEnabled = false;
    private boolean audioOnlyMeeting = false;

    CmmConfContext(long meetingNumber, @Nullable String meetingLink) {
        this.meetingNumber = meetingNumber;
        this.meetingLink = meetingLink;
    }

    /**
     * What the link's owner set to be shown before joining through it: the link and the number.
     */
    @NonNull
    public CustomizeInfo getJoinMeetingConfirmInfo() {
        return new CustomizeInfo(meetingLink == null ? "" : meetingLink, String.valueOf(meetingNumber));
    }

    /**
     * The server puts a meeting into restricted mode when its policy restricts it; this call
     * stands in for that push.
     */
    public void setRestrictedMode(boolean restrictedMode) {
        this.restrictedMode = restrictedMode;
    }

    public boolean isRestrictedMode() {
        return restrictedMode;
    }

    /**
     * Settings the server gives the meeting; these calls stand in for its push.
     */
    public void setKubiEnabled(boolean kubiEnabled) {
        this.kubiEnabled = kubiEnabled;
    }

    public void setAudioOnlyMeeting(boolean audioOnlyMeeting) {
        this.audioOnlyMeeting = audioOnlyMeeting;
    }

    public boolean isRecordingReminderDisabled() {
        return recordingReminderDisabled;
    }

    public boolean isKubiEnabled() {
        return kubiEnabled;
    }

    public boolean isAudioOnlyMeeting() {
        return audioOnlyMeeting;
    }

    void addImmersePackage(@NonNull String layoutId) {
        immersePackages.add(layoutId);
    }

    public boolean isImmersePackageDownloaded(@NonNull String layoutId) {
        return immersePackages.contains(layoutId);
    }

    /**
     * The parser version the host's layout was published for, or "" for a layout not published.
     */
    @NonNull
    public String getImmerseLayoutParserVersion(@NonNull String layoutId) {
        return ConfMgr.getInstance().getPublishedLayoutParserVersion(layoutId);
    }

    /**
     * Why the local user joined the breakout room it is in; 0 in the main meeting.
     */
    public int getBOJoinReason() {
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        return boMgr == null ? 0 : boMgr.getJoinReason();
    }
}
