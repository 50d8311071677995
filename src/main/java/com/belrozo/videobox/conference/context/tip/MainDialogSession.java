/*
 * Shows and tracks conference dialogs for one activity. It reacts to UI commands and inner
 * messages from the two chain nodes by showing alert dialogs and dialog fragments. Before showing
 * a new dialog it dismisses the one already tracked for that type in the inherited maps. Join
 * confirmations and recording timeouts become tagged tasks on the activity's event task manager,
 * so their dialogs are built later against the task's target activity. Registration with the nodes
 * follows the activity lifecycle through onActivityCreate and onActivityDestroy.
 */
package com.belrozo.videobox.conference.context.tip;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.R;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.confapp.component.ZMConfEnumViewMode;
import com.belrozo.videobox.conference.context.BaseConfSession;
import com.belrozo.videobox.conference.context.ConfContextMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.chain.InnerMsgChainNode;
import com.belrozo.videobox.conference.model.chain.UIEventsChainNode;
import com.belrozo.videobox.conference.model.event.AlertDialogData;
import com.belrozo.videobox.conference.model.event.CmdResult;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.dialog.LiveStreamDialog;
import com.belrozo.videobox.dialog.MultiVanityUrlsDialog;
import com.belrozo.videobox.dialog.RecordingReminderDialog;
import com.belrozo.videobox.dialog.UnreliableVanityUrlDialog;
import com.belrozo.videobox.dialog.VerifyMeetingInfoDialog;
import com.belrozo.videobox.fragment.RecordControlFragment;
import com.belrozo.videobox.utils.meeting.MeetingActions;
import com.belrozo.videobox.view.LanguageInterpretationPanel;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.Target;
import us.zoom.androidlib.data.event.Task;
import us.zoom.androidlib.widget.ZmAlertDialog;

/**
 * Beyond the base session, it handles the join-confirmation commands, the command-status command,
 * view-mode and driver-mode messages, and direct alert and fragment requests.
 */
public class MainDialogSession extends NormalDialogSession {

    private static final String TAG = "ZmConfMainDialogSession";

    /**
     * These types are registered in onActivityCreate and unregistered in onActivityDestroy; each
     * one needs a matching branch in handleUICommand or handleInnerMsg.
     */
    public MainDialogSession(@Nullable UIEventsChainNode uiEventsNode, @Nullable InnerMsgChainNode innerMsgNode) {
        // Two sets are filled: UI command types for uiEventsNode and inner message types for
        // innerMsgNode, and each type must go in the set matching the node that carries it.
        super(uiEventsNode, innerMsgNode);

        uiCmdTypes.add(ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO);
        uiCmdTypes.add(ZmConfUICmdType.JB_CONFIRM_MULTI_VANITY_URLS);
        uiCmdTypes.add(ZmConfUICmdType.JB_CONFIRM_UNRELIABLE_VANITY_URL);
        uiCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        innerMsgTypes.add(ZmConfInnerMsgType.MODE_VIEW_CHANGED);
        innerMsgTypes.add(ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE);
    }

    /**
     * Shows the reminder only while the activity is active and neither MeetingActions check asks
     * to skip it. Any tracked reminder is first removed and dismissed, and the new fragment is
     * stored under RECORDING_REMINDER_DIALOG so that silent view mode can dismiss it later.
     */
    private void showRecordingReminder() {
        if (zmActivity != null && zmActivity.isActive() && !MeetingActions.shouldSkipRecordingReminder()
                && !MeetingActions.isRecordingReminderDisabled()) {
            ZMDialogFragment oldFragment = dialogFragments.remove(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG);
            if (oldFragment != null && oldFragment.isShowing()) {
                oldFragment.dismiss();
            }
            ZMDialogFragment newFragment = RecordingReminderDialog.newInstance();
            newFragment.show(zmActivity.getSupportFragmentManager(), RecordingReminderDialog.class.getName());
            dialogFragments.put(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG, newFragment);
        }
    }

