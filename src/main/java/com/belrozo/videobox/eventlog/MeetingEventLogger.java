/*
 * Records meeting and scheduling analytics events, each method choosing integer codes (mostly
 * fixed, sometimes taken from a parameter) and then sending the event one of two ways. Some finish
 * with build().track(), which goes through EventLog.track; others pass the unbuilt builder to
 * EventLogSender.send with the number 11 and the current meeting id from getMeetingId, or in
 * logLeaveWithMode with 24 and a meeting number text. Most boolean toggles map the flag to one of
 * two result codes and add the text from getWebinarFlag under string key 63. Conference and
 * account state is read at call time from ConfMgr, PTApp or MeetingScheduleHelper. Some methods
 * log nothing when a lookup yields null, and the two text helpers fall back to fixed text instead.
 */
package com.belrozo.videobox.eventlog;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.PTMeetingUtils;
import com.belrozo.videobox.utils.meeting.MeetingScheduleHelper;
import com.belrozo.videobox.utils.meeting.MeetingSupport;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.video.VideoPanel;
import com.belrozo.videobox.view.video.VideoSurfaceView;
import com.belrozo.videobox.view.video.VideoTextureView;

import us.zoom.androidlib.utils.NullSafe;

import analytics.event.log.util.EventLogSender;

public class MeetingEventLogger {
    public static final String WEB_CALENDAR_SOURCE = "web google calendar";

