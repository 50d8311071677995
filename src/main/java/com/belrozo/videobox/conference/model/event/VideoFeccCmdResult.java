/*
 * Immutable result of a camera command holding an int command, four long values (commander,
 * executive, receiver and camera index) and an int reason. Every value is stored as passed and
 * none is checked.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;

public class VideoFeccCmdResult {

    private final int command;
    /**
     * The three long ids come right after the command, in the order commander, executive,
     * receiver.
     */
    private final long riCommander;
    private final long riExecutive;
    private final long riReceiver;
    /**
     * Camera index is a long and the reason an int; neither range is checked.
     */
    private final long riCameraIndex;
    private final int riReason;

    /**
     * Four long parameters in a row mean a misordered call still compiles, so call sites must
     * follow this exact order.
     */
    public VideoFeccCmdResult(int command, long riCommander, long riExecutive,
            long riReceiver, long riCameraIndex, int riReason) {
        this.command = command;
        this.riCommander = riCommander;
        this.riExecutive = riExecutive;
        this.riReceiver = riReceiver;
        this.riCameraIndex = riCameraIndex;
        this.riReason = riReason;
    }

    public int getCommand() {
        return command;
    }

    public long getRiCameraIndex() {
        return riCameraIndex;
    }

    public long getRiCommander() {
        return riCommander;
    }

    public long getRiExecutive() {
        return riExecutive;
    }

    public int getRiReason() {
        return riReason;
    }

    public long getRiReceiver() {
        return riReceiver;
    }

    @NonNull
    @Override
    public String toString() {
        // Keys follow the field names except for the class label.
        return "ZmVideoFECCCmdResult{" +
                "command=" + command +
                ", riCommander=" + riCommander +
                ", riExecutive=" + riExecutive +
                ", riReceiver=" + riReceiver +
                ", riCameraIndex=" + riCameraIndex +
                ", riReason=" + riReason +
                '}';
    }
}
