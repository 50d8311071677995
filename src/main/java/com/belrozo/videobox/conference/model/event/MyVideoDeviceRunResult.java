/*
 * Immutable result pairing a long hWnd handle with an int runType. Both are stored as given and
 * neither is checked.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;

public class MyVideoDeviceRunResult {

    private final long hWnd;
    private final int runType;

    public MyVideoDeviceRunResult(long hWnd, int runType) {
        this.hWnd = hWnd;
        this.runType = runType;
    }

    public int getRunType() {
        return runType;
    }

    public long getHWnd() {
        return hWnd;
    }

    @NonNull
    @Override
    public String toString() {
        // The run type is printed under the key eRunType.
        return "ZmMyVideoDeviceRunResult{" +
                "hWnd=" + hWnd +
                ", eRunType=" + runType +
                '}';
    }
}
