/*
 * Stand-in for the native engine's status of the running meeting: its live-stream channels and the
 * settings the host changes during it (lock, sharing, starting video, unmuting and renaming oneself,
 * raising hands, profile pictures, the waiting room on entry, who attendees may chat with).
 */
package com.belrozo.videobox.confapp;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CmmConfStatus {
    private final SparseArray<String> liveChannels = new SparseArray<>();

    /**
     * The meeting's live-stream channels come with the server's meeting settings; this call stands
     * in for them.
     */
    void addLiveChannel(int channelId, @NonNull String name) {
        liveChannels.put(channelId, name);
    }

    @Nullable
    public String getLiveChannelsName(int channelId) {
        return liveChannels.get(channelId);
    }

    // ---- settings the host changes during the meeting; ConfMgr's commands change them ----
    boolean confLocked;
    boolean shareLocked;
    boolean startVideoDisabled;
    boolean attendeeUnmuteSelfDisabled;
    boolean participantRenameAllowed = true;
    boolean raiseHandAllowed = true;
    boolean avatarAllowed = true;
    boolean putOnHoldOnEntry;
    /** Set by the account's admin, for all the account's meetings. */
    boolean putOnHoldOnEntryLocked;
    boolean attendeeChatAllowed = true;
    /** Whom attendees may chat with: 1 everyone, 2 panelists (webinar), 3 host only, 4 no one, 5 everyone publicly. */
    int attendeeChatPriviledge = 1;

    public boolean isConfLocked() {
        return confLocked;
    }

    public boolean isStartVideoDisabled() {
        return startVideoDisabled;
    }

    public boolean isAllowRaiseHand() {
        return raiseHandAllowed;
    }

    public boolean isAvatarAllowed() {
        return avatarAllowed;
    }

    public boolean isAllowParticipantRename() {
        return participantRenameAllowed;
    }

    public int getAttendeeChatPriviledge() {
        return attendeeChatPriviledge;
    }

    /**
     * Reported back as the chat-privilege command status; refused out of a meeting.
     */
    public boolean changeAttendeeChatPriviledge(int privilege) {
        ConfMgr confMgr = ConfMgr.getInstance();
        if (!confMgr.isConfConnected() || confMgr.getConfStatusObj() != this) {
            return false;
        }
        attendeeChatPriviledge = privilege;
        confMgr.reportSettingChanged(ConfMgr.STATUS_CHAT_PRIVILEGE_CHANGED, true);
        return true;
    }

    /**
     * Whether two node ids are one user. The engine follows a user across the node ids a reconnect
     * gives it; here a user keeps its node id for the meeting.
     */
    public boolean isSameUser(long userId, long otherUserId) {
        return userId == otherUserId;
    }
}
