/*
 * Singleton switchboard for conference callbacks: user status changes, user events, breakout-room
 * events and typed native messages arrive here and go on to ImmersiveStatusMgr, ConfStatusMgr,
 * ConfContextMgr or VideoStatusMgr. Where ImmersiveStatusMgr is asked, it goes first, and a true
 * answer from it stops delivery to the other managers. Otherwise each message type has a fixed
 * call order, with some status hooks running before the context dispatch and some after. In
 * restricted mode, command-status messages whose command is outside allowedStatusTypes are dropped
 * with false, and so is every device-status message. The only shared state is the static command
 * set, filled once at class load.
 */
package com.belrozo.videobox.conference.listener;

import androidx.annotation.NonNull;

import com.belrozo.videobox.common.lifecycle.ProcessStatusMonitor;
import com.belrozo.videobox.conference.context.ConfContextMgr;
import com.belrozo.videobox.conference.model.ConfNativeMsgListener;
import com.belrozo.videobox.conference.model.ConfProcessListener;
import com.belrozo.videobox.conference.model.event.CmdResult;
import com.belrozo.videobox.conference.model.event.ConfirmMeetingInfoResult;
import com.belrozo.videobox.conference.model.event.ConfirmMeetingStatusResult;
import com.belrozo.videobox.conference.model.event.MyVideoDeviceRunResult;
import com.belrozo.videobox.conference.model.event.VideoLayoutDownloadResult;
import com.belrozo.videobox.conference.model.message.ConfMessage;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.videostatus.ConfStatusMgr;
import com.belrozo.videobox.conference.videostatus.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.videostatus.VideoStatusMgr;
import com.belrozo.videobox.utils.meeting.MeetingActions;

import java.util.HashSet;

public class ConfControllerMgr implements EventFilter, ConfNativeMsgListener {
    private final static String TAG = "ZmConfControllerMgr";

    /**
     * Created eagerly at class load; the private constructor and the lack of any reassignment in
     * this class mean getInstance hands out this one object.
     */
    private static ConfControllerMgr instance = new ConfControllerMgr();
    /**
     * Command values from CmdResult that still pass handleCmdStatus in restricted mode. It is
     * filled once by the static block and only read afterwards, so insertion order does not
     * matter.
     */
    private final static HashSet<Integer> allowedStatusTypes = new HashSet<>();

    static {
        allowedStatusTypes.add(2);
        allowedStatusTypes.add(0);
        allowedStatusTypes.add(1);
        allowedStatusTypes.add(8);
        allowedStatusTypes.add(41);
        allowedStatusTypes.add(106);
        allowedStatusTypes.add(145);
        allowedStatusTypes.add(178);
    }

    private ConfControllerMgr() {
    }


    /**
     * get the singleton instance of ConfControllerMgr
     *
     * @return ConfControllerMgr
     */
    public static ConfControllerMgr getInstance() {
        return instance;
    }

    /**
     * registers the conference listener with the process status monitor
     */
    public void registerProcessListener() {
        // Each call constructs a new ConfProcessListener, so repeated calls hand the monitor
        // distinct listener objects.
        ProcessStatusMonitor.getInstance().addListener(
                new ConfProcessListener()
        );
    }

    @Override
    public boolean onUserStatusChanged(int cmd, long userId, int userStatus) {
        // ImmersiveStatusMgr gets the first chance at the command; when it reports the command as
        // handled, neither the status manager nor the context manager sees it. The method returns
        // true either way.
        boolean handled = ImmersiveStatusMgr.getInstance().handleSdkCommand(cmd, userId, userStatus);
        if (handled) {
            return true;
        }
        ConfStatusMgr.getInstance().onUserStatusChanged(cmd, userId, userStatus);
        ConfContextMgr.getInstance().onUserStatusChanged(cmd, userId, userStatus);
        return true;
    }

    /**
     * Both managers are called for every event with no early exit, and the method reports true
     * unconditionally.
     */
    @Override
    public boolean onUserEvent(int event, long userId, long uuid, int addFlag) {
        // The status manager sees the event before the context manager; the uuid goes only to the
        // context manager.
        ConfStatusMgr.getInstance().onUserEvent(event, userId, addFlag);
        ConfContextMgr.getInstance().onUserEvent(event, userId, uuid, addFlag);
        return true;
    }

    /**
     * A breakout-room event of the engine goes to the status managers.
     *
     * @return true when one of them handled it
     */
    public boolean onBOEvent(int evtType) {
        // Only ConfStatusMgr is asked, and its answer is returned unchanged.
        return ConfStatusMgr.getInstance().onBOEvent(evtType);
    }

