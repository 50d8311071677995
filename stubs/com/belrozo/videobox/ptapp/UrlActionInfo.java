/*
 * Stand-in for the engine's parsed app link: PTApp.parseAppProtocol fills it from the link's query.
 */
package com.belrozo.videobox.ptapp;

public class UrlActionInfo {
    int action;

    public int getAction() {
        return action;
    }
}
