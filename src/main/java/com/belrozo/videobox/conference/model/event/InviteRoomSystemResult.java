/*
 * Immutable result of a room system invite holding an outcome flag, nullable name, ip and e164num
 * strings, and int type and encryptedType values. Every value is stored as passed; none is checked
 * or parsed.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InviteRoomSystemResult {

    /**
     * Outcome flag, read through isResult.
     */
    private final boolean result;
    @Nullable
    private final String name;
    @Nullable
    private final String ip;
    /**
     * Kept as the raw string given; no number format is checked here.
     */
    @Nullable
    private final String e164num;
    private final int type;
    /**
     * Printed by toString under the key encrypted_type, unlike the camelCase field name.
     */
    private final int encryptedType;

    /**
     * The three nullable strings share one type, as do the two trailing ints, so argument order at
     * call sites matters.
     */
    public InviteRoomSystemResult(boolean result, @Nullable String name,
            @Nullable String ip, @Nullable String e164num, int type, int encryptedType) {
        this.result = result;
        this.name = name;
        this.ip = ip;
        this.e164num = e164num;
        this.type = type;
        this.encryptedType = encryptedType;
    }

    @Nullable
    public String getE164num() {
        return e164num;
    }

    public int getEncryptedType() {
        return encryptedType;
    }

    @Nullable
    public String getIp() {
        return ip;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isResult() {
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmInviteRoomSystemResult{" +
                "result=" + result +
                ", name='" + name + '\'' +
                ", ip='" + ip + '\'' +
                ", e164num='" + e164num + '\'' +
                ", type=" + type +
                ", encrypted_type=" + encryptedType +
                '}';
    }
}
