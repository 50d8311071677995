/*
 * Keeps a dialog about one attendee (attendeeItem) in step with conference events. While resumed,
 * it registers two weakly held handlers with MeetingSessionHelper for fixed sets of UI command and
 * inner message types, plus Q&A and attention listeners, and onPause removes them all. An event
 * about the attendee either makes the subclass's onAttendeeAction rebuild the dialog, when
 * MeetingActions.canRefreshAttendeeDialog() allows it, or dismisses the dialog. Removal,
 * promote/downgrade and some status codes dismiss outright. Matching goes through
 * CmmConfStatus.isSameUser against attendeeItem.nodeID, and checks that need the status object
 * return early when ConfMgr has none.
 */
package com.belrozo.videobox.fragment.attendee;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.AttentionTrackEventSinkUI;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAUI;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.event.ChatMessage;
import com.belrozo.videobox.conference.model.listener.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.listener.WeakInnerMsgHandler;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.MeetingActions;
import com.belrozo.videobox.utils.meeting.MeetingSessionHelper;
import com.belrozo.videobox.view.ConfChatAttendeeItem;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.NullSafe;

public abstract class AttendeeDialogFragment extends ZMDialogFragment {
    protected static final String ATTENDEE_ITEM_KEY = "attendee_item";

    /**
     * Both type sets are filled once in the static block and passed identically to register in
     * onResume and unregister in onPause, so a type added here is subscribed and released
     * together.
     */
    private static final HashSet<ZmConfUICmdType> UI_COMMAND_TYPES = new HashSet<>();
    private static final HashSet<ZmConfInnerMsgType> INNER_MSG_TYPES = new HashSet<>();

    /**
     * Created on the first onResume and kept afterwards; later resumes call setTarget on it
     * instead of allocating a new handler, and onPause skips unregistering while it is still null.
     */
    @Nullable
    private AttendeeUIHandler uiHandler;

    @Nullable
    private AttendeeInnerMsgHandler innerHandler;

    /**
     * The attendee this dialog shows. Event checks compare against its nodeID, or its jid for Q&A
     * removal, and while it is null no event refreshes or dismisses the dialog.
     */
    @Nullable
    protected ConfChatAttendeeItem attendeeItem;

    /**
     * Raised or lowered hands go through the same refresh-or-dismiss path as status changes, while
     * a removal by guest id is matched by jid and only dismisses.
     */
    @NonNull
    private ZoomQAUI.SimpleZoomQAUIListener qaListener = new ZoomQAUI.SimpleZoomQAUIListener() {
        @Override
        public void onWebinarAttendeeLowerHand(long userId) {
            handleUserStatusChange(userId);
        }

        @Override
        public void onWebinarAttendeeRaisedHand(long userId) {
            handleUserStatusChange(userId);
        }

        @Override
        public void onUserRemoved(@NonNull String guestUserId) {
            AttendeeDialogFragment.this.onUserRemoved(guestUserId);
        }
    };

    /**
     * The int user id is widened to long and handled like any other status change of the attendee.
     */
    @NonNull
    private AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener attentionListener = new AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener() {
        @Override
        public void OnUserAttentionStatusChanged(int i, boolean attentionNodeIsActive) {
            handleUserStatusChange(i);
        }
    };

    static {
        UI_COMMAND_TYPES.add(ZmConfUICmdType.USER_EVENTS);
        UI_COMMAND_TYPES.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        UI_COMMAND_TYPES.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        UI_COMMAND_TYPES.add(ZmConfUICmdType.CHAT_MESSAGE_RECEIVED);

        INNER_MSG_TYPES.add(ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE);
    }

    /**
     * Called when the shown attendee changed and MeetingActions.canRefreshAttendeeDialog() is
     * true; the subclass reloads its content instead of closing.
     */
    protected abstract void onAttendeeAction();

