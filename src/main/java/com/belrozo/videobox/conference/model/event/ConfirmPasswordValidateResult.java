/*
 * Immutable result of a password check holding a success flag and a needWait flag. The class does
 * not relate the two, so any combination can be built.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;

public class ConfirmPasswordValidateResult {
    private final boolean success;
    private final boolean needWait;

    public ConfirmPasswordValidateResult(boolean success, boolean needWait) {
        this.success = success;
        this.needWait = needWait;
    }

    public boolean isNeedWait() {
        return needWait;
    }

    public boolean isSuccess() {
        return success;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmConfirmPasswordValidateResult{" +
                "success=" + success +
                ", needWait=" + needWait +
                '}';
    }
}
