package com.belrozo.videobox.conference.context;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.activity.ActivityListenerContext;
import com.belrozo.videobox.conference.context.cache.UserCmdCachePolicy;
import com.belrozo.videobox.conference.context.cache.UserEventCachePolicy;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.context.tip.DefaultConfSession;
import com.belrozo.videobox.conference.context.tip.MainDialogSession;
import com.belrozo.videobox.conference.context.tip.TipSession;
import com.belrozo.videobox.conference.context.tip.immersive.ImmersiveSession;
import com.belrozo.videobox.conference.model.chain.ChainProvider;
import com.belrozo.videobox.conference.model.chain.InnerMsgChain;
import com.belrozo.videobox.conference.model.chain.InnerMsgChainNode;
import com.belrozo.videobox.conference.model.chain.ListenerChain;
import com.belrozo.videobox.conference.model.chain.SessionChainProvider;
import com.belrozo.videobox.conference.model.chain.UIEventsChain;
import com.belrozo.videobox.conference.model.chain.UIEventsChainNode;
import com.belrozo.videobox.conference.model.listener.ConfEventListener;
import com.belrozo.videobox.conference.model.listener.InnerMsgListener;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfMessage;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Keeps the sessions of the in-meeting activities and carries messages to them. Each activity gets
 * a UI-command node and an inner-message node under the roots held here, and each of its sessions
 * a node pair under the activity's; a node's own listener hands what reaches it to every listener
 * registered on it. Native messages become UI commands; user events and user status changes go
 * through the cache policies and reach the listeners in batches.
 */
public class ConfContextMgr implements ChainProvider {

    private static final ConfContextMgr instance = new ConfContextMgr();

    /**
     * The UI command each native message becomes; a native message not listed here has no UI
     * command.
     */
    private static final EnumMap<ZmConfNativeMsgType, ZmConfUICmdType> UI_CMD_OF_NATIVE_MSG =
            new EnumMap<>(ZmConfNativeMsgType.class);

