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

    // ---- [G] settings the server gives the running meeting, my feedback and raised hand ----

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
}
