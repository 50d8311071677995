package com.belrozo.videobox.conference.context;

/**
 * The UI sessions an in-meeting activity has, one of each kind.
 */
public enum ZmUISessionType {
    Dialog,
    Tip,
    Immersive
}
