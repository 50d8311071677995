/*
 * Immutable event holding two long user handles, one for the operating user and one for the bound
 * user, plus an isBind flag.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;

public class HostBindTelEvent {

    private final long handleOperateUser;
    private final long handleBoundUser;
    /**
     * One class carries both the true and the false case; callers must read isBind to tell them
     * apart.
     */
    private final boolean isBind;

    /**
     * Both handles are longs, so passing them in swapped order compiles without error.
     */
    public HostBindTelEvent(long handleOperateUser, long handleBoundUser, boolean isBind) {
        this.handleOperateUser = handleOperateUser;
        this.handleBoundUser = handleBoundUser;
        this.isBind = isBind;
    }

    public long getHandleBoundUser() {
        return handleBoundUser;
    }

    public long getHandleOperateUser() {
        return handleOperateUser;
    }

    public boolean isBind() {
        return isBind;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmHostBindTelEvent{" +
                "handleOperateUser=" + handleOperateUser +
                ", handleBoundUser=" + handleBoundUser +
                ", isBind=" + isBind +
                '}';
    }
}
