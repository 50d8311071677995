/*
 * Stand-in for the native engine's context of the running meeting: its number and link, the id
 * the engine gave this meeting, the settings the server gave it (among them the features of the
 * security page and whether the local user is its original host) and the layout packages fetched
 * for it, kept in memory. What the meeting server knows of the meeting comes from MeetingHelper.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.HashSet;
import java.util.UUID;

public class CmmConfContext {
    private final long meetingNumber;
    @Nullable
    private final String meetingLink;
    @NonNull
    private final String meetingId = UUID.randomUUID().toString();
    private final HashSet<String> immersePackages = new HashSet<>();
    private boolean restrictedMode = false;
    private boolean recordingReminderDisabled = false;
    private boolean kubiEnabled = false;
    private boolean audioOnlyMeeting = false;
    /** The tracking fields the account's admin set for its meetings: none for a free account. */
    @NonNull
    private String trackingInfo = "";

    CmmConfContext(long meetingNumber, @Nullable String meetingLink) {
        this.meetingNumber = meetingNumber;
        this.meetingLink = meetingLink;
    }

    @NonNull
    public String getMeetingId() {
        return meetingId;
    }

    /**
     * The meeting as the meeting server lists it, or null when it lists no meeting of this number.
     */
    @Nullable
    public MeetingInfoProtos.MeetingInfoProto getMeetingItem() {
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        return meetingHelper == null ? null : meetingHelper.getMeetingItemByNumber(meetingNumber);
    }

    @NonNull
    public String getTrackingInfo() {
        return trackingInfo;
    }

    public boolean isWebinar() {
        MeetingInfoProtos.MeetingInfoProto meetingItem = getMeetingItem();
        return meetingItem != null && meetingItem.isWebinar();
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
    void setRestrictedMode(boolean restrictedMode) {
        this.restrictedMode = restrictedMode;
    }

    public boolean isRestrictedMode() {
        return restrictedMode;
    }

    /**
     * Settings the server gives the meeting; these calls stand in for its push.
     */
    void setKubiEnabled(boolean kubiEnabled) {
        this.kubiEnabled = kubiEnabled;
    }

    void setAudioOnlyMeeting(boolean audioOnlyMeeting) {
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

    // ---- Q&A settings, reactions, the webinar's broadcast, the security code ----

    /** The meeting's Q&A settings, as the server gives them and the host's commands change them. */
    boolean allowAskQuestionAnonymously = false;
    boolean allowAttendeeViewAllQuestion = true;
    boolean allowAttendeeUpvoteQuestion = true;
    boolean allowAttendeeAnswerQuestion = false;
    /** Settings the account's admin may lock for its meetings: then no command changes them. */
    boolean allowAttendeeViewAllQuestionChangable = true;
    boolean allowAttendeeUpvoteQuestionChangable = true;
    boolean allowAttendeeAnswerQuestionChangable = true;
    /** Reactions and non-verbal feedback, allowed by the server for the meeting. */
    boolean emojiReactionEnabled = true;
    boolean nonVerbalFeedbackEnabled = true;
    /** Attendees of a view-only meeting only watch it. */
    boolean viewOnly = false;
    /** A webinar starts in its practice session and broadcasts once the host starts it. */
    boolean webinarBroadcasting = false;
    /** The webinar server starts the broadcast; a server that can't be reached leaves it in practice. */
    boolean webinarServerReachable = true;
    private static final java.security.SecureRandom SECURITY_CODE_RANDOM = new java.security.SecureRandom();
    /** The security code of the meeting's encryption key: 40 digits, made anew with each new key. */
    @NonNull
    String securityCode = "";
    long securityCodeMadeAt;

    {
        renewSecurityCode();
    }

    /**
     * A new encryption key, so a new security code, as when someone joins.
     */
    void renewSecurityCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            code.append(SECURITY_CODE_RANDOM.nextInt(10));
        }
        securityCode = code.toString();
        securityCodeMadeAt = android.os.SystemClock.elapsedRealtime();
    }

    public boolean isAllowAttendeeViewAllQuestionChangable() {
        return allowAttendeeViewAllQuestionChangable;
    }

    public boolean isAllowAttendeeUpvoteQuestionChangable() {
        return allowAttendeeUpvoteQuestionChangable;
    }

    public boolean isAllowAttendeeAnswerQuestionChangable() {
        return allowAttendeeAnswerQuestionChangable;
    }

    public boolean isEmojiReactionEnabled() {
        return emojiReactionEnabled;
    }

    public boolean isNonVerbalFeedbackEnabled() {
        return nonVerbalFeedbackEnabled;
    }

    // ---- features the server gives the meeting for the security page ----
    /** Whether the local user started the meeting as its host. */
    boolean originalHost;
    boolean screenShareDisabled;
    boolean shareSettingTypeLocked;
    boolean chatOff;
    boolean privateChatOff;
    boolean participantRenameEnabled = true;
    boolean participantRenameLocked;
    boolean showUserAvatarDisabled;
    boolean waitingListUponEntrySupported = true;
    boolean suspendMeetingEnabled = true;

    public boolean getOrginalHost() {
        return originalHost;
    }

    /** The topic the original host gave the running meeting; until then, the server's topic. */
    @Nullable
    private String meetingTopic;

    @NonNull
    public String getMeetingTopic() {
        if (meetingTopic != null) {
            return meetingTopic;
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = getMeetingItem();
        return meetingItem == null ? "" : meetingItem.getTopic();
    }

    public void setMeetingTopic(@NonNull String meetingTopic) {
        this.meetingTopic = meetingTopic;
    }

    public boolean isScreenShareDisabled() {
        return screenShareDisabled;
    }

    public boolean isShareSettingTypeLocked() {
        return shareSettingTypeLocked;
    }

    public boolean isChatOff() {
        return chatOff;
    }

    public boolean isPrivateChatOFF() {
        return privateChatOff;
    }

    public boolean isAllowParticipantRenameEnabled() {
        return participantRenameEnabled;
    }

    public boolean isAllowParticipantRenameLocked() {
        return participantRenameLocked;
    }

    public boolean isShowUserAvatarDisabled() {
        return showUserAvatarDisabled;
    }

    public boolean supportPutUserinWaitingListUponEntryFeature() {
        return waitingListUponEntrySupported;
    }

    public boolean isSuspendMeetingEnabled() {
        return suspendMeetingEnabled;
    }
}
