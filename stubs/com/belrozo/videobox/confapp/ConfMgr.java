/*
 * Stand-in for the native conference engine's entry object. It holds the one meeting in memory: its
 * context, status, the local user, the users waiting in the waiting room, the audio and video
 * sessions, the breakout rooms and the host's video layout (immersive mode, crop mode and the layout
 * packages the host published on the layout store); and the reason last given for leaving and
 * whether the account's other meeting still runs elsewhere. A command changes that state, and the
 * engine's report of the change reaches the app the way the engine's does: posted to the main
 * thread and handed to ConfControllerMgr. A meeting left keeps its objects until its end is reported.
 */
package com.belrozo.videobox.confapp;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import com.belrozo.videobox.confapp.bo.BOUtil;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.listener.ConfControllerMgr;
import com.belrozo.videobox.conference.model.event.CmdResult;
import com.belrozo.videobox.conference.model.event.VideoLayoutDownloadResult;
import com.belrozo.videobox.conference.model.message.ConfMessage;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.videostatus.AudioStatusMgr;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;

import java.util.ArrayList;
import java.util.List;

public class ConfMgr {
    /** Meeting status, as CONF_STATUS_CHANGED reports it. */
    public static final int CONF_STATUS_IDLE = 0;
    public static final int CONF_STATUS_CONNECTED = 2;
    public static final int CONF_STATUS_ENDED = 3;
    /** Command id reported once the local user is in the meeting. */
    static final int CMD_CONF_JOINED = 5;
    /** User status command reported when a user's audio changes. */
    static final int CMD_USER_AUDIO_STATUS = 10;
    /** Command id reported when the host turns immersive mode on or off. */
    static final int CMD_IMMERSE_MODE_CHANGED = 179;
    /** User status commands reported when the host's video layout changes and is to be shown. */
    static final int CMD_USER_VIDEO_LAYOUT_CHANGED = 84;
    static final int CMD_USER_VIDEO_LAYOUT_REFRESH = 85;
    /** Layout download status: finished, in progress, failed. */
    static final int LAYOUT_DOWNLOAD_DONE = 0;
    static final int LAYOUT_DOWNLOAD_PROGRESS = 3;
    static final int LAYOUT_DOWNLOAD_FAILED = 4;
    /** A layout package arrives in two steps of this length: half of it, then the rest. */
    static final long LAYOUT_DOWNLOAD_STEP_MS = 500;
    /** User commands: admit a waiting user into the meeting, or into the breakout room. */
    static final int USER_CMD_ADMIT = 48;
    static final int USER_CMD_ADMIT_TO_BO = 49;

    private static final ConfMgr instance = new ConfMgr();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int confStatus = CONF_STATUS_IDLE;
    private long lastNodeId = 0;
    @Nullable
    private CmmConfContext confContext;
    @Nullable
    private CmmConfStatus confStatusObj;
    @Nullable
    private CmmUser myself;
    @Nullable
    private AudioSessionMgr audioObj;
    @Nullable
    private VideoSessionMgr videoObj;
    @Nullable
    private BOMgr boMgr;
    /** Users in the waiting room, in the order they came. */
    final List<CmmUser> onHoldUsers = new ArrayList<>();
    @Nullable
    String leaveReason;
    /** The account's meeting running elsewhere, which restricts this one. */
    boolean otherMeetingRunning;

    /** The host's video layout: none until the host sets one. */
    private boolean immerseModeOn = false;
    private int videoLayoutCropMode = 0;
    @NonNull
    private String hostVideoLayoutId = "";
    @NonNull
    private String floatLayoutXml = "";
    /** The layout store: parser version of each layout package published there, by layout id. */
    private final HashMap<String, String> publishedLayouts = new HashMap<>();
    private boolean layoutStoreReachable = true;

    @NonNull
    public static ConfMgr getInstance() {
        return instance;
    }

    /**
     * Starts a meeting as its host, under the signed-in account's name. Refused while a call is
     * active or without a number or an id.
     */
    public boolean startConference(long meetingNumber, @Nullable String meetingId) {
        if (PTApp.getInstance().hasActiveCall() || (meetingNumber == 0 && (meetingId == null || meetingId.isEmpty()))) {
            return false;
        }
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        begin(new CmmConfContext(meetingNumber, meetingId), profile == null ? null : profile.getUserName(), false, false);
        myself.host = confContext.originalHost = true;
        return true;
    }

