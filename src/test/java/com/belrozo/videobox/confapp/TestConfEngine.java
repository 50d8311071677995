package com.belrozo.videobox.confapp;

/**
 * Reaches the state of the conference engine stand-in: the waiting room, the leave reason, the
 * account's other meeting and the features the server gives the running meeting.
 */
public final class TestConfEngine {
    private static long lastWaitingId = 900000L;

    private TestConfEngine() {
    }

    /** A user arriving in the waiting room of the running meeting. */
    public static CmmUser putOnHold(String screenName) {
        CmmUser user = new CmmUser(++lastWaitingId, screenName, false);
        ConfMgr.getInstance().onHoldUsers.add(user);
        return user;
    }

    public static String leaveReason() {
        return ConfMgr.getInstance().leaveReason;
    }

    public static void setOtherMeetingRunning(boolean running) {
        ConfMgr.getInstance().otherMeetingRunning = running;
    }

    public static boolean isOtherMeetingRunning() {
        return ConfMgr.getInstance().otherMeetingRunning;
    }

    // ---- settings the server gives the running meeting, my feedback and raised hand ----

    /** Locks or unlocks the Q&A settings attendees' view, upvoting and answering. */
    public static void lockQaSettings(boolean locked) {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        context.allowAttendeeViewAllQuestionChangable = !locked;
        context.allowAttendeeUpvoteQuestionChangable = !locked;
        context.allowAttendeeAnswerQuestionChangable = !locked;
    }

    public static void setWebinarServerReachable(boolean reachable) {
        ConfMgr.getInstance().getConfContext().webinarServerReachable = reachable;
    }

    public static void allowReactions(boolean emojis, boolean feedback, boolean viewOnly) {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        context.emojiReactionEnabled = emojis;
        context.nonVerbalFeedbackEnabled = feedback;
        context.viewOnly = viewOnly;
    }

    public static void setMyFeedback(int feedback, boolean handRaised) {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        myself.feedback = feedback;
        myself.handRaised = handRaised;
    }

    /** The account's admin locks the share setting and renaming for the running meeting. */
    public static void lockShareAndRename() {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        context.shareSettingTypeLocked = true;
        context.participantRenameLocked = true;
    }

    public static void turnPrivateChatOff() {
        ConfMgr.getInstance().getConfContext().privateChatOff = true;
    }

    // ---- stand-in members only tests use: one-line forwarders ----

    // the server's meeting settings and the host's actions
    public static void setRestrictedMode(CmmConfContext c, boolean on) { c.setRestrictedMode(on); }
    public static void setKubiEnabled(CmmConfContext c, boolean on) { c.setKubiEnabled(on); }
    public static void setAudioOnlyMeeting(CmmConfContext c, boolean on) { c.setAudioOnlyMeeting(on); }
    public static void addLiveChannel(CmmConfStatus s, int id, String name) { s.addLiveChannel(id, name); }
    public static void setImmerseModeOn(ConfMgr m, boolean on) { m.setImmerseModeOn(on); }
    public static void setLayoutStoreReachable(ConfMgr m, boolean r) { m.setLayoutStoreReachable(r); }
    public static void setHostVideoLayout(ConfMgr m, String id, String parser, String xml, int crop) {
        m.setHostVideoLayout(id, parser, xml, crop);
    }

    // breakout rooms
    public static void assignMe(BOMgr bo, String room) { bo.assignMe(room); }
    public static boolean joinAssignedRoom(BOMgr bo, int reason) { return bo.joinAssignedRoom(reason); }
    public static boolean leaveRoom(BOMgr bo) { return bo.leaveRoom(); }
    public static void stopRooms(BOMgr bo) { bo.stopRooms(); }
    public static void endRooms(BOMgr bo) { bo.endRooms(); }

    // the audio engine's state
    public static boolean isPlayoutOn(AudioSessionMgr a) { return a.isPlayoutOn(); }
    public static boolean isMicrophoneSelected(AudioSessionMgr a) { return a.isMicrophoneSelected(); }
    public static boolean isAudioSessionOn(AudioSessionMgr a) { return a.isAudioSessionOn(); }
    public static boolean isHeadsetPlugged(AudioSessionMgr a) { return a.isHeadsetPlugged(); }
    public static boolean isBluetoothConnected(AudioSessionMgr a) { return a.isBluetoothConnected(); }

    // the video engine's state and my camera
    public static boolean stopMyVideo(VideoSessionMgr v) { return v.stopMyVideo(); }
    public static boolean isMyVideoStarted(VideoSessionMgr v) { return v.isMyVideoStarted(); }
    public static long getMyVideoWindow(VideoSessionMgr v) { return v.getMyVideoWindow(); }
    public static boolean isKubiDeviceOn(VideoSessionMgr v) { return v.isKubiDeviceOn(); }
}
