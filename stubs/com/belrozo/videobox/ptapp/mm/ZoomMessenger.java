/*
 * Stand-in for the native chat engine of the signed-in account: its chat option, its buddies by
 * JID and phone number, and whether its local message database is to be migrated (encrypted) on
 * the next start. Kept in memory.
 */
package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ZoomMessenger {
    /** Chat option of the account: 2 means chat is off. */
    int imChatOption;
    boolean imChatOptionChanged;
    boolean needMigrateDB;
    final List<ZoomBuddy> buddies = new ArrayList<>();

    public int imChatGetOption() {
        return imChatOption;
    }

    public boolean isIMChatOptionChanged() {
        return imChatOptionChanged;
    }

    public void setNeedMigrateDB(boolean needMigrateDB) {
        this.needMigrateDB = needMigrateDB;
    }

    @Nullable
    public ZoomBuddy getBuddyWithJID(@Nullable String jid) {
        for (ZoomBuddy buddy : buddies) {
            if (buddy.jid.equals(jid)) {
                return buddy;
            }
        }
        return null;
    }

    @Nullable
    public ZoomBuddy getBuddyWithPhoneNumber(@Nullable String phoneNumber) {
        for (ZoomBuddy buddy : buddies) {
            if (buddy.phoneNumber.equals(phoneNumber)) {
                return buddy;
            }
        }
        return null;
    }
}
