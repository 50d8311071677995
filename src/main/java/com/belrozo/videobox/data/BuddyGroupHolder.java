/*
 * Mutable wrapper around one MMZoomBuddyGroup; the constructor and the setter store the reference
 * as given, with no copy and no null check.
 */
package com.belrozo.videobox.data;

import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;

public class BuddyGroupHolder {
    private MMZoomBuddyGroup group;

    public BuddyGroupHolder(MMZoomBuddyGroup group) {
        this.group = group;
    }

    public MMZoomBuddyGroup getGroup() {
        return group;
    }

    public void setGroup(MMZoomBuddyGroup group) {
        this.group = group;
    }
}