    /**
     * Sends through EventLogSender, so the meeting id is looked up at this moment; with no
     * conference context the id passed is an empty string.
     */
    public static void logSessionStart() {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 13, 92, 96),
                11,
                getMeetingId()
        );
    }

    /**
     * Unlike logSessionStart, this builds and tracks directly, so no meeting id is passed along
     * here.
     */
    public static void logSessionEnd() {
        new EventLog.Builder()
                .setCodesWithResult(0, 15, 0, 110)
                .build().track();
    }

    public static void logJoinAttempt() {
        new EventLog.Builder()
                .setCodesWithResult(0, 15, 3, 4)
                .build().track();
    }

    /**
     * Values come straight from the item. Booleans 19 and 20 are inverted so they are true when
     * host or attendee video is not off, and 22 combines the join-before-host and PMI flags
     * through getJoinOptionFlag. logScheduledMeetingUpdated, logMeetingByNumber and
     * logMeetingProto use the same key layout, so a key changed here alone would make the events
     * disagree.
     */
    public static void logScheduledMeetingCreated(@NonNull ScheduledMeetingItem scheduledMeetingItem) {
        EventLogSender.createBuilder(0, 0, 0, 3)
                .putBoolean(12, false)
                .putBoolean(18, scheduledMeetingItem.isRecurring())
                .putBoolean(19, !scheduledMeetingItem.isHostVideoOff())
                .putBoolean(20, !scheduledMeetingItem.isAttendeeVideoOff())
                .putBoolean(25, scheduledMeetingItem.getCanJoinBeforeHost())
                .putBoolean(27, scheduledMeetingItem.isUsePmiAsMeetingID())
                .putBoolean(22, MeetingScheduleHelper.getJoinOptionFlag((scheduledMeetingItem.getCanJoinBeforeHost()), (scheduledMeetingItem.isUsePmiAsMeetingID())))
                .putInt(21, PTMeetingUtils.getMeetingItemAudioOption(PTApp.getInstance().getCurrentUserProfile(), scheduledMeetingItem))
                .putLong(15, scheduledMeetingItem.getStartTime())
                .putLong(16, scheduledMeetingItem.getDuration())
                .putString(1, scheduledMeetingItem.getTimeZoneId())
                .build().track();
    }

    /**
     * Identical to logScheduledMeetingCreated except for the fourth code, 4 instead of 3. A field
     * added to only one of the two is missing from the other's events.
     */
    public static void logScheduledMeetingUpdated(@NonNull ScheduledMeetingItem scheduledMeetingItem) {
        EventLogSender.createBuilder(0, 0, 0, 4)
                .putBoolean(12, false)
                .putBoolean(18, scheduledMeetingItem.isRecurring())
                .putBoolean(19, !scheduledMeetingItem.isHostVideoOff())
                .putBoolean(20, !scheduledMeetingItem.isAttendeeVideoOff())
                .putBoolean(25, scheduledMeetingItem.getCanJoinBeforeHost())
                .putBoolean(27, scheduledMeetingItem.isUsePmiAsMeetingID())
                .putBoolean(22, MeetingScheduleHelper.getJoinOptionFlag((scheduledMeetingItem.getCanJoinBeforeHost()), (scheduledMeetingItem.isUsePmiAsMeetingID())))
                .putInt(21, PTMeetingUtils.getMeetingItemAudioOption(PTApp.getInstance().getCurrentUserProfile(), scheduledMeetingItem))
                .putLong(15, scheduledMeetingItem.getStartTime())
                .putLong(16, scheduledMeetingItem.getDuration())
                .putString(1, scheduledMeetingItem.getTimeZoneId())
                .build().track();
    }

    /**
     * on picks 51 and off 52. Every createBuilder(0, 11, ..., on ? 51 : 52) toggle below uses this
     * same pair with the webinar flag and differs only in its third code.
     */
    public static void logHostVideoChange(boolean on) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 11, 51, on ? 51 : 52)
                        .putString(63, getWebinarFlag()),
                11,
                getMeetingId()
        );
    }

    /**
     * The caller's id goes in unchanged as the fourth code, with the MeetingSupport tracking text
     * under string key 62.
     */
    public static void logMeetingOption(int id) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 1, 10, id)
                        .putString(62, MeetingSupport.getTrackingInfo()),
                11,
                getMeetingId()
        );
    }

    /**
     * optionId becomes the result of an eventType 0, action 49 event, tracked directly with no
     * meeting id passed.
     */
    public static void logAudioOption(int optionId) {
        new EventLog.Builder()
                .setCodesWithResult(0, 0, 49, optionId)
                .build().track();
    }

    public static void logChatOption(int optionId) {
        new EventLog.Builder()
                .setCodesWithResult(0, 1, 5, optionId)
                .build().track();
    }

    public static void logRecordingOption(int optionId) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 1, 48, optionId),
                11,
                getMeetingId()
        );
    }

    public static void logSecurityOption(int optionId) {
        new EventLog.Builder()
                .setCodesWithResult(0, 1, 50, optionId)
                .build().track();
    }

    public static void logPollOption(int optionId) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 1, 81, optionId),
                11,
                getMeetingId()
        );
    }

    public static void logReactionOption(int optionId) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 1, 78, optionId),
                11,
                getMeetingId()
        );
    }

    /**
     * setCodes leaves the result at the -1 unset value. Boolean 12 is true here, while the
     * scheduling events set it to false.
     */
    public static void logWaitingRoomOpen() {
        new EventLog.Builder()
                .setCodes(0, 0, 2)
                .putBoolean(12, true)
                .build().track();
    }

    public static void logTabOpen() {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 1, 4, 5),
                11,
                getMeetingId()
        );
    }

    /**
     * Built with new EventLog.Builder() rather than createBuilder, but still passed to
     * EventLogSender.send; on gives result 73 and off 74.
     */
    public static void logMuteChange(boolean on) {
        EventLogSender.send(
                new EventLog.Builder()
                        .setCodesWithResult(0, 1, 77, on ? 73 : 74),
                11,
                getMeetingId()
        );
    }

    /**
     * Here the boolean picks the action, 79 or 80, while the result stays 110.
     */
    public static void logLockChange(boolean on) {
        EventLogSender.send(
                new EventLog.Builder()
                        .setCodesWithResult(
                                0,
                                1,
                                on ? 79 : 80,
                                110
                        ),
                11,
                getMeetingId()
        );
    }

    /**
     * Shares eventType 1 and action 4 with logRecordChange and with logTabOpen's codes, so only
     * the results tell them apart: 8/9 here, 6/7 for recording, 5 for the tab.
     */
    public static void logMuteAllChange(boolean on) {
        new EventLog.Builder()
                .setCodesWithResult(0, 1, 4, on ? 8 : 9)
                .putBoolean(12, true)
                .build().track();
    }

    public static void logRecordChange(boolean on) {
        new EventLog.Builder()
                .setCodesWithResult(0, 1, 4, on ? 6 : 7)
                .putBoolean(12, true)
                .build().track();
    }

    public static void logBreakoutOpen() {
        new EventLog.Builder()
                .setCodesWithResult(0, 16, 3, 110)
                .build().track();
    }

    public static void logQnaOpen() {
        new EventLog.Builder()
                .setCodesWithResult(0, 15, 85, 110)
                .build().track();
    }

    /**
     * The four fixed share-start methods differ only in their last code, 47, 68, 72 or 69;
     * logShareStart sends the same first three codes with a value chosen by the caller.
     */
    public static void logShareScreenStart() {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 1, 27, 47),
                11,
                getMeetingId()
        );
    }

    public static void logShareWhiteboardStart() {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 1, 27, 68),
                11,
                getMeetingId()
        );
    }

    public static void logShareCameraStart() {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 1, 27, 72),
                11,
                getMeetingId()
        );
    }

    public static void logShareAppStart() {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 1, 27, 69),
                11,
                getMeetingId()
        );
    }

    public static void logShareStop() {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 13, 29, 110),
                11,
                getMeetingId()
        );
    }

    public static void logMeetingSettingsOpen() {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 1, 76, 110),
                11,
                getMeetingId()
        );
    }

    public static void logReportOpen() {
        new EventLog.Builder()
                .setCodesWithResult(0, 15, 83, 110)
                .build().track();
    }

    public static void logFeedbackOpen() {
        new EventLog.Builder()
                .setCodesWithResult(0, 15, 82, 110)
                .build().track();
    }

    public static void logSettingsClose() {
        new EventLog.Builder()
                .setCodesWithResult(0, 15, 84, 110)
                .build().track();
    }

    public static void logCaptionChange(boolean on) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 11, 10, on ? 51 : 52)
                        .putString(63, getWebinarFlag()),
                11,
                getMeetingId()
        );
    }

    /**
     * Falls back to an empty string when ConfMgr has no conference context, so the sender calls
     * still receive an id argument.
     */
    private static String getMeetingId() {
        CmmConfContext instance = ConfMgr.getInstance().getConfContext();
        if (instance != null) {
            return instance.getMeetingId();
        }
        return "";
    }

    /**
     * The text is built by concatenating the scheduled item's number onto an empty string, so
     * 123456789 becomes "123456789". Without a scheduled item the text is empty.
     */
    private static String getMeetingNumberText() {
        ScheduledMeetingItem scheduledMeetingItem = MeetingScheduleHelper.getScheduledMeetingItem();
        if (scheduledMeetingItem != null) {
            return "" + scheduledMeetingItem.getMeetingNo();
        }
        return "";
    }

    /**
     * on gives 61 and off 59, a different pair from the 51/52 toggles, and no webinar flag is
     * added.
     */
    public static void logStartCaptionChange(boolean on) {
        EventLogSender.send(
                new EventLog.Builder()
                        .setCodesWithResult(0, 13, 64, on ? 61 : 59),
                11,
                getMeetingId()
        );
    }

    /**
     * appId goes in unchanged as the fourth code; nothing here checks its range.
     */
    public static void logShareSource(int appId) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 13, 91, appId),
                11,
                getMeetingId()
        );
    }

    public static void logRaiseHandChange(boolean on) {
        EventLogSender.send( 
                EventLogSender.createBuilder(0, 11, 58, on ? 51 : 52)
                        .putString(63, getWebinarFlag()),
                11,
                getMeetingId()
        );
    }

    /**
     * The security page's permissions, like the other toggles: result 51 allowed, 52 not.
     */
    public static void logAllowShareScreen(boolean on) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 11, 60, on ? 51 : 52)
                        .putString(63, getWebinarFlag()),
                11,
                getMeetingId()
        );
    }

    public static void logWaitingRoom(boolean on) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 11, 61, on ? 51 : 52)
                        .putString(63, getWebinarFlag()),
                11,
                getMeetingId()
        );
    }

    public static void logAllowStartVideo(boolean on) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 11, 62, on ? 51 : 52)
                        .putString(63, getWebinarFlag()),
                11,
                getMeetingId()
        );
    }

    public static void logAllowRename(boolean on) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 11, 63, on ? 51 : 52)
                        .putString(63, getWebinarFlag()),
                11,
                getMeetingId()
        );
    }

    public static void logAllowUnmuteSelf(boolean on) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 11, 64, on ? 51 : 52)
                        .putString(63, getWebinarFlag()),
                11,
                getMeetingId()
        );
    }

    public static void logNoiseChange(boolean on) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 11, 53, on ? 51 : 52)
                        .putString(63, getWebinarFlag()),
                11,
                getMeetingId()
        );
    }

    /**
     * "1" only when a conference context exists and reports a webinar; "0" otherwise, including
     * when there is no context at all. This text is what the toggles store under key 63.
     */
    private static String getWebinarFlag() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null && confContext.isWebinar()) {
            return "1";
        }
        return "0";
    }

    /**
     * logInviteOpen, logInviteCopy, logNotesOpen and logBreakoutOpen all use eventType 16 with
     * result 110 and differ only in their action: 86, 87, 88 and 3.
     */
    public static void logInviteOpen() {
        new EventLog.Builder()
                .setCodesWithResult(0, 16, 86, 110)
                .build().track();
    }

    public static void logInviteCopy() {
        new EventLog.Builder()
                .setCodesWithResult(0, 16, 87, 110)
                .build().track();
    }

    public static void logVideoMirrorChange(boolean on) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 11, 54, on ? 51 : 52)
                        .putString(63, getWebinarFlag()),
                11,
                getMeetingId()
        );
    }

    public static void logBackgroundChange(boolean on) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 11, 57, on ? 51 : 52)
                        .putString(63, getWebinarFlag()),
                11,
                getMeetingId()
        );
    }

    /**
     * Not a toggle: the result is fixed at 110, yet the webinar flag is still attached under key
     * 63.
     */
    public static void logMeetingHeaderOpen() {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 13, 5, 110)
                        .putString(63, getWebinarFlag()),
                11,
                getMeetingId()
        );
    }

    public static void logFilterChange(boolean on) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 11, 56, on ? 51 : 52)
                        .putString(63, getWebinarFlag()),
                11,
                getMeetingId()
        );
    }

    public static void logSpotlightChange(boolean on) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 11, 59, on ? 51 : 52)
                        .putString(63, getWebinarFlag()),
                11,
                getMeetingId()
        );
    }

    public static void logNotesOpen() {
        new EventLog.Builder()
                .setCodesWithResult(0, 16, 88, 110)
                .build().track();
    }

    /**
     * Uses action 83 like logReportOpen, but eventType 16 instead of 15, so only that code
     * separates the two events.
     */
    public static void logPollOpen() {
        new EventLog.Builder()
                .setCodesWithResult(0, 16, 83, 110)
                .build().track();
    }

    /**
     * logMeetingEnd and logMeetingLeave send the same codes except the third, 109 here and 59
     * there.
     */
    public static void logMeetingEnd() {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 12, 109, 110)
                        .putString(63, getWebinarFlag()),
                11,
                getMeetingId()
        );
    }

    public static void logMeetingLeave() {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 12, 59, 110)
                        .putString(63, getWebinarFlag()),
                11,
                getMeetingId()
        );
    }

    /**
     * Looks the meeting up by number and logs it with the same fourth code, 3, and key layout as
     * logScheduledMeetingCreated, but reads the values from the MeetingInfoProto; boolean 18 is
     * true only for the REPEAT meeting type.
     */
    public static void logMeetingByNumber(long meetingNumber) {
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        // With no meeting helper, or no meeting for this number, nothing is logged and the caller
        // is not told.
        if (meetingHelper == null) {
            return;
        }
        MeetingInfoProtos.MeetingInfoProto meeting = meetingHelper.getMeetingItemByNumber(meetingNumber);
        if (meeting == null) {
            return;
        }
        EventLogSender.createBuilder(0, 0, 0, 3)
                .putBoolean(12, false)
                .putBoolean(18, meeting.getType() == MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT)
                .putBoolean(19, !meeting.getHostVideoOff())
                .putBoolean(20, !meeting.getAttendeeVideoOff())
                .putBoolean(25, meeting.getCanJoinBeforeHost())
                .putBoolean(27, meeting.getUsePmiAsMeetingID())
                .putBoolean(22, MeetingScheduleHelper.getJoinOptionFlag((meeting.getCanJoinBeforeHost()), (meeting.getUsePmiAsMeetingID())))
                .putInt(21, PTMeetingUtils.getMeetingInfoAudioOption(PTApp.getInstance().getCurrentUserProfile(), meeting))
                .putLong(15, meeting.getStartTime())
                .putLong(16, meeting.getDuration())
                .putString(1, meeting.getTimeZoneId())
                .build().track();
    }

    /**
     * The result is 0 when keepOrEndMeeting is true and 1 when false, and the same flag is
     * repeated as boolean 14. This is the only sender call here that passes 24 instead of 11. It
     * passes the scheduled meeting number text only when isFromMeetingLauncher is true, and an
     * empty string otherwise.
     */
    public static void logLeaveWithMode(boolean keepOrEndMeeting, boolean isFromMeetingLauncher) {
        EventLogSender.send(
                new EventLog.Builder()
                        .setCodesWithResult(0, 0, 0, keepOrEndMeeting ? 0 : 1)
                        .putBoolean(12, false)
                        .putBoolean(14, keepOrEndMeeting),
                24,
                isFromMeetingLauncher ? getMeetingNumberText() : ""
        );
    }

    public static void logHostAudioChange(boolean on) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 11, 52, on ? 51 : 52)
                    .putString(63, getWebinarFlag()),
                11,
                getMeetingId()
        );
    }

    public static void logShareStart(int shareType) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 1, 27, shareType),
                11,
                getMeetingId()
        );
    }

    /**
     * isIntegrationCalling selects eventType 0 when true and 2 when false, while the result stays
     * fixed at 2. callerNumber is stored as given, null included.
     */
    public static void logCallInfo(boolean isIntegrationCalling, boolean hasVideo, boolean hasAudio, String callerNumber) {
        new EventLog.Builder()
                .setCodesWithResult(0, isIntegrationCalling ? 0 : 2, 0, 2)
                .putBoolean(13, hasVideo)
                .putBoolean(14, hasAudio)
                .putString(11, callerNumber)
                .build().track();
    }

    /**
     * Same value layout as logMeetingByNumber, but set with setCodes(0, 0, 1), so the result is
     * the -1 unset value.
     */
    public static void logMeetingProto(@NonNull MeetingInfoProtos.MeetingInfoProto item, String meetingNumber) {
        EventLog.Builder builder = new EventLog.Builder()
            .setCodes(0, 0, 1)
            .putBoolean(12, false)
            .putBoolean(18, item.getType() == MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT)
            .putBoolean(19, !item.getHostVideoOff())
            .putBoolean(20, !item.getAttendeeVideoOff())
            .putBoolean(25, item.getCanJoinBeforeHost())
            .putBoolean(27, item.getUsePmiAsMeetingID())
            .putBoolean(22, MeetingScheduleHelper.getJoinOptionFlag((item.getCanJoinBeforeHost()), (item.getUsePmiAsMeetingID())))
            .putInt(21, PTMeetingUtils.getMeetingInfoAudioOption(PTApp.getInstance().getCurrentUserProfile(), item))
            .putLong(15, item.getStartTime())
            .putLong(16, item.getDuration())
            .putString(1, item.getTimeZoneId());
        // Key 26 is added only for a non-empty meetingNumber, so events without a number lack the
        // key instead of holding empty text.
        if (!NullSafe.isEmptyOrNull(meetingNumber)) {
            builder.putString(26, meetingNumber);
        }
        builder.build().track();
    }

    /**
     * on chooses result 15 or 16, while isVideoOn is recorded independently under boolean 35; the
     * two parameters are not checked against each other.
     */
    public static void logVideoStartChange(boolean on, boolean isVideoOn) {
        EventLog.Builder builder = new EventLog.Builder()
                .setCodesWithResult(0, 1, 8, on ? 15 : 16)
                .putBoolean(35, isVideoOn);
        builder.build().track();
    }

    /**
     * Nothing is logged when there is no current user or the user has no audio status object.
     */
    public static void logShareOptionType(@NonNull ShareOptionType type) {
        CmmUser my = ConfMgr.getInstance().getMyself();
        if (my == null) {
            return;
        }
        ConfAppProtos.CmmAudioStatus audioStatusObj = my.getAudioStatusObj();
        if (audioStatusObj == null) {
            return;
        }
        // Boolean 13 is true for any audio type other than 2; the option's toString() text goes
        // under string key 38.
        long audiotype = audioStatusObj.getAudiotype();
        EventLogSender.createBuilder(0, 1, 10, 19)
                .putBoolean(13, audiotype != 2)
                .putString(38, type.toString())
                .build().track();
    }

    /**
     * VideoTextureView is checked first and gives 17, and VideoSurfaceView gives 18. Any other
     * panel, or null since instanceof is false for null, leaves the -1 marker and nothing is
     * logged.
     */
    public static void logVideoViewType(VideoPanel videoPanel) {
        int viewType = -1;
        if (videoPanel instanceof VideoTextureView) {
            viewType = 17;
        } else if (videoPanel instanceof VideoSurfaceView) {
            viewType = 18;
        }
        if (viewType != -1) {
            new EventLog.Builder()
                    .setCodesWithResult(0, 1, 9, viewType)
                    .build().track();
        }
    }

    public static void logAudioChange(boolean on) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 11, 55, on ? 51 : 52)
                        .putString(63, getWebinarFlag()),
                11,
                getMeetingId()
        );
    }

    /**
     * shareEvent goes in unchanged as the fourth code, with the webinar flag under key 63.
     */
    public static void logSharingChange(int shareEvent) {
        EventLogSender.send(
                EventLogSender.createBuilder(0, 11, 29, shareEvent)
                        .putString(63, getWebinarFlag()),
                11,
                getMeetingId()
        );
    }

    // Intentionally does nothing.
    public static void ignoreEvent() {}

    // Intentionally does nothing.
    public static void skipEvent() {}

    // Intentionally does nothing.
    public static void discardEvent() {}

    // Intentionally does nothing.
    public static void ignoreToggle(boolean on) {}
}