    /**
     * Joins a meeting by number, or by personal link when the number is 0. Refused while a call is
     * active or without either.
     */
    public boolean joinConference(long meetingNumber, @Nullable String vanityId, @Nullable String screenName,
            @Nullable String password, boolean noAudio, boolean noVideo) {
        if (PTApp.getInstance().hasActiveCall() || (meetingNumber == 0 && (vanityId == null || vanityId.isEmpty()))) {
            return false;
        }
        begin(new CmmConfContext(meetingNumber, vanityId), screenName, noAudio, noVideo);
        return true;
    }

    private void begin(@NonNull CmmConfContext context, @Nullable String screenName, boolean noAudio, boolean noVideo) {
        confContext = context;
        confStatusObj = new CmmConfStatus();
        myself = new CmmUser(++lastNodeId, screenName, !noAudio);
        audioObj = new AudioSessionMgr(myself);
        videoObj = new VideoSessionMgr(myself);
        boMgr = new BOMgr();
        immerseModeOn = false;
        videoLayoutCropMode = 0;
        hostVideoLayoutId = "";
        floatLayoutXml = "";
        ZmImmersiveMgr.getInstance().clearData();
        confStatus = CONF_STATUS_CONNECTED;
        PTApp.getInstance().setActiveCall(true);
        report(new ConfMessage<>(ZmConfNativeMsgType.LAUNCH_CONF_PARAM_READY, null));
        report(new ConfMessage<>(ZmConfNativeMsgType.CONF_STATUS_CHANGED, CONF_STATUS_CONNECTED));
        report(new ConfMessage<>(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED, new CmdResult(CMD_CONF_JOINED, 0)));
        if (!noVideo) {
            // joined with video: the camera starts without a window of its own
            videoObj.startMyVideo(0);
        }
    }

    /**
     * Leaves the meeting; the meeting's objects are gone afterwards.
     */
    public void leaveConference() {
        if (confStatus != CONF_STATUS_CONNECTED) {
            return;
        }
        confStatus = CONF_STATUS_ENDED;
        PTApp.getInstance().setActiveCall(false);
        report(new ConfMessage<>(ZmConfNativeMsgType.CONF_STATUS_CHANGED, CONF_STATUS_ENDED));
        final CmmConfContext endedContext = confContext;
        mainHandler.post(() -> {
            // unless another meeting began meanwhile
            if (confContext == endedContext) {
                confContext = null;
                confStatusObj = null;
                myself = null;
                audioObj = null;
                videoObj = null;
                boMgr = null;
                onHoldUsers.clear();
            }
        });
    }

    /**
     * The reason the user gave for leaving, as the engine reports it to the server.
     */
    public void notifyConfLeaveReason(@NonNull String reason, boolean beforeLeave) {
        leaveReason = reason;
    }

    /**
     * Ends the account's meeting that runs elsewhere.
     */
    public void endOtherMeeting() {
        otherMeetingRunning = false;
    }

    @NonNull
    public List<CmmUser> getClientOnHoldUserList() {
        return new ArrayList<>(onHoldUsers);
    }

    /**
     * A command about a user. Admitting (48) takes a waiting user into the meeting; in a breakout
     * room the engine takes only the admit into the room (49). The change is reported as the
     * user's status with the command.
     */
    public boolean handleUserCmd(int cmd, long userId) {
        boolean admit = BOUtil.isInBOMeeting() ? cmd == USER_CMD_ADMIT_TO_BO : cmd == USER_CMD_ADMIT;
        if (!admit) {
            return false;
        }
        for (CmmUser user : onHoldUsers) {
            if (user.getNodeId() == userId) {
                onHoldUsers.remove(user);
                if (confContext != null) {
                    // one more user: the meeting's encryption key, and so its security code, is made anew
                    confContext.renewSecurityCode();
                }
                reportUserStatus(cmd, userId, 0);
                return true;
            }
        }
        return false;
    }

    public boolean isConfConnected() {
        return confStatus == CONF_STATUS_CONNECTED;
    }

    @Nullable
    public CmmConfContext getConfContext() {
        return confContext;
    }

