/*
 * Keeps one shared list of listeners and passes a vendor number to each of them when
 * notifyCloudSwitch is called. Adding a listener that is already registered does nothing.
 * Listeners are called in the order they were added, on the thread that calls notifyCloudSwitch.
 */
package com.belrozo.videobox.login.sso;

import java.util.ArrayList;
import java.util.List;

public class CloudSwitchNotifier {

    private List<CloudSwitchListener> listeners = new ArrayList<>();

    private static String TAG = "ZmSsoCloudSwitchNotify";

    private static CloudSwitchNotifier instance;

    /**
     * Creates the shared instance on the first call; every later call returns that same object and
     * its listener list.
     */
    public static CloudSwitchNotifier getInstance() {
        if (instance == null) {
            instance = new CloudSwitchNotifier();
        }
        return instance;
    }

    public void removeListener(CloudSwitchListener listener) {
        if (listeners.size() > 0) {
            listeners.remove(listener);
        }
    }

    public void addListener(CloudSwitchListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void notifyCloudSwitch(int vendor) {
        if (listeners.size() > 0) {
            for (CloudSwitchListener iListener : listeners) {
                iListener.onCloudSwitchChanged(vendor);
            }
        }
    }

    public interface CloudSwitchListener {
        void onCloudSwitchChanged(int vendor);
    }
}
