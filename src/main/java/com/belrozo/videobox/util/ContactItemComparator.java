/*
 * Orders contact items for a list by the rules in the compare javadoc, using a collator for the
 * requested locale to break ties by name. PRIMARY strength ignores case and accent differences, so
 * names that differ only in those compare equal.
 */
package com.belrozo.videobox.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.utils.meeting.MeetingActions;
import com.belrozo.videobox.view.ContactItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ContactItemComparator implements Comparator<ContactItem> {

  @Nullable
  ConfMgr confMgr = ConfMgr.getInstance();

  Collator collator;

  public ContactItemComparator(Locale sortLocale) {
    collator = Collator.getInstance(sortLocale);
    collator.setStrength(Collator.PRIMARY);
  }
  /**
   * Pinned items first, items of type 2 last; among the rest conf contacts first,
   * priority ones ahead; ties are ordered by name.
   */
  @Override
  public int compare(@NonNull ContactItem o1, @NonNull ContactItem o2) {

    //pinned chats
    if (o1.isPinned != o2.isPinned) {
      if (o1.isPinned) {
        return -1;
      }
      return 1;
    }

    if (o1.type != 2L && o2.type == 2L) {
      return -1;
    }
    if (o1.type == 2L && o2.type != 2L) {
      return 1;
    }

    // Mixed-type pairs have already returned, so here both items are non-type-2 and the
    // conf-contact and priority rules apply; two type-2 items go straight to the name comparison.
    if (o1.type != 2L) {
      if (o1.isConfContact && !o2.isConfContact) {
        return -1;
      }
      if (!o1.isConfContact && o2.isConfContact) {
        return 1;
      }

      // Both items are conf contacts at this point, so only the priority lookup on each jid can
      // still separate them.
      if (o1.isConfContact) {
        boolean priority = MeetingActions.isPriorityContact(o1.jid);
        if (priority != MeetingActions.isPriorityContact(o2.jid)) {
          if (priority) {
            return -1;
          } else {
            return 1;
          }
        }
      }
    }

    return collator.compare(o1.name, o2.name);
  }
}