    /**
     * Dismisses without consulting canRefreshAttendeeDialog; used for status codes 30 and 31 and
     * for promote/downgrade messages.
     */
    private void dismissIfSameUser(long nodeId) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        if (this.attendeeItem != null && confStatus.isSameUser(nodeId, this.attendeeItem.nodeID)) {
            dismiss();
        }
    }

    /**
     * Single-user counterpart of handleUsersStatusChanged: the attendee either gets a refresh
     * through onAttendeeAction or the dialog closes, and a non-matching id does nothing.
     */
    private void handleUserStatusChange(long nodeId) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        if (this.attendeeItem != null && confStatus.isSameUser(nodeId, this.attendeeItem.nodeID)) {
            if (MeetingActions.canRefreshAttendeeDialog()) {
                onAttendeeAction();
                return;
            } else {
                dismiss();
                return;
            }
        }
    }

    /**
     * Removal events carry a string id, so the match is on attendeeItem.jid rather than nodeID; a
     * null or empty id is ignored.
     */
    private void onUserRemoved(String guestUserId) {
        if (NullSafe.isEmptyOrNull(guestUserId)) {
            return;
        }
        if (this.attendeeItem != null && guestUserId.equals(this.attendeeItem.jid)) {
            dismiss();
        }
    }

    /**
     * Everything added in onResume is removed here, so no callback reaches a paused dialog that
     * could call dismiss or onAttendeeAction.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.uiHandler != null) {
            MeetingSessionHelper.unregister(this, ZmUISessionType.Dialog, this.uiHandler, UI_COMMAND_TYPES);
        }
        if (this.innerHandler != null) {
            MeetingSessionHelper.unregister(this, ZmUISessionType.Dialog, this.innerHandler, INNER_MSG_TYPES);
        }
        ZoomQAUI.getInstance().removeListener(this.qaListener);
        AttentionTrackEventSinkUI.getInstance().removeListener(this.attentionListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        ZoomQAUI.getInstance().addListener(this.qaListener);
        // Each handler is created, or handed this instance through setTarget, before it is
        // registered, so the registered handler refers to the resumed fragment.
        if (this.uiHandler == null) {
            this.uiHandler = new AttendeeUIHandler(this);
        } else {
            this.uiHandler.setTarget(this);
        }
        MeetingSessionHelper.register(this, ZmUISessionType.Dialog, this.uiHandler, UI_COMMAND_TYPES);
        if (this.innerHandler == null) {
            this.innerHandler = new AttendeeInnerMsgHandler(this);
        } else {
            this.innerHandler.setTarget(this);
        }
        MeetingSessionHelper.register(this, ZmUISessionType.Dialog, this.innerHandler, INNER_MSG_TYPES);
        AttentionTrackEventSinkUI.getInstance().addListener(this.attentionListener);
    }

    /**
     * Holds the fragment through the weak mRef of WeakConfEventHandler; each forwarding path
     * returns false once the reference is absent or cleared, so a collected dialog is never
     * touched.
     */
    private static class AttendeeUIHandler extends WeakConfEventHandler<AttendeeDialogFragment> {
        private static final String TAG = "MyWeakConfUIExternalHandler in ZMAttendeeDialogFragment";

        public AttendeeUIHandler(@NonNull AttendeeDialogFragment attendeeDialogFragment) {
            super(attendeeDialogFragment);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> confUICmd) {
            if (this.mRef == null) {
                return false;
            }
            AttendeeDialogFragment attendeeDialogFragment = this.mRef.get();
            if (attendeeDialogFragment == null) {
                return false;
            }
            ZmConfUICmdType type = confUICmd.getType();
            Object data = confUICmd.getData();
            // A chat message counts as activity for both sender and receiver, so one from or to
            // the shown attendee triggers the refresh-or-dismiss path; the command is reported
            // handled even when its data is not a ChatMessage.
            if (type == ZmConfUICmdType.CHAT_MESSAGE_RECEIVED) {
                if (data instanceof ChatMessage) {
                    ChatMessage chatMessage = (ChatMessage) data;
                    attendeeDialogFragment.handleUserStatusChange(chatMessage.getSender());
                    attendeeDialogFragment.handleUserStatusChange(chatMessage.getReceiver());
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onUserStatusChanged(int status, long nodeId, int reason) {
            // Codes 1, 27, 50, 51 and 52 lead to refresh-or-dismiss, codes 30 and 31 to an
            // unconditional dismissal, and any other code returns false without reading mRef.
            if (status == 1 || status == 27 || status == 50 || status == 51 || status == 52) {
                if (this.mRef == null) {
                    return false;
                }
                AttendeeDialogFragment attendeeDialogFragment = this.mRef.get();
                if (attendeeDialogFragment == null) {
                    return false;
                }
                attendeeDialogFragment.handleUserStatusChange(nodeId);
                return true;
            } else if (status != 30 && status != 31) {
                return false;
            } else {
                if (this.mRef == null) {
                    return false;
                }
                AttendeeDialogFragment attendeeDialogFragment = this.mRef.get();
                if (attendeeDialogFragment == null) {
                    return false;
                }
                attendeeDialogFragment.dismissIfSameUser(nodeId);
                return true;
            }
        }

        @Override
        public boolean onUsersStatusChanged(boolean forceReloadAll, int status, @NonNull List<Long> nodeLst) {
            // Only codes 10 and 23 are forwarded; the list check in handleUsersStatusChanged
            // decides whether the attendee is affected.
            if (status == 10 || status == 23) {
                if (this.mRef == null) {
                    return false;
                }
                AttendeeDialogFragment attendeeDialogFragment = this.mRef.get();
                if (attendeeDialogFragment == null) {
                    return false;
                }
                attendeeDialogFragment.handleUsersStatusChanged(forceReloadAll, nodeLst);
                return true;
            }
            return false;
        }

        @Override
        public boolean onUserEvents(boolean forceReloadAll, int type, @NonNull List<UserEventInfo> eventInfoList) {
            // Only types 1 and 2 are forwarded. Other types return false.
            if (type == 1 || type == 2) {
                if (this.mRef == null) {
                    return false;
                }
                AttendeeDialogFragment attendeeDialogFragment = this.mRef.get();
                if (attendeeDialogFragment == null) {
                    return false;
                }
                attendeeDialogFragment.dispatchUserEvents(forceReloadAll, type, eventInfoList);
                return true;
            }
            return false;
        }
    }

    /**
     * Handles only PROMOTE_OR_DOWNGRADE, whose data is the affected node id as a Long; a role
     * change of the shown attendee closes the dialog rather than refreshing it.
     */
    private static class AttendeeInnerMsgHandler extends WeakInnerMsgHandler<AttendeeDialogFragment> {
        private static final String TAG = "MyWeakConfInnerHandler in ZMAttendeeDialogFragment";

        public AttendeeInnerMsgHandler(@NonNull AttendeeDialogFragment attendeeDialogFragment) {
            super(attendeeDialogFragment);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> innerMsg) {
            if (this.mRef == null) {
                return false;
            }
            AttendeeDialogFragment attendeeDialogFragment = this.mRef.get();
            if (attendeeDialogFragment == null) {
                return false;
            }
            ZmConfInnerMsgType type = innerMsg.getMsgType();
            Object data = innerMsg.getData();
            if (type == ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE) {
                if (data instanceof Long) {
                    attendeeDialogFragment.dismissIfSameUser(((Long) data).longValue());
                }
                return true;
            }
            return false;
        }
    }

    // A forced reload or a batch of more than 100 entries is treated as touching the shown attendee.
    private void handleUserEvents(boolean forceReloadAll, @NonNull List<UserEventInfo> eventInfoList) {
        boolean isForceReloadAll;
        // For example, a batch of 3 events with none matching does nothing, while 101 events
        // refresh or dismiss without looking up any user; a null conference status only stops the
        // non-forced path.
        if (forceReloadAll || eventInfoList.size() > 100) {
            isForceReloadAll = true;
        } else {
            isForceReloadAll = false;
        }
        if (!isForceReloadAll) {
            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if (confStatus == null) {
                return;
            }
            for (UserEventInfo info : eventInfoList) {
                if (this.attendeeItem != null && confStatus.isSameUser(info.getUserId(), this.attendeeItem.nodeID)) {
                    isForceReloadAll = true;
                    break;
                }
            }
        }
        if (isForceReloadAll) {
            if (MeetingActions.canRefreshAttendeeDialog()) {
                onAttendeeAction();
            } else {
                dismiss();
            }
        }
    }

    /**
     * Same decision as handleUserEvents but over bare node ids: a forced reload or more than 100
     * ids skips the scan, otherwise the first id matching the attendee triggers
     * refresh-or-dismiss.
     */
    private void handleUsersStatusChanged(boolean forceReloadAll, @NonNull List<Long> nodeLst) {
        boolean isForceReloadAll;
        if (forceReloadAll || nodeLst.size() > 100) {
            isForceReloadAll = true;
        } else {
            isForceReloadAll = false;
        }
        if (!isForceReloadAll) {
            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if (confStatus == null) {
                return;
            }
            Iterator<Long> it = nodeLst.iterator();
            while (it.hasNext()) {
                long nodeId = it.next().longValue();
                if (this.attendeeItem != null && confStatus.isSameUser(nodeId, this.attendeeItem.nodeID)) {
                    isForceReloadAll = true;
                    break;
                }
            }
        }
        if (isForceReloadAll) {
            if (MeetingActions.canRefreshAttendeeDialog()) {
                onAttendeeAction();
            } else {
                dismiss();
            }
        }
    }

    /**
     * Type 1 closes the dialog if the attendee is in the list, type 2 runs the batch
     * refresh-or-dismiss check; onUserEvents has already filtered other types out.
     */
    private void dispatchUserEvents(boolean forceReloadAll, int type, @NonNull List<UserEventInfo> eventInfoList) {
        if (type == 1) {
            dismissIfAttendeeInList(eventInfoList);
        } else if (type == 2) {
            handleUserEvents(forceReloadAll, eventInfoList);
        }
    }

    /**
     * Stops at the first event whose user matches, so dismiss runs at most once per batch.
     */
    private void dismissIfAttendeeInList(@NonNull List<UserEventInfo> eventInfoList) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        for (UserEventInfo info : eventInfoList) {
            if (this.attendeeItem != null && confStatus.isSameUser(info.getUserId(), this.attendeeItem.nodeID)) {
                dismiss();
                return;
            }
        }
    }
}
