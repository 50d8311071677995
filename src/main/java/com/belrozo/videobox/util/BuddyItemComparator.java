/*
 * Orders buddy items by a text key using a locale-aware collator at primary strength, so
 * differences the collator treats as secondary or tertiary, such as case or accents, do not
 * separate two items.
 */
package com.belrozo.videobox.util;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.mm.MMBuddyItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import us.zoom.androidlib.utils.StringUtil;

public class BuddyItemComparator implements Comparator<MMBuddyItem> {

    private Collator collator;

    public BuddyItemComparator(Locale locale) {
        collator = Collator.getInstance(locale);
        collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(@NonNull MMBuddyItem lhs, @NonNull MMBuddyItem rhs) {
       // The same instance compares equal without building keys.
       if (lhs == rhs) {
           return 0;
       }

       final String sortKey1 = getSortKeyOf(lhs);
       final String sortKey2 = getSortKeyOf(rhs);

       return collator.compare(sortKey1, sortKey2);
    }

    @NonNull
    private String getSortKeyOf(MMBuddyItem buddyItem) {
        // An empty sort key falls back to screen name, contact name and phone number in turn; only
        // null is checked, so an empty screen name is used as is.
        String key = buddyItem.getSortKey();
        if (StringUtil.isEmptyOrNull(key)) {
            key = buddyItem.getScreenName();
            if (key == null) {
                key = buddyItem.getContactName();
            }
            if (key == null) {
                key = buddyItem.getPhoneNumber();
            }
            if (key == null) {
                key = "";
            }
        }
        return key;
    }
}
