package com.belrozo.videobox.conference.context;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.chain.InnerMsgChainNode;
import com.belrozo.videobox.conference.model.chain.UIEventsChainNode;
import com.belrozo.videobox.conference.model.listener.ConfEventListener;
import com.belrozo.videobox.conference.model.listener.InnerMsgListener;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;

/**
 * One UI session of an in-meeting activity. ConfContextMgr runs its lifecycle with the activity's
 * and hands it what reaches its chain nodes; a session registers itself there for the kinds it
 * handles. Every handler here leaves the message unhandled.
 */
public class BaseConfSession implements ConfEventListener, InnerMsgListener {

    /**
     * The activity between onActivityCreate and onActivityDestroy, otherwise null.
     */
    @Nullable
    protected ZMActivity zmActivity;

    @Nullable
    protected final UIEventsChainNode uiEventsNode;

    @Nullable
    protected final InnerMsgChainNode innerMsgNode;

    public BaseConfSession(@Nullable UIEventsChainNode uiEventsNode, @Nullable InnerMsgChainNode innerMsgNode) {
        this.uiEventsNode = uiEventsNode;
        this.innerMsgNode = innerMsgNode;
    }

    /**
     * Keeps the activity and runs onCreate with it.
     */
    public void onActivityCreate(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType groupSessionType) {
        zmActivity = activity;
        onCreate(activity);
    }

    /**
     * The activity is created and its content view set: a session looks up its views here.
     */
    public void onCreate(@NonNull ZMActivity activity) {
    }

    public void onStart(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType groupSessionType) {
    }

    public void onActivityResume(@NonNull ZMActivity activity) {
    }

    public void onStop(@NonNull ZMActivity activity) {
    }

    public void onActivityDestroy(@NonNull ZMActivity activity) {
        zmActivity = null;
    }

    /**
     * @return true when the result was handled here
     */
    public boolean onActivityResult(@NonNull ZMActivity activity, int requestCode, int resultCode, @Nullable Intent data) {
        return false;
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
        return false;
    }

    @Override
    public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
        return false;
    }

    @Override
    public boolean onUserEvents(boolean added, int eventType, @NonNull List<UserEventInfo> list) {
        return false;
    }

    @Override
    public boolean onUserStatusChanged(int status, long userId, int userStatus) {
        return false;
    }

    @Override
    public boolean onUsersStatusChanged(boolean added, int status, @NonNull List<Long> list) {
        return false;
    }
}
