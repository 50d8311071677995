/*
 * Immutable pair of an int command and the long result reported for it.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;

public class CmdResult {

    private final int cmd;
    /**
     * Held as a long while the command is an int; neither is checked.
     */
    private final long result;

    public CmdResult(int cmd, long result) {
        this.cmd = cmd;
        this.result = result;
    }

    public int getCmd() {
        return cmd;
    }

    public long getResult() {
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmCmdResult{" +
                "mCmd=" + cmd +
                ", mResult=" + result +
                '}';
    }
}
