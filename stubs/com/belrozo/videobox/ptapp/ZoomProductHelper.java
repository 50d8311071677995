/*
 * Stand-in for the engine's product helper: the current sign-in vendor, kept in memory.
 */
package com.belrozo.videobox.ptapp;

public class ZoomProductHelper {
    private int currentVendor;

    public int getCurrentVendor() {
        return currentVendor;
    }

    public void setCurrentVendor(int vendor) {
        currentVendor = vendor;
    }
}
