/*
 * Stand-in for the engine's SSO cloud info: which cloud a company's SSO belongs to and its domain postfix.
 */
package com.belrozo.videobox.common.pt;

public class ZMNativeSsoCloudInfo {
    private final int ssoCloud;
    private final String postFix;
    private final boolean locked;

    public ZMNativeSsoCloudInfo(int ssoCloud, String postFix, boolean locked) {
        this.ssoCloud = ssoCloud;
        this.postFix = postFix;
        this.locked = locked;
    }

    public int getSsoCloud() {
        return ssoCloud;
    }

    public String getPostFix() {
        return postFix;
    }

    public boolean isLocked() {
        return locked;
    }
}
