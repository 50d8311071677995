/*
 * Base for a dialog about one conference participant, held in targetUserId, that either closes
 * itself or calls the subclass hook notifyTargetGone when a conference event concerns that
 * participant or the local user. onResume creates or retargets two handlers that reach the
 * fragment only through a weak reference, registers them with MeetingSessionHelper for fixed sets
 * of UI command and inner message types, and adds an attention listener; onPause removes all
 * three. Each event is routed to a private handle method that compares user ids through
 * CmmConfStatus.isSameUser or MeetingActions.isSameUser and then calls dismiss or
 * notifyTargetGone. Subclasses choose, through isHandledType, which status command codes they
 * react to.
 */
package com.belrozo.videobox.fragment.attendee;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.AttentionTrackEventSinkUI;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.event.ChatMessage;
import com.belrozo.videobox.conference.model.event.CmdResult;
import com.belrozo.videobox.conference.model.listener.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.listener.WeakInnerMsgHandler;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.MeetingActions;
import com.belrozo.videobox.utils.meeting.MeetingSessionHelper;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;

public abstract class UserDialogFragment extends ZMDialogFragment {
  @NonNull
  private AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener attentionListener = new AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener() {
    @Override
    public void OnUserAttentionStatusChanged(int userId, boolean attentive) {
      UserDialogFragment.this.onAttentionChanged(userId);
    }
  };
  private static final int MAX_USER_COUNT = 100;
  protected static final String USER_ID_KEY = "userId";
  @Nullable
  private InnerMsgHandler innerHandler;
  /**
   * Types the two handlers are registered for in onResume and unregistered for in onPause, filled
   * once by the static block below.
   */
  private static final HashSet<ZmConfInnerMsgType> INNER_MSG_TYPES = new HashSet<>();
  private static final HashSet<ZmConfUICmdType> UI_CMD_TYPES = new HashSet<>();
  /**
   * Id of the participant this dialog is about, 0 until a subclass sets it; onUserPromoted and
   * dismissIfInList treat -1 as no target and ignore the event.
   */
  protected long targetUserId = 0;
  @Nullable
  private UiCmdHandler uiHandler;

  /**
   * Tells whether a status command code from a single-user or multi-user status event concerns
   * this dialog; when it returns false the event is reported as not handled.
   */
  protected abstract boolean isHandledType(int cmd);

  /**
   * Called when an event matches the target user, or on a full refresh or oversized list; what
   * happens next is up to the subclass.
   */
  protected abstract void notifyTargetGone();

  static {
    UI_CMD_TYPES.add(ZmConfUICmdType.CHAT_MESSAGE_RECEIVED);
    UI_CMD_TYPES.add(ZmConfUICmdType.USER_EVENTS);
    UI_CMD_TYPES.add(ZmConfUICmdType.USER_STATUS_CHANGED);
    UI_CMD_TYPES.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
    UI_CMD_TYPES.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    INNER_MSG_TYPES.add(ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE);
  }

  /**
   * Reacts only when the user whose attention changed is the target; without a conference status
   * object the event is dropped. Passing false routes to notifyTargetGone rather than dismiss.
   */
  private void onAttentionChanged(long userId) {
    CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
    if (confStatusObj != null && confStatusObj.isSameUser(userId, this.targetUserId)) {
      dismissOrNotify(false);
    }
  }

  /**
   * Dismisses when the promoted or downgraded user is the target; a target of -1 returns false
   * without comparing ids.
   */
  private boolean onUserPromoted(long userId) {
    long target = this.targetUserId;
    if (target == -1 || !MeetingActions.isSameUser(target, userId)) {
      return false;
    }
    dismiss();
    return true;
  }

  /**
   * Shared by chat and status handling, it notifies the subclass and returns true only when userId
   * matches the target.
   */
  private boolean onUserLeft(long userId) {
    if (MeetingActions.isSameUser(userId, this.targetUserId)) {
      notifyTargetGone();
      return true;
    }
    return false;
  }

  /**
   * Receives inner conference messages for the fragment through a weak reference, so the
   * registration does not keep the fragment reachable; it returns false once the fragment has been
   * collected.
   */
  private static class InnerMsgHandler extends WeakInnerMsgHandler<UserDialogFragment> {
    private static final String LOG_TAG = "MyWeakConfInnerHandler in ZMUserDialogFragment";

    public InnerMsgHandler(@NonNull UserDialogFragment userDialogFragment) {
      super(userDialogFragment);
    }

