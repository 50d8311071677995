/*
 * Stand-in for the native engine's video session of the running meeting: whether the local video
 * runs and in which window, the Kubi device and the crop mode of the videos, kept in memory.
 */
package com.belrozo.videobox.confapp;

public class VideoSessionMgr {
    private boolean myVideoStarted = false;
    private long myVideoWindow = 0;
    private boolean kubiDeviceOn = false;
    private int videoLayoutCropMode = 0;

    VideoSessionMgr() {
    }

    public void onMyVideoStarted() {
        myVideoStarted = true;
    }

    public void onMyVideoDeviceRunStarted(long hWnd) {
        myVideoWindow = hWnd;
    }

    public void turnKubiDeviceOnOFF(boolean on) {
        kubiDeviceOn = on;
    }

    public void applyVideoLayoutCropMode(int cropMode) {
        videoLayoutCropMode = cropMode;
    }
}
