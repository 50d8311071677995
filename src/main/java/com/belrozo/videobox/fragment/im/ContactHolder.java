/*
 * Plain mutable holder pairing an ABContactsCache contact with its IMAddrBookItem; both fields
 * stay null until set.
 */
package com.belrozo.videobox.fragment.im;

import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.view.IMAddrBookItem;

class ContactHolder {
    private ABContactsCache.Contact contact;
    private IMAddrBookItem addrItem;

    public void setContact(ABContactsCache.Contact item) {
        this.contact = item;
    }

    public ABContactsCache.Contact getContact() {
        return this.contact;
    }

    public IMAddrBookItem getAddrItem() {
        return this.addrItem;
    }

    public void setAddrItem(IMAddrBookItem item) {
        this.addrItem = item;
    }
}