    @Nullable
    public CmmConfStatus getConfStatusObj() {
        return confStatusObj;
    }

    @Nullable
    public CmmUser getMyself() {
        return myself;
    }

    public boolean isMyself(long userId) {
        return myself != null && myself.getNodeId() == userId;
    }

    @Nullable
    public AudioSessionMgr getAudioObj() {
        return audioObj;
    }

    @Nullable
    public VideoSessionMgr getVideoObj() {
        return videoObj;
    }

    /**
     * The breakout rooms of the running meeting; null out of a meeting.
     */
    @Nullable
    public BOMgr getBOMgr() {
        return boMgr;
    }

    /**
     * The local user is the only one this engine knows.
     */
    public boolean noOneIsSendingVideo() {
        return myself == null || !myself.getVideoStatusObj().getIsSending();
    }

    public boolean isImmerseModeOn() {
        return immerseModeOn;
    }

    public int getVideoLayoutCropMode() {
        return videoLayoutCropMode;
    }

    @NonNull
    public String getHostVideoLayoutID() {
        return hostVideoLayoutId;
    }

    @NonNull
    public String getFloatLayoutAsXml() {
        return floatLayoutXml;
    }

    /**
     * The host turns immersive mode on or off for the meeting.
     */
    void setImmerseModeOn(boolean on) {
        if (!isConfConnected()) {
            return;
        }
        immerseModeOn = on;
        report(new ConfMessage<>(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED, new CmdResult(CMD_IMMERSE_MODE_CHANGED, on ? 1 : 0)));
    }

    /**
     * The host publishes a layout package on the layout store and shows it to the meeting: the
     * layout (its parser version and its float layout) and the crop mode of the videos become the
     * host's, reported as a layout change followed by a request to show it.
     */
    void setHostVideoLayout(@NonNull String layoutId, @NonNull String parserVersion,
            @NonNull String floatLayoutXml, int cropMode) {
        if (myself == null) {
            return;
        }
        publishedLayouts.put(layoutId, parserVersion);
        hostVideoLayoutId = layoutId;
        this.floatLayoutXml = floatLayoutXml;
        videoLayoutCropMode = cropMode;
        reportUserStatus(CMD_USER_VIDEO_LAYOUT_CHANGED, myself.getNodeId(), 0);
        reportUserStatus(CMD_USER_VIDEO_LAYOUT_REFRESH, myself.getNodeId(), 0);
    }

    /**
     * The parser version a layout was published for, or "" for a layout the store does not have.
     */
    @NonNull
    String getPublishedLayoutParserVersion(@NonNull String layoutId) {
        String version = publishedLayouts.get(layoutId);
        return version == null ? "" : version;
    }

    /**
     * Whether the layout store can be reached over the network.
     */
    void setLayoutStoreReachable(boolean reachable) {
        layoutStoreReachable = reachable;
    }

    /**
     * Fetches the layout package from the layout store into the meeting's packages: half of it
     * after one step, reported as progress, the rest after another, reported as done. A package
     * the store does not have, or a store that cannot be reached at a step, ends as a failed
     * download.
     */
    public void downloadVideoLayout(@NonNull String layoutId) {
        if (confContext == null) {
            return;
        }
        final CmmConfContext context = confContext;
        mainHandler.postDelayed(() -> {
            if (!canFetch(context, layoutId)) {
                reportDownload(layoutId, LAYOUT_DOWNLOAD_FAILED, 0);
                return;
            }
            reportDownload(layoutId, LAYOUT_DOWNLOAD_PROGRESS, 50);
            mainHandler.postDelayed(() -> {
                if (!canFetch(context, layoutId)) {
                    reportDownload(layoutId, LAYOUT_DOWNLOAD_FAILED, 0);
                    return;
                }
                context.addImmersePackage(layoutId);
                reportDownload(layoutId, LAYOUT_DOWNLOAD_DONE, 100);
            }, LAYOUT_DOWNLOAD_STEP_MS);
        }, LAYOUT_DOWNLOAD_STEP_MS);
    }

    private boolean canFetch(@NonNull CmmConfContext context, @NonNull String layoutId) {
        return context == confContext && layoutStoreReachable && publishedLayouts.containsKey(layoutId);
    }

