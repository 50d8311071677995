/*
 * Stand-in for the engine's automatic sign-out check; holds the info the sign-in screen is opened with.
 */
package com.belrozo.videobox.ptapp;

import java.io.Serializable;

public class AutoLogoffChecker {
    public static class AutoLogoffInfo implements Serializable {
        public int type;
        public String ssoVanityURL;
        public int snsType;
    }
}