    @Override
    public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> confInnerMsg) {
      WeakReference<UserDialogFragment> weakReference = this.mRef;
      if (weakReference == null) {
        return false;
      }
      UserDialogFragment userDialogFragment = weakReference.get();
      if (userDialogFragment == null) {
        return false;
      }
      ZmConfInnerMsgType type = confInnerMsg.getMsgType();
      T data = confInnerMsg.getData();
      // Only PROMOTE_OR_DOWNGRADE is consumed, and it counts as handled even when its payload is
      // not a Long.
      if (type != ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE) {
        return false;
      }
      if (data instanceof Long) {
        userDialogFragment.onUserPromoted(((Long) data).longValue());
      }
      return true;
    }
  }

  /**
   * Routes UI commands and user callbacks to the fragment through a weak reference, returning
   * false when the fragment is gone.
   */
  private static class UiCmdHandler extends WeakConfEventHandler<UserDialogFragment> {
    private static final String LOG_TAG = "MyWeakConfUIExternalHandler in ZMUserDialogFragment";

    public UiCmdHandler(@NonNull UserDialogFragment userDialogFragment) {
      super(userDialogFragment);
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICmd<T> confUICmd) {
      WeakReference<UserDialogFragment> weakReference = this.mRef;
      if (weakReference == null) {
        return false;
      }
      UserDialogFragment userDialogFragment = weakReference.get();
      if (userDialogFragment == null) {
        return false;
      }
      ZmConfUICmdType type = confUICmd.getType();
      T data = confUICmd.getData();
      // Chat commands are reported as handled even without a ChatMessage payload; with one, the
      // result of handleChatMessage is returned.
      if (type == ZmConfUICmdType.CHAT_MESSAGE_RECEIVED) {
        if (data instanceof ChatMessage) {
          return userDialogFragment.handleChatMessage((ChatMessage) data);
        }
        return true;
      } else if (type != ZmConfUICmdType.CONF_CMD_STATUS_CHANGED || !(data instanceof CmdResult)) {
        return false;
      } else {
        int cmd = ((CmdResult) data).getCmd();
        // Command results 150 and 29 notify the subclass whichever user they concern; any other
        // code stays unhandled.
        if (cmd == 150 || cmd == 29) {
          userDialogFragment.notifyTargetGone();
          return true;
        }
        return false;
      }
    }

    @Override
    public boolean onUserEvents(boolean isFullRefresh, int eventType, @NonNull List<UserEventInfo> list) {
      WeakReference<UserDialogFragment> weakReference = this.mRef;
      if (weakReference == null) {
        return false;
      }
      UserDialogFragment userDialogFragment = weakReference.get();
      if (userDialogFragment == null) {
        return false;
      }
      return userDialogFragment.handleUserEvents(isFullRefresh, eventType, list);
    }

    @Override
    public boolean onUserStatusChanged(int cmd, long userId, int extra) {
      WeakReference<UserDialogFragment> weakReference = this.mRef;
      if (weakReference == null) {
        return false;
      }
      UserDialogFragment userDialogFragment = weakReference.get();
      if (userDialogFragment == null) {
        return false;
      }
      return userDialogFragment.handleUserStatus(cmd, userId);
    }

    @Override
    public boolean onUsersStatusChanged(boolean isFullRefresh, int cmd, @NonNull List<Long> list) {
      WeakReference<UserDialogFragment> weakReference = this.mRef;
      if (weakReference == null) {
        return false;
      }
      UserDialogFragment userDialogFragment = weakReference.get();
      if (userDialogFragment == null) {
        return false;
      }
      return userDialogFragment.handleUsersStatus(isFullRefresh, cmd, list);
    }
  }

  /**
   * Delegates to notifyIfUserListed only when the subclass accepts the command code.
   */
  private boolean handleUsersStatus(boolean isFullRefresh, int cmd, @NonNull List<Long> list) {
    if (!isHandledType(cmd)) {
      return false;
    }
    notifyIfUserListed(isFullRefresh, list);
    return true;
  }

  /**
   * Codes 1, 50, 51 and 27 are checked before isHandledType is consulted: the dialog is dismissed
   * if the event concerns the local user or the target. That branch returns true even when no
   * local user or status object is available.
   */
  private boolean handleUserStatus(int cmd, long userId) {
    if (cmd == 1 || cmd == 50 || cmd == 51 || cmd == 27) {
      CmmUser myself = ConfMgr.getInstance().getMyself();
      if (myself != null) {
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj != null) {
          if (confStatusObj.isSameUser(myself.getNodeId(), userId)) {
            dismissDialog();
          } else if (confStatusObj.isSameUser(this.targetUserId, userId)) {
            dismissOrNotify(true);
          }
        }
      }
      return true;
    } else if (!isHandledType(cmd)) {
      return false;
    } else {
      onUserLeft(userId);
      return true;
    }
  }

  /**
   * A full refresh or a list of more than 100 ids notifies without scanning (101 ids skip the loop
   * entirely); otherwise the list is searched and the subclass is notified once, on the first
   * match.
   */
  private void notifyIfUserListed(boolean isFullRefresh, @NonNull List<Long> list) {
    boolean found;
    if (isFullRefresh || list.size() > 100) {
      notifyTargetGone();
      return;
    }
    CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
    if (confStatusObj != null) {
      Iterator<Long> it = list.iterator();
      while (true) {
        if (!it.hasNext()) {
          found = false;
          break;
        } else if (confStatusObj.isSameUser(it.next().longValue(), this.targetUserId)) {
          found = true;
          break;
        }
      }
      if (found) {
        notifyTargetGone();
      }
    }
  }

  /**
   * Event type 1 dismisses when the target is listed, type 2 only notifies the subclass, and other
   * types are left unhandled.
   */
  private boolean handleUserEvents(boolean isFullRefresh, int eventType, @NonNull List<UserEventInfo> list) {
    if (eventType == 1) {
      return dismissIfInList(list);
    }
    if (eventType == 2) {
      return notifyIfInList(isFullRefresh, list);
    }
    return false;
  }

  /**
   * The receiver is checked only if the sender did not match, so notifyTargetGone runs at most
   * once per message.
   */
  private boolean handleChatMessage(@NonNull ChatMessage chatMessage) {
    if (onUserLeft(chatMessage.getSender())) {
      return true;
    }
    return onUserLeft(chatMessage.getReceiver());
  }

  /**
   * Stops at the first entry matching the target and dismisses; returns false with no target (-1)
   * or no status object.
   */
  private boolean dismissIfInList(@NonNull List<UserEventInfo> list) {
    CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
    if (this.targetUserId == -1 || confStatusObj == null) {
      return false;
    }
    Iterator<UserEventInfo> it = list.iterator();
    while (it.hasNext()) {
      if (confStatusObj.isSameUser(this.targetUserId, it.next().getUserId())) {
        dismiss();
        return true;
      }
    }
    return false;
  }

  /**
   * Uses the same threshold as notifyIfUserListed: a full refresh or more than 100 entries
   * notifies without scanning and returns false; otherwise it returns true only on a match.
   */
  private boolean notifyIfInList(boolean isFullRefresh, @NonNull List<UserEventInfo> list) {
    if (!isFullRefresh && list.size() <= 100) {
      CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
      if (confStatusObj != null) {
        Iterator<UserEventInfo> it = list.iterator();
        while (it.hasNext()) {
          if (confStatusObj.isSameUser(it.next().getUserId(), this.targetUserId)) {
            notifyTargetGone();
            return true;
          }
        }
      }
      return false;
    }
    notifyTargetGone();
    return false;
  }

  public void dismissDialog() {
    dismiss();
  }

  /**
   * true dismisses the dialog, while false leaves the reaction to the subclass.
   */
  public void dismissOrNotify(boolean dismiss) {
    if (dismiss) {
      dismiss();
    } else {
      notifyTargetGone();
    }
  }

  /**
   * Unregisters with the same session type and type sets used in onResume; the handlers are kept
   * so that onResume can reuse them.
   */
  @Override
  public void onPause() {
    super.onPause();
    UiCmdHandler uiCmdHandler = this.uiHandler;
    if (uiCmdHandler != null) {
      MeetingSessionHelper.unregister(this, ZmUISessionType.Dialog, uiCmdHandler, UI_CMD_TYPES);
    }
    InnerMsgHandler innerMsgHandler = this.innerHandler;
    if (innerMsgHandler != null) {
      MeetingSessionHelper.unregister(this, ZmUISessionType.Dialog, innerMsgHandler, INNER_MSG_TYPES);
    }
    AttentionTrackEventSinkUI.getInstance().removeListener(this.attentionListener);
  }

  /**
   * Handlers are created on the first resume and retargeted through setTarget on later ones, then
   * registered for their type sets; onPause undoes each registration.
   */
  @Override
  public void onResume() {
    super.onResume();
    UiCmdHandler uiCmdHandler = this.uiHandler;
    if (uiCmdHandler == null) {
      this.uiHandler = new UiCmdHandler(this);
    } else {
      uiCmdHandler.setTarget(this);
    }
    MeetingSessionHelper.register(this, ZmUISessionType.Dialog, this.uiHandler, UI_CMD_TYPES);
    InnerMsgHandler innerMsgHandler = this.innerHandler;
    if (innerMsgHandler == null) {
      this.innerHandler = new InnerMsgHandler(this);
    } else {
      innerMsgHandler.setTarget(this);
    }
    MeetingSessionHelper.register(this, ZmUISessionType.Dialog, this.innerHandler, INNER_MSG_TYPES);
    AttentionTrackEventSinkUI.getInstance().addListener(this.attentionListener);
  }
}
