/*
 * Stand-in for the chat engine's naming of buddies: the name a buddy is shown with.
 */
package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

public class BuddyNameUtil {
    /**
     * The buddy's screen name; with no buddy, the given fallback name.
     */
    @Nullable
    public static String getBuddyDisplayName(@Nullable ZoomBuddy buddy, @Nullable String fallbackName) {
        return buddy == null ? fallbackName : buddy.screenName;
    }
}