    private void reportDownload(@NonNull String layoutId, int retCode, int progress) {
        ConfControllerMgr.getInstance().onConfNativeMsg(new ConfMessage<>(ZmConfNativeMsgType.ON_VIDEO_LAYOUT_DOWNLOAD,
                new VideoLayoutDownloadResult(layoutId, "", retCode, progress)));
    }

    void report(@NonNull ConfMessage<?> message) {
        mainHandler.post(() -> ConfControllerMgr.getInstance().onConfNativeMsg(message));
    }

    void reportUserStatus(int cmd, long userId, int userStatus) {
        mainHandler.post(() -> ConfControllerMgr.getInstance().onUserStatusChanged(cmd, userId, userStatus));
    }

    /** The route the meeting's audio session applied, unless that session is gone by then. */
    void reportAudioRoute(@NonNull AudioSessionMgr audio, int route) {
        mainHandler.post(() -> {
            if (audioObj == audio) {
                AudioStatusMgr.getInstance().onAudioRouteChanged(route);
            }
        });
    }

    void reportBOEvent(int event) {
        mainHandler.post(() -> ConfControllerMgr.getInstance().onBOEvent(event));
    }

    // ---- Q&A settings, the webinar's practice session, the security code, view-only ----

    /** Conference command: the host starts the webinar's broadcast, ending its practice session. */
    static final int CMD_START_WEBINAR_BROADCAST = 114;
    /** Command status reported when the practice session changes: 1 in practice, 0 broadcasting. */
    static final int CMD_STATUS_PRACTICE_SESSION = 28;
    /** Command statuses reported when a Q&A setting changes, with 1 for on and 0 for off. */
    static final int CMD_STATUS_QA_ANONYMOUS = 31;
    static final int CMD_STATUS_QA_VIEW_ALL = 33;
    static final int CMD_STATUS_QA_UPVOTE = 34;
    static final int CMD_STATUS_QA_ANSWER = 35;

    /**
     * A command to the running meeting. The Q&A settings go on and off in pairs: 125/126 questions
     * asked anonymously, 127/128 attendees see all questions or only the answered ones, 129/130
     * upvoting, 131/132 attendees answering; a setting the meeting locks is refused. Each change is
     * reported as its command status (31, 33, 34, 35). The broadcast start (114) is taken in a
     * webinar's practice session and reported as status 28: 0 once the webinar broadcasts, 1 while
     * the practice session goes on because the webinar server could not be reached. The security
     * settings go to {@link #handleSecuritySettingCmd}.
     *
     * @return false when the command is refused
     */
    public boolean handleConfCmd(int cmd) {
        CmmConfContext context = confContext;
        if (context == null || !isConfConnected()) {
            return false;
        }
        switch (cmd) {
            case 125:
            case 126:
                context.allowAskQuestionAnonymously = cmd == 125;
                return reportQaSetting(CMD_STATUS_QA_ANONYMOUS, cmd == 125);
            case 127:
            case 128:
                if (!context.allowAttendeeViewAllQuestionChangable) {
                    return false;
                }
                context.allowAttendeeViewAllQuestion = cmd == 127;
                return reportQaSetting(CMD_STATUS_QA_VIEW_ALL, cmd == 127);
            case 129:
            case 130:
                if (!context.allowAttendeeUpvoteQuestionChangable) {
                    return false;
                }
                context.allowAttendeeUpvoteQuestion = cmd == 129;
                return reportQaSetting(CMD_STATUS_QA_UPVOTE, cmd == 129);
            case 131:
            case 132:
                if (!context.allowAttendeeAnswerQuestionChangable) {
                    return false;
                }
                context.allowAttendeeAnswerQuestion = cmd == 131;
                return reportQaSetting(CMD_STATUS_QA_ANSWER, cmd == 131);
            case CMD_START_WEBINAR_BROADCAST:
                if (!context.isWebinar() || context.webinarBroadcasting) {
                    return false;
                }
                context.webinarBroadcasting = context.webinarServerReachable;
                report(new ConfMessage<>(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED,
                        new CmdResult(CMD_STATUS_PRACTICE_SESSION, context.webinarBroadcasting ? 0 : 1)));
                return true;
            default:
                return handleSecuritySettingCmd(cmd);
        }
    }

