/*
 * Process-wide singleton that holds a set of listeners for activity started, stopped and resumed
 * events. Listeners are registered with addListener and dropped with removeListener. Code that
 * observes activity lifecycles calls the matching notify method, which invokes that same callback
 * on each listener currently in the set.
 */
package com.belrozo.videobox.common.lifecycle;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.HashSet;

/**
 * Forwards activity status notifications to all registered listeners.
 */
public class ProcessStatusMonitor {
    
    private static final String TAG = "ZmProcessStatusMonitor";
    @NonNull
    private static final ProcessStatusMonitor instance = new ProcessStatusMonitor();
    
    /**
     * Because this is a HashSet, adding the same listener twice keeps one entry, and a single
     * removeListener call unregisters it. Calls happen in no defined order, and the set has no
     * locking of its own.
     */
    @NonNull
    private HashSet<Listener> listeners = new HashSet<>();
    
    
    private ProcessStatusMonitor() {
    
    }
    
    @NonNull
    public static ProcessStatusMonitor getInstance() {
        return instance;
    }
    
    
    public void removeListener(@NonNull Listener listener) {
        listeners.remove(listener);
    }
    
    public void notifyActivityStopped(@NonNull Activity activity) {
        // A listener must not add or remove listeners from inside a callback, since the set's
        // iterator fails fast and throws ConcurrentModificationException.
        for (ProcessStatusMonitor.Listener l : this.listeners) {
            l.onActivityStopped(activity);
        }
    }
    
    public void addListener(@NonNull Listener listener) {
        listeners.add(listener);
    }
    
    public void notifyActivityResumed(@NonNull Activity activity) {
        for (ProcessStatusMonitor.Listener l : this.listeners) {
            l.onActivityResumed(activity);
        }
    }
    
    public void notifyActivityStarted(@NonNull Activity activity) {
        for (ProcessStatusMonitor.Listener l : this.listeners) {
            l.onActivityStarted(activity);
        }
    }
    
    
    public interface Listener {
        
        void onActivityStarted(@NonNull Activity activity);
        
        void onActivityStopped(@NonNull Activity activity);
        
        void onActivityResumed(@NonNull Activity activity);
    }
    
    
}
