/*
 * Buffers user events as UserEventInfo records for event types 0, 1 and 2 and releases them to the
 * listener on the periodic tick. It uses the same growth-based rule as the command cache, but with
 * per-type intervals and caps. Events for any other type are refused with false, as are all events
 * before start or after stop.
 */
package com.belrozo.videobox.conference.context.cache;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class UserEventCachePolicy extends PeriodicFlushPolicy {

    private static final String TAG = "ZmUserEventCachePolicy";

    @Nullable
    private UserEventListener listener;

    @NonNull
    private SparseIntArray flushedCounts = new SparseIntArray();

    @NonNull
    private SparseArray<List<UserEventInfo>> cachedEvents = new SparseArray<>();

    @NonNull
    private SparseIntArray intervals = new SparseIntArray();

    @NonNull
    private SparseIntArray maxCounts = new SparseIntArray();

    /**
     * Each type's interval sets its slow and block thresholds, and each max count forces a
     * blocking dispatch once that type's list reaches it.
     */
    public UserEventCachePolicy() {
        // keyed by user event type
        intervals.put(0, 10);
        intervals.put(2, 5);
        intervals.put(1, 10);

        maxCounts.put(0, 1000);
        maxCounts.put(2, 1500);
        maxCounts.put(1, 1000);
    }

    public void start(@NonNull UserEventListener listener) {
        if (running) {
            return;
        }
        super.start();
        cachedEvents.put(0, new ArrayList<>());
        cachedEvents.put(2, new ArrayList<>());
        cachedEvents.put(1, new ArrayList<>());
        this.listener = listener;
    }

    @Override
    protected void flush() {
        flushEventType(0);
        flushEventType(1);
        flushEventType(2);
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        super.stop();
        flushedCounts.clear();
        cachedEvents.clear();
        this.listener = null;
    }

    public boolean addUserEvent(int eventType, long userId, long uuid, int addFlag) {
        if (!running) {
            return false;
        }
        // Only types given a list in start have one here, so other types return false.
        List<UserEventInfo> events = cachedEvents.get(eventType);
        if (events != null) {
            events.add(new UserEventInfo(userId, uuid, addFlag));
            return true;
        }
        return false;
    }

    private void flushEventType(int eventType) {
        List<UserEventInfo> events = cachedEvents.get(eventType);
        int size = events == null ? 0 : events.size();
        if (size == 0) {
            return;
        }
        int interval = intervals.get(eventType);
        // For types 0 and 1 (interval 10) at 300 ms, slow means growth under 15, and a slow list
        // over 30 is sent with block true. Type 2 (interval 5) uses 30 and 60, with a cap of 1500
        // instead of 1000.
        boolean isSlow = (size - flushedCounts.get(eventType, 0)) < (intervalMillis / (interval * 2));
        if ((isSlow && size > intervalMillis / interval) || size >= maxCounts.get(eventType, 0)) {
            if (listener != null) {
                // The same list object is cleared right after the callback, so a listener must
                // copy any events it keeps.
                listener.onUserEvents(true, eventType, events);
            }
            events.clear();
        } else if (isSlow) {
            if (listener != null) {
                listener.onUserEvents(false, eventType, events);
            }
            events.clear();
        }
        flushedCounts.put(eventType, events.size());
    }

    public interface UserEventListener {
        void onUserEvents(boolean block, int eventType, @NonNull List<UserEventInfo> events);
    }
}
