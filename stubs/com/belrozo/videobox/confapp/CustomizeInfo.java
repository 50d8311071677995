/*
 * Stand-in for the native engine's holder of what a meeting link's owner set to be shown: a title
 * and a description.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;

public class CustomizeInfo {
    @NonNull
    private final String title;
    @NonNull
    private final String description;

    public CustomizeInfo(@NonNull String title, @NonNull String description) {
        this.title = title;
        this.description = description;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getDescription() {
        return description;
    }
}