    private void showCmrStartTimeout() {
        // Reads the field once so the null check and the scheduling use the same activity.
        ZMActivity zmActivity = this.zmActivity;
        if (zmActivity == null) {
            return;
        }
        // The alert is built inside the task against its target, and if the target is not a
        // ZMActivity nothing is shown.
        zmActivity.getEventTaskManager().scheduleTagged(
                "sinkCMRStartTimeOut",
                new Task("sinkCMRStartTimeOut") {
                    @Override
                    public void run(@NonNull Target target) {
                        if (target instanceof ZMActivity) {
                            ZmAlertDialog.Builder builder =
                                    new ZmAlertDialog.Builder((ZMActivity) target)
                                            .setTitleRes(
                                                    R.string.zm_record_msg_start_cmr_timeout)
                                            .setPositiveButtonRes(
                                                            R.string.zm_btn_ok,
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {
                                                                    // nothing...
                                                                }
                                                            })
                                            .setShowTitle(true);
                            // Routed through showAlertDialog so a repeated timeout replaces the
                            // earlier CMR_TIMEOUT_MESSAGE alert instead of stacking a second one.
                            showAlertDialog(
                                    new AlertDialogData(
                                            builder, ZmAlertDialogType.CMR_TIMEOUT_MESSAGE));
                        }
                    }
                });
    }

    private void notifyRecordingReminder() {
        ZMActivity zmActivity = this.zmActivity;
        if (zmActivity == null) {
            return;
        }

        // Runs on the main thread and looks up the Dialog session bound to the target activity at
        // run time instead of using this. The reminder therefore goes to whichever
        // MainDialogSession owns that activity then, and any other session type shows nothing.
        zmActivity.getEventTaskManager().runOnMainTagged(
                "sinkReminderRecording",
                new Task("sinkReminderRecording") {
                    @Override
                    public void run(@NonNull Target target) {
                        if (target instanceof ZMActivity) {
                            ZMActivity zmActivity1 = (ZMActivity) target;
                            BaseConfSession baseConfSession = ConfContextMgr.getInstance()
                                    .getUISession(zmActivity1, ZmUISessionType.Dialog);
                            if (baseConfSession instanceof MainDialogSession) {
                                ((MainDialogSession) baseConfSession).showRecordingReminder();
                            }
                        }
                    }
                });
    }

    /**
     * Returns true for each type it recognises even when the data has an unexpected class, so such
     * messages are consumed without effect; other types go to the super handler.
     */
    @Override
    public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
        ZmConfInnerMsgType msgType = msg.getMsgType();
        T innerData = msg.getData();
        if (msgType == ZmConfInnerMsgType.SHOW_ALERT_DIALOG) {
            if (innerData instanceof AlertDialogData) {
                AlertDialogData data = (AlertDialogData) innerData;
                showAlertDialog(data);
            }
            return true;
        } else if (msgType == ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT) {
            ZMActivity zmActivity = this.zmActivity;
            // With no active activity it reports the message as not handled and leaves the
            // fragment map untouched.
            if (zmActivity == null || !zmActivity.isActive()) {
                return false;
            }
            if (innerData instanceof ZmDialogFragmentType) {
                ZmDialogFragmentType type = (ZmDialogFragmentType) innerData;
                // Any tracked fragment of the same type is removed and dismissed before the new
                // one is shown.
                ZMDialogFragment oldFragment = dialogFragments.remove(type);
                if (oldFragment != null && oldFragment.isShowing()) {
                    oldFragment.dismiss();
                }
                if (type == ZmDialogFragmentType.RecordControl) {
                    RecordControlFragment f = RecordControlFragment.show(this.zmActivity.getSupportFragmentManager());
                    dialogFragments.put(type, f);
                } else if (type == ZmDialogFragmentType.LiveStreamDialog) {
                    LiveStreamDialog liveStreamDialog = LiveStreamDialog.show(this.zmActivity);
                    dialogFragments.put(type, liveStreamDialog);
                } else if (type == ZmDialogFragmentType.LanguageInterpretationDialog) {
                    LanguageInterpretationPanel.show(this.zmActivity);
                }
            }
            return true;
        } else if (msgType == ZmConfInnerMsgType.MODE_VIEW_CHANGED) {
            if (innerData instanceof ZMConfEnumViewMode) {
                ZMConfEnumViewMode viewMode = (ZMConfEnumViewMode) innerData;
                // Entering silent view closes the recording reminder, while other modes leave it
                // open.
                if (viewMode == ZMConfEnumViewMode.SILENT_VIEW) {
                    ZMDialogFragment fragment = dialogFragments.remove(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG);
                    if (fragment != null && fragment.isShowing()) {
                        fragment.dismiss();
                    }
                }
            }
            return true;
        } else if (msgType == ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE) {
            // Any switch into or out of driver mode closes the bandwidth-limit alert, whatever the
            // message data.
            dismissAlertDialog(ZmAlertDialogType.BANDWIDTH_LIMIT_DISABLE_VIDEO);
            return true;
        }
        return super.handleInnerMsg(msg);
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
        // Without an activity every command is reported as not handled, including those the super
        // handler would take.
        if (zmActivity == null) {
            return false;
        }
        ZmConfUICmdType cmdType = cmd.getType();
        T uiCmdData = cmd.getData();
        if (cmdType == ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO) {
            // Each join confirmation is deferred as a tagged task and shown against the task's
            // target activity rather than immediately.
            zmActivity.getEventTaskManager().scheduleTagged(
                    "sinkJoinConfVerifyMeetingInfo",
                    new Task("sinkJoinConfVerifyMeetingInfo") {
                        @Override
                        public void run(@NonNull Target target) {
                            VerifyMeetingInfoDialog.show((ZMActivity) target);
                        }
                    });
            return true;
        } else if (cmdType == ZmConfUICmdType.JB_CONFIRM_MULTI_VANITY_URLS) {
            zmActivity.getEventTaskManager().scheduleTagged(
                    "sinkJoinConfConfirmMultiVanityURLs",
                    new Task("sinkJoinConfConfirmMultiVanityURLs") {
                        @Override
                        public void run(@NonNull Target target) {
                            if (target instanceof ZMActivity) {
                                ZMActivity zmActivity = (ZMActivity) target;
                                MultiVanityUrlsDialog.show(zmActivity.getSupportFragmentManager());
                            }
                        }
                    });
            return true;
        } else if (cmdType == ZmConfUICmdType.JB_CONFIRM_UNRELIABLE_VANITY_URL) {
            zmActivity.getEventTaskManager().scheduleTagged(
                    "sinkJoinConfConfirmUnreliableVanityURL",
                    new Task("sinkJoinConfConfirmUnreliableVanityURL") {
                        @Override
                        public void run(@NonNull Target target) {
                            if (target instanceof ZMActivity) {
                                // The confirm info is fetched when the task runs, not when the
                                // command arrives, and with no conference context no dialog is
                                // shown.
                                CmmConfContext context = ConfMgr.getInstance().getConfContext();
                                if (context == null) {
                                    return;
                                }
                                CustomizeInfo info = context.getJoinMeetingConfirmInfo();
                                ZMActivity zmActivity = (ZMActivity) target;

                                UnreliableVanityUrlDialog.show(zmActivity.getSupportFragmentManager(), info);
                            }
                        }
                    });
            return true;
        } else if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            if (uiCmdData instanceof CmdResult) {
                int cmdId = ((CmdResult) uiCmdData).getCmd();
                // Only command ids 82 and 47 are consumed here; any other CmdResult, or data of
                // another class, falls through to the super handler.
                if (cmdId == 82) {
                    // 通知录制中状态
                    notifyRecordingReminder();
                    return true;
                } else if (cmdId == 47) {
                    showCmrStartTimeout();
                    return true;
                }
            }
        }

        return super.handleUICommand(cmd);
    }

    @Override
    public boolean onUserStatusChanged(int status, long userId, int callStatus) {
        return super.onUserStatusChanged(status, userId, callStatus);
    }

    @Override
    public void onActivityCreate(@NonNull ZMActivity zmActivity, @NonNull ZmContextGroupSessionType groupSessionType) {
        // Registration follows super.onActivityCreate, so commands reach this session only after
        // the base create has run.
        super.onActivityCreate(zmActivity, groupSessionType);
        if (this.uiEventsNode != null) {
            this.uiEventsNode.register(this, uiCmdTypes);
        }
        if (this.innerMsgNode != null) {
            this.innerMsgNode.register(this, innerMsgTypes);
        }
    }

    @Override
    public void onActivityDestroy(@NonNull ZMActivity zmActivity) {
        // Unregisters with the same sets used at create time, after the base destroy has run.
        super.onActivityDestroy(zmActivity);
        if (this.uiEventsNode != null) {
            this.uiEventsNode.unregister(this, uiCmdTypes);
        }
        if (this.innerMsgNode != null) {
            this.innerMsgNode.unregister(this, innerMsgTypes);
        }
    }

    /**
     * Removes and dismisses any alert of the same type, then creates a fresh dialog from the
     * builder and tracks it, so one alert per type stays in alertDialogs.
     */
    private void showAlertDialog(@NonNull AlertDialogData data) {
        ZmAlertDialog dialog = alertDialogs.remove(data.getType());
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = data.getBuilder().create();
        dialog.show();
        alertDialogs.put(data.getType(), dialog);
    }

    private void dismissAlertDialog(@NonNull ZmAlertDialogType type) {
        // The entry is removed even when the dialog is no longer showing, so no stale dialog stays
        // tracked.
        ZmAlertDialog dialog = alertDialogs.remove(type);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
