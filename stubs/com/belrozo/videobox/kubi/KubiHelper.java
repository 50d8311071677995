/*
 * Stand-in for the Kubi robotic stand's SDK: whether the device is on, kept in memory.
 */
package com.belrozo.videobox.kubi;

import android.content.Context;

import androidx.annotation.Nullable;

public class KubiHelper {
    private static final KubiHelper instance = new KubiHelper();

    private boolean deviceOn = false;

    /**
     * Null without a context to reach the device with.
     */
    @Nullable
    public static KubiHelper getInstance(@Nullable Context context) {
        return context == null ? null : instance;
    }

    public void setDeviceOn(boolean on) {
        deviceOn = on;
    }
}
