package com.belrozo.videobox.conference.model.chain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ZmUISessionType;

import us.zoom.androidlib.app.ZMActivity;

/**
 * 定义放置事件链的容器
 */
public interface ChainProvider {

    /**
     * 内部消息传递链
     *
     * @return  消息处理链
     */
    @Nullable
    InnerMsgChain getInnerMsgChain(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType sessionType);

    /**
     * UI指令传递链
     *
     * @return  指令处理链
     */
    @Nullable
    UIEventsChain getUIEventsChain(@NonNull ZMActivity zmActivity, @NonNull ZmUISessionType sessionType);

    /**
     * 生命周期回调
     *
     * @return  生命周期回调
     */
    @Nullable
    ListenerChain getListenerChain(@NonNull ZMActivity zmActivity);
}
