package us.zoom.androidlib.data;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.Listener;

/**
 * Listeners in the order they were added. getAll returns a copy, so a listener may remove itself
 * while the list is being notified.
 */
public class ListenerList {
    @NonNull
    private final List<Listener> listeners = new ArrayList<>();

    public synchronized void add(Listener listener) {
        listeners.add(listener);
    }

    public synchronized void remove(Listener listener) {
        listeners.remove(listener);
    }

    @NonNull
    public synchronized Listener[] getAll() {
        return listeners.toArray(new Listener[0]);
    }
}
