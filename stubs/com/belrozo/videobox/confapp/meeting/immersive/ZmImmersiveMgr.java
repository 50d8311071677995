/*
 * Stand-in for the native engine's immersive-layout manager: whether immersive layouts are off for
 * this app, the users whose background is erased and its layout data, kept in memory.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

public class ZmImmersiveMgr {
    /** The layout parser version this engine reads. */
    public static final String PARSER_VERSION = "1";

    private static final ZmImmersiveMgr instance = new ZmImmersiveMgr();

    private final ZmImmersiveDataMgr dataMgr = new ZmImmersiveDataMgr();
    private final HashSet<Long> eraseBackgroundUsers = new HashSet<>();
    private boolean immerseModeDisabled = false;

    @NonNull
    public static ZmImmersiveMgr getInstance() {
        return instance;
    }

    @NonNull
    public ZmImmersiveDataMgr getDataMgr() {
        return dataMgr;
    }

    public boolean isImmerseModeDisabled() {
        return immerseModeDisabled;
    }

    public boolean isParserVersionCompatible(@Nullable String version) {
        return PARSER_VERSION.equals(version);
    }

    public void clearEraseBackgroundUserSet() {
        eraseBackgroundUsers.clear();
    }

    public void clearData() {
        dataMgr.clear();
        eraseBackgroundUsers.clear();
    }
}
