/*
 * Stand-in for the engine's parsed app link: PTApp.parseAppProtocol fills it from the link's query
 * and host.
 */
package com.belrozo.videobox.ptapp;

public class UrlActionInfo {
    int action;
    /** The link leads to a meeting on a China host (.cn); the app's own web host is one. */
    boolean cnMeeting;
    boolean currHostCnMeeting;

    public int getAction() {
        return action;
    }

    public boolean isCnMeeting() {
        return cnMeeting;
    }

    public boolean isCurrHostCnMeeting() {
        return currHostCnMeeting;
    }
}
