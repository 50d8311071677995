/*
 * Mutable pair of an address book item and a buddy group. Both are set together by the constructor
 * but can be replaced independently, and both are stored by reference with no null checks.
 */
package com.belrozo.videobox.data;

import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;
import com.belrozo.videobox.view.IMAddrBookItem;

public class BuddyGroupItem {
    private IMAddrBookItem buddy;
    private MMZoomBuddyGroup group;

    public BuddyGroupItem(IMAddrBookItem buddy, MMZoomBuddyGroup group) {
        this.buddy = buddy;
        this.group = group;
    }

    public IMAddrBookItem getBuddy() {
        return buddy;
    }

    public MMZoomBuddyGroup getGroup() {
        return group;
    }

    public void setBuddy(IMAddrBookItem buddy) {
        this.buddy = buddy;
    }

    public void setGroup(MMZoomBuddyGroup group) {
        this.group = group;
    }
}
