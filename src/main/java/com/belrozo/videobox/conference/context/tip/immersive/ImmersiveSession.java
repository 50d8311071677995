/*
 * Switches the conference screen in and out of an immersive custom layout in answer to UI
 * commands: it applies or removes the layout in the video pager, hides the scene panel and shows
 * or hides a download bar. Every incoming callback is wrapped in a task on the activity's
 * EventTaskManager. When the task runs, it looks up the current Immersive session through
 * ConfContextMgr and calls the base handler through the private super bridges. The
 * enabled-override flag in ImmersiveStatusMgr records that the layout is applied.
 * applyImmersiveView sets it, and the disable, update and stop paths clear it.
 */
package com.belrozo.videobox.conference.context.tip.immersive;

import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.R;

import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveDownloadBar;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveViewPager;
import com.belrozo.videobox.conference.context.BaseConfSession;
import com.belrozo.videobox.conference.context.ConfContextMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.chain.InnerMsgChainNode;
import com.belrozo.videobox.conference.model.chain.UIEventsChainNode;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.videostatus.ImmersiveStatusMgr;
import com.belrozo.videobox.utils.meeting.MeetingSupport;
import com.belrozo.videobox.view.SwitchScenePanel;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.Target;
import us.zoom.androidlib.data.event.Task;

public class ImmersiveSession extends BaseConfSession {

    private static final String TAG = "ZmImmersiveSession";

    /**
     * Looked up in onCreate; if the layout has no such view it stays null, and applyImmersiveView
     * then does nothing.
     */
    @Nullable
    private ZmImmersiveViewPager viewPager;

    @Nullable
    private SwitchScenePanel switchScenePanel;

    /**
     * Non-null exactly while a bar is shown; showDownloadBar and hideDownloadBar keep this true,
     * so a repeated show adds no second bar.
     */
    @Nullable
    private ZmImmersiveDownloadBar downloadBar;

    /**
     * Static and shared by all instances; registered in onStart and unregistered in onStop. Each
     * of its seven types has a case in handleImmersiveUICommand.
     */
    @NonNull
    private static final HashSet<ZmConfUICmdType> immersiveCmdTypes = new HashSet<>();

    static {
        immersiveCmdTypes.add(ZmConfUICmdType.IMMERSE_MODE_ENABLE);
        immersiveCmdTypes.add(ZmConfUICmdType.IMMERSE_MODE_DISABLE);
        immersiveCmdTypes.add(ZmConfUICmdType.IMMERSE_MODE_SHOW_DOWNLOAD_BAR);
        immersiveCmdTypes.add(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR);
        immersiveCmdTypes.add(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD);
        immersiveCmdTypes.add(ZmConfUICmdType.IMMERSE_MODE_UPDATE);
        immersiveCmdTypes.add(ZmConfUICmdType.IMMERSE_MODE_CROP_CHANGED);
    }

    public ImmersiveSession(@Nullable UIEventsChainNode uiEventsNode, @Nullable InnerMsgChainNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
    }

    private void showDownloadBar() {
        if (downloadBar != null) {
            return;
        }
        if (zmActivity == null) {
            return;
        }
        // The bar is attached to the window's decor view, so with no window no bar is built and
        // downloadBar stays null.
        Window window = zmActivity.getWindow();
        if (window == null) {
            return;
        }
        downloadBar = new ZmImmersiveDownloadBar(zmActivity);
        downloadBar.show(window.getDecorView());
    }

    private void hideDownloadBar() {
        if (downloadBar == null) {
            return;
        }
        downloadBar.dismiss();
        // Reset so that the next show command builds a fresh bar.
        downloadBar = null;
    }

    private void destroyImmersiveView() {
        if (viewPager != null) {
            viewPager.destroyView();
        }
        // The override flag is reset even when no pager was found, so a later enable or onStart
        // can apply the view again.
        ImmersiveStatusMgr.getInstance().setEnabledOverride(false);
    }

    @Override
    public void onCreate(@NonNull ZMActivity activity) {
        super.onCreate(activity);
        // Views found by an earlier onCreate are kept, so only the first lookup counts.
        if (viewPager == null) {
            viewPager = activity.findViewById(R.id.videoViewPager);
        }
        if (switchScenePanel == null) {
            switchScenePanel = activity.findViewById(R.id.panelSwitchScene);
        }
    }

