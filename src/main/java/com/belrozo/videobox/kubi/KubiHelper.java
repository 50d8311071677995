package com.belrozo.videobox.kubi;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Turns the robotic camera stand the phone sits on on and off, when one is connected.
 */
public class KubiHelper {
    private static final KubiHelper instance = new KubiHelper();

    private KubiHelper() {
    }

    /**
     * Null without a context to reach the stand with.
     */
    @Nullable
    public static KubiHelper getInstance(@Nullable Context context) {
        return context == null ? null : instance;
    }

    /**
     * Does nothing while no stand is connected.
     */
    public void setDeviceOn(boolean on) {
        KubiDevice device = KubiDevice.getInstance();
        if (device.isConnected()) {
            device.setOn(on);
        }
    }
}
