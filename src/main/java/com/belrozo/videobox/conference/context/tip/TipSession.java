/*
 * Adds two more tips to the invitation tip session: one when a vote is submitted, for activity
 * results with request code 1011, and one when a live stream fails to start, built from a
 * status-change command. onStart registers this session with the UI-event node for status-change
 * commands and with the inner-message node for message-tip messages. onStop removes both
 * registrations after the parent has cleared its pending tips, so the two calls must come in
 * pairs. Results and commands not matched here go on to InvitationTipSession and then
 * BaseConfSession.
 */
package com.belrozo.videobox.conference.context.tip;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.R;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.conference.context.ConfContextMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.model.chain.InnerMsgChainNode;
import com.belrozo.videobox.conference.model.chain.UIEventsChainNode;
import com.belrozo.videobox.conference.model.event.CmdResult;
import com.belrozo.videobox.conference.model.event.data.IntPair;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.view.TipView;

import java.util.HashMap;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.Target;
import us.zoom.androidlib.data.event.Task;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.utils.NullSafe;

public class TipSession extends InvitationTipSession {

    private static final String TAG = "ZmTipSession";

    /**
     * Static, so every TipSession registers and unregisters this same one-element set.
     */
    private static final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();

    static {
        innerMsgTypes.add(ZmConfInnerMsgType.SHOW_MESSAGE_TIP);
    }

    private static final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();

    static {
        uiCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    }

    private HashMap<TipMessageType, TipView> tipViews = new HashMap<>();

    public TipSession(@Nullable UIEventsChainNode uiEventsNode, @Nullable InnerMsgChainNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
    }

    @Override
    public void onStart(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType groupSessionType) {
        super.onStart(activity, groupSessionType);
        // The constructor accepts null for either node, and a null node simply gets no
        // registration.
        if (uiEventsNode != null) {
            uiEventsNode.register(this, uiCmdTypes);
        }
        if (innerMsgNode != null) {
            innerMsgNode.register(this, innerMsgTypes);
        }
    }

    @Override
    public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
        ZmConfInnerMsgType cmdType = msg.getMsgType();
        T data = msg.getData();
        if (cmdType == ZmConfInnerMsgType.SHOW_MESSAGE_TIP) {
            // Counts the message as handled only while an activity is attached; in neither case is
            // it passed to the parent.
            return zmActivity != null;
        } else {
            return super.handleInnerMsg(msg);
        }
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
        ZmConfUICmdType type = cmd.getType();
        T data = cmd.getData();
        // The instanceof check also rejects null data, so a status command without a CmdResult
        // goes to the parent.
        if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED && data instanceof CmdResult) {
            CmdResult cmdRet = (CmdResult) data;
            int id = cmdRet.getCmd();
            // status 51 reports the channel whose live stream failed to start
            if (id == 51) {
                // The result value is cast to int and used as the channel id, and returning true
                // keeps the parent from seeing this command.
                showLiveStreamStartFail((int) cmdRet.getResult());
                return true;
            }
        }
        return super.handleUICommand(cmd);
    }

    @Override
    public void onStop(@NonNull ZMActivity activity) {
        // The parent runs first, cancelling delayed invitation tips before this session leaves the
        // two nodes.
        super.onStop(activity);
        if (uiEventsNode != null) {
            uiEventsNode.unregister(this, uiCmdTypes);
        }
        if (innerMsgNode != null) {
            innerMsgNode.unregister(this, innerMsgTypes);
        }
    }

    @Override
    public boolean onActivityResult(@NonNull ZMActivity activity, int reqCode, int resCode, @Nullable Intent data) {
        if (zmActivity == null) {
            return false;
        }
        if (resCode == Activity.RESULT_OK) {
            switch (reqCode) {
                // Shows the vote tip, then sends an inner message to the given activity that pairs
                // the poll button id with the same string. Returning true keeps the parent from
                // handling this result.
                case 1011: {
                    FragmentManager fm = zmActivity.getSupportFragmentManager();
                    TipView.showResTip(zmActivity,
                            fm,
                            TipMessageType.TIP_VOTE_SUBMITTED.name(),
                            -1,
                            R.string.zm_polling_msg_vote_submited,
                            R.drawable.zm_ic_tick,
                            0,
                            0,
                            3000);
                    ConfContextMgr.getInstance().sendInnerMsg(activity,
                            new ConfInnerMsg(ZmConfInnerMsgType.ANNOUNCE_TEXT_IN_UI,
                                    new IntPair(R.id.btnPoll, R.string.zm_polling_msg_vote_submited)));
                    return true;
                }
            }
        }
        return super.onActivityResult(activity, reqCode, resCode, data);
    }


    /**
     * The work is done in a task that the activity's EventTaskManager runs on the main thread; if
     * there is no manager, no tip is shown. The task uses the target it receives when it runs, not
     * zmActivity, to build the tip.
     */
    private void showLiveStreamStartFail(int channelId) {
        if (zmActivity == null) {
            return;
        }
        EventTaskManager taskManager = zmActivity.getEventTaskManager();
        if (taskManager != null) {
            taskManager.runOnMain(new Task("sinkLiveStreamStartTimeOut") {
                @Override
                public void run(@NonNull Target target) {
                    if (target instanceof ZMActivity) {
                        ZMActivity activityRef = (ZMActivity) target;
                        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
                        // Without a conference status object the task ends and no tip appears.
                        if (null == confStatus) {
                            return;
                        }
                        String channelName = confStatus.getLiveChannelsName(channelId);
                        // A null or empty name becomes an empty string, so the tip still appears
                        // without a channel name.
                        if (NullSafe.isEmptyOrNull(channelName)) {
                            channelName = "";
                        }
                        String message = activityRef.getString(R.string.zm_alert_live_streaming_failed, channelName);
                        FragmentManager fm = activityRef.getSupportFragmentManager();
                        TipView.showTip(
                                fm,
                                TipMessageType.TIP_LIVE_STREAM_START_FAIL.name(),
                                null,
                                message,
                                3000);
                    }
                }
            });
        }
    }
}