    private boolean reportQaSetting(int cmdStatus, boolean on) {
        reportSettingChanged(cmdStatus, on);
        return true;
    }

    public boolean isAllowAskQuestionAnonymously() {
        return confContext != null && confContext.allowAskQuestionAnonymously;
    }

    public boolean isAllowAttendeeViewAllQuestion() {
        return confContext != null && confContext.allowAttendeeViewAllQuestion;
    }

    public boolean isAllowAttendeeUpvoteQuestion() {
        return confContext != null && confContext.allowAttendeeUpvoteQuestion;
    }

    public boolean isAllowAttendeeAnswerQuestion() {
        return confContext != null && confContext.allowAttendeeAnswerQuestion;
    }

    public boolean isViewOnlyMeeting() {
        return confContext != null && confContext.viewOnly;
    }

    /**
     * The security code of the meeting's encryption key; "" out of a meeting.
     */
    @NonNull
    public String getE2EMeetingSecurityCode() {
        return confContext == null ? "" : confContext.securityCode;
    }

    /**
     * How many seconds ago the security code was made; -1 out of a meeting.
     */
    public int getE2EMeetingSecurityCodePassedSeconds() {
        if (confContext == null) {
            return -1;
        }
        return (int) ((android.os.SystemClock.elapsedRealtime() - confContext.securityCodeMadeAt) / 1000);
    }

    // ---- security settings and chat privileges of the running meeting ----
    // Each command of the host changes the meeting's status and is reported back as the command
    // status below, through CONF_CMD_STATUS_CHANGED.

    /** Commands of the host: lock the meeting, lock sharing, allow unmuting and renaming oneself. */
    static final int CMD_LOCK_MEETING = 60;
    static final int CMD_UNLOCK_MEETING = 61;
    static final int CMD_LOCK_SHARE = 84;
    static final int CMD_UNLOCK_SHARE = 85;
    static final int CMD_ALLOW_UNMUTE_SELF = 90;
    static final int CMD_DISALLOW_UNMUTE_SELF = 91;
    static final int CMD_ALLOW_RENAME = 93;
    static final int CMD_DISALLOW_RENAME = 96;
    /** Starting one's video: panelists of a webinar, participants of a meeting. */
    static final int CMD_ALLOW_PANELIST_VIDEO = 115;
    static final int CMD_DISALLOW_PANELIST_VIDEO = 116;
    static final int CMD_ALLOW_PARTICIPANT_VIDEO = 117;
    static final int CMD_DISALLOW_PARTICIPANT_VIDEO = 118;
    /** Chat of webinar attendees, raising hands, profile pictures. */
    static final int CMD_ALLOW_ATTENDEE_CHAT = 121;
    static final int CMD_DISALLOW_ATTENDEE_CHAT = 122;
    static final int CMD_ALLOW_RAISE_HAND = 133;
    static final int CMD_DISALLOW_RAISE_HAND = 134;
    static final int CMD_SHOW_PROFILE_PICTURES = 135;
    static final int CMD_HIDE_PROFILE_PICTURES = 136;
    /** Command status reported once a setting changed; its result is the new value (1 on, 0 off). */
    static final int STATUS_LOCK_CHANGED = 3;
    static final int STATUS_SHARE_LOCK_CHANGED = 24;
    static final int STATUS_CHAT_PRIVILEGE_CHANGED = 29;
    static final int STATUS_PUT_ON_HOLD_ON_ENTRY_CHANGED = 32;
    static final int STATUS_RENAME_CHANGED = 92;
    static final int STATUS_UNMUTE_SELF_CHANGED = 119;
    static final int STATUS_RAISE_HAND_CHANGED = 137;
    static final int STATUS_START_VIDEO_CHANGED = 150;
    static final int STATUS_PROFILE_PICTURES_CHANGED = 177;