    @Override
    public <T> boolean onConfNativeMsg(@NonNull ConfMessage<T> message) {
        // Dispatches on the message type and checks the payload with instanceof before each cast,
        // so a wrong or null payload takes the fallback return instead of throwing. That fallback
        // differs by type: false for conference, command and device status, but true for the
        // ask-to-leave, join-confirm, device-run and layout-download messages.
        final T data = message.getData();
        ZmConfNativeMsgType type = message.getMsgType();
        if (type == ZmConfNativeMsgType.CONF_STATUS_CHANGED) {
            // A null payload fails this test too, so a status message without an Integer returns
            // false and reaches no manager.
            if (data instanceof Integer) {
                return handleConfStatus(message, ((Integer) data).intValue());
            }
            return false;
        } else if (type == ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof CmdResult) {
                return handleCmdStatus(message, (CmdResult) data);
            }
            return false;
        } else if (type == ZmConfNativeMsgType.DEVICE_STATUS_CHANGED) {
            if (data instanceof CmdResult) {
                // In restricted mode, device status is neither dispatched nor reported as handled.
                if (MeetingActions.isRestrictedMode()) {
                    return false;
                }
                ConfContextMgr.getInstance().dispatchNativeMsg(message);
                return true;
            }
            return false;
        } else if (type == ZmConfNativeMsgType.LAUNCH_CONF_PARAM_READY) {
            // The payload is not inspected here; the status manager is told before the context
            // manager dispatches.
            ConfStatusMgr.getInstance().onLaunchConfParamReady();
            ConfContextMgr.getInstance().dispatchNativeMsg(message);
            return true;
        } else if (type == ZmConfNativeMsgType.PT_ASK_TO_LEAVE) {
            if (data instanceof Integer) {
                final int reason = (Integer) data;
                // If the status manager intercepts the reason, both the context dispatch and
                // onAskToLeave are skipped. Otherwise context listeners get the message before the
                // status manager's onAskToLeave runs.
                if (ConfStatusMgr.getInstance().interceptAskToLeave(reason)) {
                    return true;
                }
                ConfContextMgr.getInstance().dispatchNativeMsg(message);
                ConfStatusMgr.getInstance().onAskToLeave(reason);
                return true;
            }
            // A non-Integer payload is swallowed with true, unlike the status messages above.
            return true;
        } else if (type == ZmConfNativeMsgType.JB_CONFIRM_MEETING_INFO) {
            if (!(data instanceof ConfirmMeetingInfoResult)) {
                return true;
            }
            // The join-confirm flag is set before the dispatch runs, and the result of the
            // dispatch becomes the return value.
            ConfStatusMgr.getInstance().setJoinConfirmReceived(true);
            return ConfContextMgr.getInstance().dispatchNativeMsg(message);
        } else if (type == ZmConfNativeMsgType.JB_CONFIRM_MEETING_STATUS) {
            if (!(data instanceof ConfirmMeetingStatusResult)) {
                return true;
            }
            ConfStatusMgr.getInstance().setJoinConfirmReceived(true);
            return ConfContextMgr.getInstance().dispatchNativeMsg(message);
        } else if (type == ZmConfNativeMsgType.MY_VIDEO_DEVICE_RUN_STARTED) {
            if (!(data instanceof MyVideoDeviceRunResult)) {
                return true;
            }
            // VideoStatusMgr acts on the device run before the context dispatch; the dispatch
            // result is returned.
            VideoStatusMgr.getInstance().handleDeviceRun((MyVideoDeviceRunResult) data);
            return ConfContextMgr.getInstance().dispatchNativeMsg(message);
        } else if (type == ZmConfNativeMsgType.ON_VIDEO_LAYOUT_DOWNLOAD) {
            if (data instanceof VideoLayoutDownloadResult) {
                // Only ImmersiveStatusMgr receives layout download results; the context manager is
                // not given this message.
                return ImmersiveStatusMgr.getInstance().onPackageStatusChanged((VideoLayoutDownloadResult) data);
            }
            return true;
        } else {
            // Any other type goes to the context manager, and its dispatch result is discarded in
            // favour of true.
            ConfContextMgr.getInstance().dispatchNativeMsg(message);
        }
        return true;
    }

    private <T> boolean handleConfStatus(@NonNull ConfMessage<T> message, int status) {
        // Context listeners receive the message before ConfStatusMgr updates its own conference
        // status; the result is always true.
        ConfContextMgr.getInstance().dispatchNativeMsg(message);
        ConfStatusMgr.getInstance().onConfStatusChanged(status);
        return true;
    }

    private <T> boolean handleCmdStatus(@NonNull ConfMessage<T> message, @NonNull CmdResult cmdResult) {
        int cmd = cmdResult.getCmd();
        // In restricted mode, a command listed in the set, such as 41, continues, while an
        // unlisted one, such as 42, returns false before any manager sees it.
        if (MeetingActions.isRestrictedMode() && !allowedStatusTypes.contains(cmd)) {
            return false;
        }
        // Immersive handling takes priority and, when it succeeds, ends processing here.
        if (ImmersiveStatusMgr.getInstance().onConfEvent(message, cmdResult)) {
            return true;
        }
        // ConfStatusMgr sees the result both before and after the context dispatch, so the order
        // of these three calls has to stay as it is.
        ConfStatusMgr.getInstance().beforeCmdStatusChanged(cmdResult);
        ConfContextMgr.getInstance().dispatchNativeMsg(message);
        ConfStatusMgr.getInstance().onCmdStatusChanged(cmdResult);
        return true;
    }

    @Override
    public boolean filterEvent(int event, int eventType) {
        return false;
    }
}
