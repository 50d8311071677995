/*
 * Stand-in for the engine's cache of the device address book, matched by phone number. It holds
 * the contacts it was given in memory.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ABContactsCache {
    private static final ABContactsCache instance = new ABContactsCache();

    final List<Contact> contacts = new ArrayList<>();

    public static class Contact {
        public String displayName;
        String phoneNumber;
    }

    public static ABContactsCache getInstance() {
        return instance;
    }

    @Nullable
    public Contact getFirstContactByPhoneNumber(@Nullable String phoneNumber) {
        for (Contact contact : contacts) {
            if (contact.phoneNumber != null && contact.phoneNumber.equals(phoneNumber)) {
                return contact;
            }
        }
        return null;
    }
}