    /**
     * A command of the host about the meeting's security settings; false out of a meeting and for a
     * command this engine does not know.
     */
    private boolean handleSecuritySettingCmd(int cmd) {
        CmmConfStatus status = confStatusObj;
        if (!isConfConnected() || status == null) {
            return false;
        }
        boolean on;
        int changed;
        switch (cmd) {
            case CMD_LOCK_MEETING:
            case CMD_UNLOCK_MEETING:
                on = status.confLocked = cmd == CMD_LOCK_MEETING;
                changed = STATUS_LOCK_CHANGED;
                break;
            case CMD_LOCK_SHARE:
            case CMD_UNLOCK_SHARE:
                on = status.shareLocked = cmd == CMD_LOCK_SHARE;
                changed = STATUS_SHARE_LOCK_CHANGED;
                break;
            case CMD_ALLOW_UNMUTE_SELF:
            case CMD_DISALLOW_UNMUTE_SELF:
                status.attendeeUnmuteSelfDisabled = cmd == CMD_DISALLOW_UNMUTE_SELF;
                on = !status.attendeeUnmuteSelfDisabled;
                changed = STATUS_UNMUTE_SELF_CHANGED;
                break;
            case CMD_ALLOW_RENAME:
            case CMD_DISALLOW_RENAME:
                on = status.participantRenameAllowed = cmd == CMD_ALLOW_RENAME;
                changed = STATUS_RENAME_CHANGED;
                break;
            case CMD_ALLOW_PANELIST_VIDEO:
            case CMD_DISALLOW_PANELIST_VIDEO:
            case CMD_ALLOW_PARTICIPANT_VIDEO:
            case CMD_DISALLOW_PARTICIPANT_VIDEO:
                // a webinar takes the panelists' pair, a meeting the participants' one
                boolean panelists = cmd == CMD_ALLOW_PANELIST_VIDEO || cmd == CMD_DISALLOW_PANELIST_VIDEO;
                if (confContext == null || panelists != confContext.isWebinar()) {
                    return false;
                }
                status.startVideoDisabled = cmd == CMD_DISALLOW_PANELIST_VIDEO || cmd == CMD_DISALLOW_PARTICIPANT_VIDEO;
                on = !status.startVideoDisabled;
                changed = STATUS_START_VIDEO_CHANGED;
                break;
            case CMD_ALLOW_ATTENDEE_CHAT:
            case CMD_DISALLOW_ATTENDEE_CHAT:
                on = status.attendeeChatAllowed = cmd == CMD_ALLOW_ATTENDEE_CHAT;
                changed = STATUS_CHAT_PRIVILEGE_CHANGED;
                break;
            case CMD_ALLOW_RAISE_HAND:
            case CMD_DISALLOW_RAISE_HAND:
                on = status.raiseHandAllowed = cmd == CMD_ALLOW_RAISE_HAND;
                changed = STATUS_RAISE_HAND_CHANGED;
                break;
            case CMD_SHOW_PROFILE_PICTURES:
            case CMD_HIDE_PROFILE_PICTURES:
                on = status.avatarAllowed = cmd == CMD_SHOW_PROFILE_PICTURES;
                changed = STATUS_PROFILE_PICTURES_CHANGED;
                break;
            default:
                return false;
        }
        reportSettingChanged(changed, on);
        return true;
    }

    void reportSettingChanged(int changed, boolean on) {
        report(new ConfMessage<>(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED, new CmdResult(changed, on ? 1 : 0)));
    }

    public boolean isShareLocked() {
        return confStatusObj != null && confStatusObj.shareLocked;
    }

    public boolean disabledAttendeeUnmuteSelf() {
        return confStatusObj != null && confStatusObj.attendeeUnmuteSelfDisabled;
    }

    public boolean isAllowAttendeeChat() {
        return confStatusObj != null && confStatusObj.attendeeChatAllowed;
    }

    /** Whether users who join wait in the waiting room until admitted. */
    public boolean isPutOnHoldOnEntryOn() {
        return confStatusObj != null && confStatusObj.putOnHoldOnEntry;
    }

    /** The account's admin locked the waiting-room setting. */
    public boolean isPutOnHoldOnEntryLocked() {
        return confStatusObj != null && confStatusObj.putOnHoldOnEntryLocked;
    }

    /** Refused out of a meeting and while the setting is locked. */
    public boolean setPutOnHoldOnEntry(boolean on) {
        CmmConfStatus status = confStatusObj;
        if (!isConfConnected() || status == null || status.putOnHoldOnEntryLocked) {
            return false;
        }
        status.putOnHoldOnEntry = on;
        reportSettingChanged(STATUS_PUT_ON_HOLD_ON_ENTRY_CHANGED, on);
        return true;
    }
}
