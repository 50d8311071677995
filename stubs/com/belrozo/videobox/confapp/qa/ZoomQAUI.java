/*
 * Stand-in for the native engine's event bus of a webinar's Q&A and attendees (hands raised and
 * lowered, attendees removed). It keeps its listeners; this engine has no webinar attendees, so
 * none is called.
 */
package com.belrozo.videobox.confapp.qa;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ZoomQAUI {
    private static final ZoomQAUI instance = new ZoomQAUI();

    private final List<SimpleZoomQAUIListener> listeners = new ArrayList<>();

    @NonNull
    public static ZoomQAUI getInstance() {
        return instance;
    }

    public static class SimpleZoomQAUIListener {
        public void onWebinarAttendeeRaisedHand(long userId) {
        }

        public void onWebinarAttendeeLowerHand(long userId) {
        }

        public void onUserRemoved(@NonNull String guestUserId) {
        }
    }

    public void addListener(@NonNull SimpleZoomQAUIListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(@NonNull SimpleZoomQAUIListener listener) {
        listeners.remove(listener);
    }
}