    static {
        UI_CMD_OF_NATIVE_MSG.put(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED, ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        UI_CMD_OF_NATIVE_MSG.put(ZmConfNativeMsgType.JB_CONFIRM_MEETING_INFO, ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO);
        UI_CMD_OF_NATIVE_MSG.put(ZmConfNativeMsgType.MY_AUDIO_SOURCE_TYPE_CHANGED, ZmConfUICmdType.MY_AUDIO_SOURCE_TYPE_CHANGED);
    }

    @NonNull
    private final UIEventsChainNode uiEventsRoot = new UIEventsChainNode(null, null);

    @NonNull
    private final InnerMsgChainNode innerMsgRoot = new InnerMsgChainNode(null, null);

    @NonNull
    private final LinkedHashMap<ZMActivity, ActivityContext> contexts = new LinkedHashMap<>();

    /**
     * Built with the first in-meeting activity, on the main thread their handlers flush on; they
     * run while at least one in-meeting activity exists.
     */
    @Nullable
    private UserEventCachePolicy userEventCachePolicy;

    @Nullable
    private UserCmdCachePolicy userCmdCachePolicy;

    private ConfContextMgr() {
    }

    @NonNull
    public static ConfContextMgr getInstance() {
        return instance;
    }

    // ---- lifecycle of the in-meeting activities ----

    /**
     * Creates the activity's nodes and sessions and runs their create.
     */
    public void onActivityCreate(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType groupSessionType) {
        if (contexts.containsKey(activity)) {
            return;
        }
        ActivityContext context = new ActivityContext(groupSessionType);
        contexts.put(activity, context);
        if (contexts.size() == 1) {
            startCachePolicies();
        }
        for (BaseConfSession session : context.allSessions) {
            session.onActivityCreate(activity, groupSessionType);
        }
    }

    public void onActivityStart(@NonNull ZMActivity activity) {
        ActivityContext context = contexts.get(activity);
        if (context == null) {
            return;
        }
        for (BaseConfSession session : context.allSessions) {
            session.onStart(activity, context.groupSessionType);
        }
    }

    public void onActivityResume(@NonNull ZMActivity activity) {
        ActivityContext context = contexts.get(activity);
        if (context == null) {
            return;
        }
        for (BaseConfSession session : context.allSessions) {
            session.onActivityResume(activity);
        }
    }

    public void onActivityStop(@NonNull ZMActivity activity) {
        ActivityContext context = contexts.get(activity);
        if (context == null) {
            return;
        }
        for (BaseConfSession session : context.allSessions) {
            session.onStop(activity);
        }
    }

    /**
     * Offers the result to the sessions in turn until one handles it.
     */
    public boolean onActivityResult(@NonNull ZMActivity activity, int requestCode, int resultCode, @Nullable Intent data) {
        ActivityContext context = contexts.get(activity);
        if (context == null) {
            return false;
        }
        for (BaseConfSession session : context.allSessions) {
            if (session.onActivityResult(activity, requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the sessions' destroy and takes the activity's nodes out of the trees.
     */
    public void onActivityDestroy(@NonNull ZMActivity activity) {
        ActivityContext context = contexts.remove(activity);
        if (context == null) {
            return;
        }
        for (BaseConfSession session : context.allSessions) {
            session.onActivityDestroy(activity);
        }
        for (ZmUISessionType type : ZmUISessionType.values()) {
            context.uiEventsNodes.get(type).unregisterAll();
            context.innerMsgNodes.get(type).unregisterAll();
        }
        context.uiEventsNode.unregisterAll();
        context.innerMsgNode.unregisterAll();
        if (contexts.isEmpty()) {
            stopCachePolicies();
        }
    }

    @Nullable
    public BaseConfSession getUISession(@NonNull ZMActivity activity, @NonNull ZmUISessionType sessionType) {
        ActivityContext context = contexts.get(activity);
        return context == null ? null : context.sessions.get(sessionType);
    }

    @Nullable
    @Override
    public InnerMsgChain getInnerMsgChain(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType sessionType) {
        ActivityContext context = contexts.get(zmActivity);
        return context == null ? null : context.getInnerMsgChain(sessionType);
    }

    @Nullable
    @Override
    public UIEventsChain getUIEventsChain(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType sessionType) {
        ActivityContext context = contexts.get(zmActivity);
        return context == null ? null : context.getUIEventsChain(sessionType);
    }

    @Nullable
    @Override
    public ListenerChain getListenerChain(@NonNull ZMActivity zmActivity) {
        ActivityContext context = contexts.get(zmActivity);
        return context == null ? null : context.getListenerChain();
    }

    // ---- messages ----

    /**
     * Sends the UI command to every listener registered for its kind.
     *
     * @return true when at least one of them handled it
     */
    public <T> boolean dispatchUICmd(@NonNull ConfUICmd<T> cmd) {
        return deliverUICmd(uiEventsRoot, cmd);
    }

    /**
     * Sends the native message on as the UI command it becomes.
     *
     * @return true when a listener handled it; false also when the message has no UI command
     */
    public <T> boolean dispatchNativeMsg(@NonNull ConfMessage<T> message) {
        ZmConfUICmdType cmdType = UI_CMD_OF_NATIVE_MSG.get(message.getMsgType());
        if (cmdType == null) {
            return false;
        }
        return dispatchUICmd(new ConfUICmd<>(cmdType, message.getData()));
    }

    /**
     * Sends the inner message to the listeners of the given activity registered for its kind.
     */
    public <T> boolean sendInnerMsg(@NonNull ZMActivity activity, @NonNull ConfInnerMsg<T> msg) {
        ActivityContext context = contexts.get(activity);
        return context != null && deliverInnerMsg(context.innerMsgNode, msg);
    }

    /**
     * A user event of a kind the cache keeps waits for the next batch; any other reaches the
     * listeners at once, alone.
     */
    public void onUserEvent(int event, long userId, long uuid, int addFlag) {
        UserEventCachePolicy policy = userEventCachePolicy;
        if (policy != null && policy.addUserEvent(event, userId, uuid, addFlag)) {
            return;
        }
        deliverUserEvents(false, event, Collections.singletonList(new UserEventInfo(userId, uuid, addFlag)));
    }

    /**
     * A status change of a kind the cache keeps reaches the listeners later in a batch of user ids;
     * any other reaches them at once.
     */
    public void onUserStatusChanged(int status, long userId, int userStatus) {
        UserCmdCachePolicy policy = userCmdCachePolicy;
        if (policy != null && policy.addUserCmd(status, userId, userStatus)) {
            return;
        }
        deliver(uiEventsRoot, ZmConfUICmdType.USER_STATUS_CHANGED,
                listener -> listener.onUserStatusChanged(status, userId, userStatus));
    }

    private void startCachePolicies() {
        if (userEventCachePolicy == null) {
            userEventCachePolicy = new UserEventCachePolicy();
            userCmdCachePolicy = new UserCmdCachePolicy();
        }
        userEventCachePolicy.start(this::deliverUserEvents);
        userCmdCachePolicy.start((block, cmdType, userIds) -> deliver(uiEventsRoot,
                ZmConfUICmdType.USERS_STATUS_CHANGED, listener -> listener.onUsersStatusChanged(block, cmdType, userIds)));
    }

    private void stopCachePolicies() {
        if (userEventCachePolicy != null) {
            userEventCachePolicy.stop();
            userCmdCachePolicy.stop();
        }
    }

    private void deliverUserEvents(boolean block, int eventType, @NonNull List<UserEventInfo> events) {
        deliver(uiEventsRoot, ZmConfUICmdType.USER_EVENTS, listener -> listener.onUserEvents(block, eventType, events));
    }

    private interface Delivery {
        boolean deliverTo(@NonNull ConfEventListener listener);
    }

    /**
     * Hands the call to every listener of the node registered for the kind.
     *
     * @return true when at least one of them handled it
     */
    private static boolean deliver(@NonNull UIEventsChainNode node, @NonNull ZmConfUICmdType type, @NonNull Delivery delivery) {
        HashSet<ConfEventListener> listeners = node.getListeners(type);
        if (listeners == null) {
            return false;
        }
        boolean handled = false;
        for (ConfEventListener listener : listeners) {
            if (delivery.deliverTo(listener)) {
                handled = true;
            }
        }
        return handled;
    }

    private static <T> boolean deliverUICmd(@NonNull UIEventsChainNode node, @NonNull ConfUICmd<T> cmd) {
        return deliver(node, cmd.getType(), listener -> listener.handleUICommand(cmd));
    }

    private static <T> boolean deliverInnerMsg(@NonNull InnerMsgChainNode node, @NonNull ConfInnerMsg<T> msg) {
        HashSet<InnerMsgListener> listeners = node.getListeners(msg.getMsgType());
        if (listeners == null) {
            return false;
        }
        boolean handled = false;
        for (InnerMsgListener listener : listeners) {
            if (listener.handleInnerMsg(msg)) {
                handled = true;
            }
        }
        return handled;
    }

    /**
     * The listener a node registers with its parent: it hands everything on to the node's own
     * listeners.
     */
    private static final class NodeRelay implements ConfEventListener, InnerMsgListener {
        @Nullable
        private UIEventsChainNode uiEventsNode;
        @Nullable
        private InnerMsgChainNode innerMsgNode;

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            return uiEventsNode != null && deliverUICmd(uiEventsNode, cmd);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
            return innerMsgNode != null && deliverInnerMsg(innerMsgNode, msg);
        }

        @Override
        public boolean onUserEvents(boolean added, int eventType, @NonNull List<UserEventInfo> list) {
            return uiEventsNode != null && deliver(uiEventsNode, ZmConfUICmdType.USER_EVENTS,
                    listener -> listener.onUserEvents(added, eventType, list));
        }

        @Override
        public boolean onUserStatusChanged(int status, long userId, int userStatus) {
            return uiEventsNode != null && deliver(uiEventsNode, ZmConfUICmdType.USER_STATUS_CHANGED,
                    listener -> listener.onUserStatusChanged(status, userId, userStatus));
        }

        @Override
        public boolean onUsersStatusChanged(boolean added, int status, @NonNull List<Long> list) {
            return uiEventsNode != null && deliver(uiEventsNode, ZmConfUICmdType.USERS_STATUS_CHANGED,
                    listener -> listener.onUsersStatusChanged(added, status, list));
        }
    }

    /**
     * The nodes and sessions of one in-meeting activity.
     */
    private final class ActivityContext implements SessionChainProvider {
        @NonNull
        final ZmContextGroupSessionType groupSessionType;
        @NonNull
        final UIEventsChainNode uiEventsNode;
        @NonNull
        final InnerMsgChainNode innerMsgNode;
        @NonNull
        final EnumMap<ZmUISessionType, UIEventsChainNode> uiEventsNodes = new EnumMap<>(ZmUISessionType.class);
        @NonNull
        final EnumMap<ZmUISessionType, InnerMsgChainNode> innerMsgNodes = new EnumMap<>(ZmUISessionType.class);
        @NonNull
        final EnumMap<ZmUISessionType, BaseConfSession> sessions = new EnumMap<>(ZmUISessionType.class);
        @NonNull
        final ActivityListenerContext listenerContext;
        /**
         * The listener context first, then the UI sessions.
         */
        @NonNull
        final List<BaseConfSession> allSessions = new ArrayList<>();

        ActivityContext(@NonNull ZmContextGroupSessionType groupSessionType) {
            this.groupSessionType = groupSessionType;
            NodeRelay relay = new NodeRelay();
            uiEventsNode = relay.uiEventsNode = new UIEventsChainNode(uiEventsRoot, relay);
            innerMsgNode = relay.innerMsgNode = new InnerMsgChainNode(innerMsgRoot, relay);
            listenerContext = new ActivityListenerContext(null, null);
            allSessions.add(listenerContext);
            for (ZmUISessionType type : ZmUISessionType.values()) {
                NodeRelay sessionRelay = new NodeRelay();
                UIEventsChainNode sessionUINode = sessionRelay.uiEventsNode = new UIEventsChainNode(uiEventsNode, sessionRelay);
                InnerMsgChainNode sessionMsgNode = sessionRelay.innerMsgNode = new InnerMsgChainNode(innerMsgNode, sessionRelay);
                uiEventsNodes.put(type, sessionUINode);
                innerMsgNodes.put(type, sessionMsgNode);
                BaseConfSession session = createSession(type, sessionUINode, sessionMsgNode);
                sessions.put(type, session);
                allSessions.add(session);
            }
        }

        @NonNull
        private BaseConfSession createSession(@NonNull ZmUISessionType type, @NonNull UIEventsChainNode uiNode,
                @NonNull InnerMsgChainNode msgNode) {
            switch (type) {
                case Dialog:
                    return new MainDialogSession(uiNode, msgNode);
                case Tip:
                    return new TipSession(uiNode, msgNode);
                case Immersive:
                    return new ImmersiveSession(uiNode, msgNode);
                default:
                    return new DefaultConfSession(uiNode, msgNode);
            }
        }

        @Nullable
        @Override
        public InnerMsgChain getInnerMsgChain(@NonNull ZmUISessionType sessionType) {
            return innerMsgNodes.get(sessionType);
        }

        @Nullable
        @Override
        public UIEventsChain getUIEventsChain(@NonNull ZmUISessionType sessionType) {
            return uiEventsNodes.get(sessionType);
        }

        @NonNull
        @Override
        public ListenerChain getListenerChain() {
            return listenerContext.getListeners();
        }
    }
}
