package com.belrozo.videobox.util;

/**
 * Build variants; the name in zm_config_build_target selects one (see BuildTargetId).
 */
public final class BuildTarget {
    public static final int TARGET_ZOOM = 0;

    private BuildTarget() {
    }
}
