/*
 * Immutable record of one buffered user event, holding a user ID, a uuid and the flag passed as
 * addFlag, with value equality over all three fields so that equal events also hash alike.
 */
package com.belrozo.videobox.conference.context.cache;

import androidx.annotation.NonNull;

import java.util.Objects;

public class UserEventInfo {
    private final long userId;
    private final long uuid;
    private final int flag;

    public UserEventInfo(long userId, long uuid, int addFlag) {
        this.userId = userId;
        this.uuid = uuid;
        this.flag = addFlag;
    }

    public int getFlag() {
        return flag;
    }

    public long getUserId() {
        return userId;
    }

    public long getUuid() {
        return uuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Matches on the exact class rather than instanceof, so a subclass instance never equals a
        // plain UserEventInfo.
        if (o == null || UserEventInfo.class != o.getClass()) {
            return false;
        }
        UserEventInfo event = (UserEventInfo) o;
        return userId == event.userId
                && uuid == event.uuid
                && flag == event.flag;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(userId, uuid, flag);
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmConfUserEventInfo{" +
                "userId=" + userId +
                ", uuid=" + uuid +
                ", flag=" + flag +
                '}';
    }
}
