package com.belrozo.videobox.conference.model.listener;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.message.ConfUICmd;

import java.util.List;

/**
 * UI指令及用户事件监听器。
 */
public interface ConfEventListener {

    /**
     * 处理UI指令。
     *
     * @param cmd    UI指令
     * @param <T>    指令参数类型
     */
    <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd);

    /**
     * 用户事件回调
     */
    boolean onUserEvents(boolean added, int eventType, @NonNull List<UserEventInfo> list);

    /**
     * 用户状态变化回调
     */
    boolean onUserStatusChanged(int status, long userId, int userStatus);

    /**
     * 用户状态批量变化回调
     */
    boolean onUsersStatusChanged(boolean added, int status, @NonNull List<Long> list);
}
