/*
 * Stand-in for the Kubi robotic camera stand and its SDK: whether a stand is connected to the
 * phone and whether it is on, kept in memory.
 */
package com.belrozo.videobox.kubi;

import androidx.annotation.NonNull;

public class KubiDevice {
    private static final KubiDevice instance = new KubiDevice();

    private boolean connected = false;
    private boolean on = false;

    private KubiDevice() {
    }

    /**
     * The stand the phone is paired with.
     */
    @NonNull
    public static KubiDevice getInstance() {
        return instance;
    }

    void connect() {
        connected = true;
    }

    /**
     * A disconnected stand is off.
     */
    void disconnect() {
        connected = false;
        on = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * @return false when no stand is connected: it stays off
     */
    public boolean setOn(boolean on) {
        if (!connected) {
            return false;
        }
        this.on = on;
        return true;
    }

    public boolean isOn() {
        return on;
    }
}
