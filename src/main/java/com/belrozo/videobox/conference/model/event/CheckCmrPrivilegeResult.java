/*
 * Immutable result pairing an int return code with a flag telling whether a start can happen now.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;

public class CheckCmrPrivilegeResult {

    /**
     * Raw int code stored as given; this class gives it no meaning and does not check it.
     */
    private final int ret;
    private final boolean canStartNow;

    public CheckCmrPrivilegeResult(int ret, boolean canStartNow) {
        this.ret = ret;
        this.canStartNow = canStartNow;
    }

    public int getRet() {
        return ret;
    }

    public boolean isCanStartNow() {
        return canStartNow;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmCheckCMRPrivilegeResult{" +
                "ret=" + ret +
                ", canStartNow=" + canStartNow +
                '}';
    }
}
