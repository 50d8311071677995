package com.belrozo.videobox.conference.model.chain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ZmUISessionType;

/**
 * 不依赖Activity的链提供者
 */
public interface SessionChainProvider {

    /**
     * 内部消息传递链
     *
     * @param sessionType    可视化会话类型
     * @return  消息处理链
     */
    @Nullable
    InnerMsgChain getInnerMsgChain(@NonNull ZmUISessionType sessionType);

    /**
     * UI指令传递链
     *
     * @param sessionType    可视化会话类型
     * @return  指令处理链
     */
    @Nullable
    UIEventsChain getUIEventsChain(@NonNull ZmUISessionType sessionType);

    /**
     * 生命周期回调
     *
     * @return  生命周期回调
     */
    @Nullable
    ListenerChain getListenerChain();
}
