/*
 * Stand-in for a contact (buddy) of the native chat engine: its JID, phone number and names.
 */
package com.belrozo.videobox.ptapp.mm;

public class ZoomBuddy {
    String jid = "";
    String phoneNumber = "";
    String screenName = "";
}
