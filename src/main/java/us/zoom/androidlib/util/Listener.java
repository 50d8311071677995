package us.zoom.androidlib.util;

/**
 * Adds no methods; FingerprintAuth casts entries back to AuthListener.
 */
public interface Listener {
    // Marker interface for listeners kept in a ListenerList.
}
