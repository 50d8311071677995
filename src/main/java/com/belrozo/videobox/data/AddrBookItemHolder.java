/*
 * Mutable wrapper around one IMAddrBookItem; the constructor and the setter store the reference as
 * given, with no copy and no null check.
 */
package com.belrozo.videobox.data;

import com.belrozo.videobox.view.IMAddrBookItem;

public class AddrBookItemHolder {
    private IMAddrBookItem buddy;

    public AddrBookItemHolder(IMAddrBookItem buddy) {
        this.buddy = buddy;
    }

    public IMAddrBookItem getBuddy() {
        return buddy;
    }

    public void setBuddy(IMAddrBookItem buddy) {
        this.buddy = buddy;
    }
}
