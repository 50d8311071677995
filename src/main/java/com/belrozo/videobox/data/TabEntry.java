/*
 * Public mutable pair of nullable text and a tab type taken from IMSearchTabFragment.TABTYPE.
 */
package com.belrozo.videobox.data;

import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.IMSearchTabFragment;

public class TabEntry {
    @Nullable
    public String text;
    public IMSearchTabFragment.TABTYPE tab;

    public TabEntry(@Nullable String text, IMSearchTabFragment.TABTYPE tab) {
        this.text = text;
        this.tab = tab;
    }
}
