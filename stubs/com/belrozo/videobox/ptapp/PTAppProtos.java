/*
 * Stand-in for the engine's protobuf messages (PTAppProtos): plain data holders with the getters the app calls.
 */
package com.belrozo.videobox.ptapp;

public class PTAppProtos {
    public static class WebLaunchedToLoginParam {
        private final String ssoVanityURL;
        private final int snsType;

        public WebLaunchedToLoginParam(String ssoVanityURL, int snsType) {
            this.ssoVanityURL = ssoVanityURL;
            this.snsType = snsType;
        }

        public String getSsoVanityURL() {
            return ssoVanityURL;
        }

        public int getSnsType() {
            return snsType;
        }
    }
}
