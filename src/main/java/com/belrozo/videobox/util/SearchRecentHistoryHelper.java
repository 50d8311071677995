package com.belrozo.videobox.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Singleton keeping up to 5 recent keywords, most recent first. They are persisted to preferences
 * as one string with each entry followed by ';'.
 */
public class SearchRecentHistoryHelper {

    private static final String TAG = "SearchRecentHistoryHelper";

    private static final int MAX_HISTORY_SIZE = 5;

    private static final String HISTORY_PREF_KEY = "recent_search_key";

    @Nullable
    private SearchRecentHistoryHelper.RecentHistory history;


    private SearchRecentHistoryHelper() {
        history = new SearchRecentHistoryHelper.RecentHistory(MAX_HISTORY_SIZE);
    }

    /**
     * The holder class creates the instance on first access, and class initialisation guarantees
     * it is created only once.
     */
    public static SearchRecentHistoryHelper getInstance() {
        return SearchRecentHistoryHelper.InstanceHolder.INSTANCE;
    }

    /**
     * append a search key word to the top of the recent search history
     *
     * @param text text to append
     */
    public void addSearchKeyword(@Nullable String text) {
        if (history == null) {
            return;
        }

        history.addToFront(text);
    }

    /**
     * remove the specified search key word from history
     */
    public void removeSearchKeyword(@Nullable String text) {
        if (history == null) {
            return;
        }
        history.removeItem(text);
    }

    @Nullable
    public ArrayList<String> getHistory() {
        if (history == null) {
            return null;
        }
        // Returns the live list rather than a copy, so caller changes affect the history, and
        // saveHistory empties it.
        return history.entries;
    }

    /**
     * Load search history from preference
     */
    public void loadHistory() {
        if (history == null) {
            return;
        }
        String pref = PreferenceUtil.getPreferenceName(HISTORY_PREF_KEY);
        // Entries are appended to the current list without clearing it first. Duplicates are
        // skipped, so loading twice adds nothing.
        String str = PreferenceUtil.readStringValue(pref, "");
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // A keyword that itself contains ';' comes back as separate entries. Empty segments are
        // dropped by appendItem.
        String[] items = str.split(";");
        for (int i = 0; i < items.length; i++) {
            history.appendItem(items[i]);
        }
    }

    /**
     * save history to preference, and clear history entries
     */
    public void saveHistory() {
        if (history == null) {
            return;
        }

        PreferenceUtil.saveStringValue(PreferenceUtil.getPreferenceName(HISTORY_PREF_KEY), history.serialize());
        // The in-memory list is emptied after saving, so loadHistory must run before the history
        // is read again.
        history.clearItems();
    }

    /**
     * Clear history.
     */
    public void clearHistory() {
        // The stored value is cleared even when history is null.
        PreferenceUtil.saveStringValue(PreferenceUtil.getPreferenceName(HISTORY_PREF_KEY), "");
        if (history != null) {
            history.clearItems();
        }
    }

    private static class InstanceHolder {
        private static final SearchRecentHistoryHelper INSTANCE = new SearchRecentHistoryHelper();
    }

    public static class RecentHistory {

        // the total number of entries to keep
        private int capacity;

        @Nullable
        private ArrayList<String> entries = new ArrayList<>();

        public RecentHistory(int capacity) {
            this.capacity = capacity;
        }

        /**
         * append string to the top of the history, if the entries exceed the number {@code capacity},
         * then the last will be removed
         * check if the history already contains the item, if it contains, then fetch it and bring it to
         * top, if it does not, then append it to the top
         */
        public void addToFront(@Nullable String text) {
            if (TextUtils.isEmpty(text) || entries == null) {
                return;
            }

            // remove returns true when the text was present, so an existing item moves to the
            // front without changing the size.
            if (entries.remove(text)) {
                // if the item already exists
                entries.add(0, text);
            } else {
                // When full, the last item is dropped first. For example, with 5 entries, index 4
                // is removed, the new text goes in at 0, and the size stays 5.
                if (entries.size() > capacity - 1) {
                    entries.remove(capacity - 1);
                    entries.add(0, text);
                } else {
                    // append at first position
                    entries.add(0, text);
                }
            }
        }

        public void removeItem(@Nullable String text) {
            if (TextUtils.isEmpty(text) || entries == null) {
                return;
            }

            entries.remove(text);
        }

        /**
         * append the given text to the last, used for loading history from preference,
         * and duplicate entries are not allowed
         */
        public void appendItem(@Nullable String text) {
            if (TextUtils.isEmpty(text) || entries == null) {
                return;
            }

            if (entries.contains(text)) {
                return;
            }
            // Stored items beyond capacity are ignored.
            if (entries.size() < capacity) {
                entries.add(text);
            }
        }

        /**
         * serialize all the entries for preserving
         */
        public String serialize() {
            // Each entry is followed by ';', so ["a","b"] becomes "a;b;".
            if (entries == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < entries.size(); i++) {
                builder.append(entries.get(i) + ";");
            }
            return builder.toString();
        }

        public void clearItems() {
            if (entries != null) {
                entries.clear();
            }
        }
    }
}