    @Override
    public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
        // With no attached activity there is no task manager to use, so the message is reported as
        // unhandled and the base class never sees it.
        if (zmActivity == null) {
            return false;
        }
        // The tag is built from the message type, so two messages of the same type carry the same
        // tag.
        String taskId = new StringBuilder("ZmImmersiveSession_handleInnerMsg_").append(msg.getMsgType()).toString();
        zmActivity.getEventTaskManager().scheduleTagged(taskId,
                new Task() {
                    @Override
                    public void run(@NonNull Target target) {
                        if (target instanceof ZMActivity) {
                            ZMActivity activity = (ZMActivity) target;
                            // The session is looked up again when the task runs, so the work goes
                            // to whatever Immersive session the target activity has then, which
                            // may not be this object. If that session is not an ImmersiveSession,
                            // the message is dropped.
                            BaseConfSession session = ConfContextMgr.getInstance().getUISession(activity, ZmUISessionType.Immersive);
                            if (session instanceof ImmersiveSession) {
                                ((ImmersiveSession) session).superHandleInnerMsg(msg);
                            }
                        }
                    }
                });
        // Returns true before the base class has run, so the caller learns only that the work was
        // scheduled.
        return true;
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
        if (zmActivity == null) {
            return false;
        }
        // Same scheme as handleInnerMsg, except that the task calls handleImmersiveUICommand,
        // which adds the immersive handling after the base class.
        String taskId = new StringBuilder("ZmImmersiveSession_handleUICommand_").append(cmd.getType()).toString();
        zmActivity.getEventTaskManager().scheduleTagged(taskId,
                new Task() {
                    @Override
                    public void run(@NonNull Target target) {
                        if (target instanceof ZMActivity) {
                            ZMActivity activity = (ZMActivity) target;
                            BaseConfSession session = ConfContextMgr.getInstance().getUISession(activity, ZmUISessionType.Immersive);
                            if (session instanceof ImmersiveSession) {
                                ((ImmersiveSession) session).handleImmersiveUICommand(cmd);
                            }
                        }
                    }
                });
        return true;
    }

    @Override
    public boolean onUserEvents(boolean added, int eventType, @NonNull List<UserEventInfo> list) {
        if (zmActivity == null) {
            return false;
        }
        // Scheduled without a tag, unlike the handlers that build one from their arguments.
        zmActivity.getEventTaskManager().schedule(
                new Task() {
                    @Override
                    public void run(@NonNull Target target) {
                        if (target instanceof ZMActivity) {
                            ZMActivity activity = (ZMActivity) target;
                            BaseConfSession session = ConfContextMgr.getInstance().getUISession(activity, ZmUISessionType.Immersive);
                            if (session instanceof ImmersiveSession) {
                                ((ImmersiveSession) session).superOnUserEvents(added, eventType, list);
                            }
                        }
                    }
                });
        return true;
    }

    @Override
    public boolean onUserStatusChanged(int status, long userId, int userStatus) {
        if (zmActivity == null) {
            return false;
        }
        // The tag carries all three arguments. For example, status 5, user 2 and user status 1 give
        // "ZmImmersiveSession_onUserStatusChanged_5_2_1".
        String taskId = "ZmImmersiveSession_onUserStatusChanged_"
                + status + "_" + userId + "_" + userStatus;
        zmActivity.getEventTaskManager().scheduleTagged(taskId,
                new Task() {
                    @Override
                    public void run(@NonNull Target target) {
                        if (target instanceof ZMActivity) {
                            ZMActivity activity = (ZMActivity) target;
                            BaseConfSession session = ConfContextMgr.getInstance().getUISession(activity, ZmUISessionType.Immersive);
                            if (session instanceof ImmersiveSession) {
                                ((ImmersiveSession) session).superOnUserStatusChanged(status, userId, userStatus);
                            }
                        }
                    }
                });
        return true;
    }

    @Override
    public boolean onUsersStatusChanged(boolean notify, int operationType, @NonNull List<Long> userIds) {
        if (zmActivity == null) {
            return false;
        }
        // Also untagged. The task keeps the list reference it was given, so the base class sees
        // the list as it is when the task runs.
        zmActivity.getEventTaskManager().schedule(
                new Task() {
                    @Override
                    public void run(@NonNull Target target) {
                        if (target instanceof ZMActivity) {
                            ZMActivity activity = (ZMActivity) target;
                            BaseConfSession session = ConfContextMgr.getInstance().getUISession(activity, ZmUISessionType.Immersive);
                            if (session instanceof ImmersiveSession) {
                                ((ImmersiveSession) session).superOnUsersStatusChanged(notify, operationType, userIds);
                            }
                        }
                    }
                });
        return true;
    }

    private <T> void handleImmersiveUICommand(@NonNull ConfUICmd<T> cmd) {
        // The base class sees every command first; only the immersive types get extra handling
        // here.
        superHandleUICommand(cmd);
        ZmConfUICmdType cmdType = cmd.getType();
        switch (cmdType) {
            case IMMERSE_MODE_ENABLE:
                // Does nothing if the layout is already applied, because applyImmersiveView
                // returns while the override flag is set.
                applyImmersiveView();
                MeetingSupport.refreshMeetingUI();
                break;
            case IMMERSE_MODE_DISABLE:
                // destroyImmersiveView clears the flag, so a later enable applies the view again.
                destroyImmersiveView();
                MeetingSupport.refreshMeetingUI();
                break;
            case IMMERSE_MODE_SHOW_DOWNLOAD_BAR:
                showDownloadBar();
                break;
            case IMMERSE_MODE_HIDE_DOWNLOAD_BAR:
                hideDownloadBar();
                break;
            case IMMERSE_MODE_UPDATE_RELOAD:
            case IMMERSE_MODE_UPDATE:
            case IMMERSE_MODE_CROP_CHANGED:
                // the host's new layout or crop mode replaces the one applied
                ImmersiveStatusMgr.getInstance().setEnabledOverride(false);
                // Clearing the flag first is what lets this call rebuild the view; if the flag
                // were still set, applyImmersiveView would return at its override check.
                applyImmersiveView();
                MeetingSupport.refreshMeetingUI();
                break;
        }
    }

    @Override
    public void onStart(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType groupSessionType) {
        super.onStart(activity, groupSessionType);
        // The node may be null; the layout sync below still runs in that case.
        if (uiEventsNode != null) {
            uiEventsNode.register(this, immersiveCmdTypes);
        }
        // Shows the host's layout as it is now, also after onStop cleared the override, or takes
        // it off when none is loaded.
        if (ImmersiveStatusMgr.getInstance().isCustomLayoutLoaded()) {
            applyImmersiveView();
        } else {
            destroyImmersiveView();
        }
        MeetingSupport.refreshMeetingUI();
    }

    @Override
    public void onStop(@NonNull ZMActivity activity) {
        // Clearing the override here lets applyImmersiveView run again at the next onStart or
        // enable command.
        ImmersiveStatusMgr.getInstance().setEnabledOverride(false);
        // The bar is dismissed before the session leaves the node, so no bar outlives a stopped
        // session.
        hideDownloadBar();
        if (uiEventsNode != null) {
            uiEventsNode.unregister(this, immersiveCmdTypes);
        }
        // The base class stops last, after this session's own state has been cleared.
        super.onStop(activity);
    }

    private void applyImmersiveView() {
        // Three guards: a custom layout must be loaded, the flag must be clear, and both the pager
        // and the activity must exist. If the pager or activity is missing, the flag stays clear
        // and the next call tries again.
        if (!ImmersiveStatusMgr.getInstance().isCustomLayoutLoaded()) {
            return;
        }
        if (ImmersiveStatusMgr.getInstance().isEnabledOverride()) {
            return;
        }
        if (viewPager != null && zmActivity != null) {
            viewPager.applyView(zmActivity);
            if (switchScenePanel != null) {
                switchScenePanel.setVisibility(View.GONE);
            }
            // Set only after applyView has run, so a set flag means the view has actually been
            // applied.
            ImmersiveStatusMgr.getInstance().setEnabledOverride(true);
        }
    }

    /**
     * The scheduled tasks call these bridges on the session they look up, because super cannot be
     * called on another instance; each bridge forwards straight to BaseConfSession.
     */
    private boolean superOnUserEvents(boolean added, int eventType, @NonNull List<UserEventInfo> list) {
        return super.onUserEvents(added, eventType, list);
    }

    private <T> boolean superHandleUICommand(@NonNull ConfUICmd<T> cmd) {
        return super.handleUICommand(cmd);
    }

    private <T> boolean superHandleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
        return super.handleInnerMsg(msg);
    }

    private boolean superOnUserStatusChanged(int status, long userId, int userStatus) {
        return super.onUserStatusChanged(status, userId, userStatus);
    }

    private boolean superOnUsersStatusChanged(boolean notify, int operationType, List<Long> userIds) {
        return super.onUsersStatusChanged(notify, operationType, userIds);
    }
}
