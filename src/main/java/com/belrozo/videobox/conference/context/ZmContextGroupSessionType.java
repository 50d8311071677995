package com.belrozo.videobox.conference.context;

/**
 * The kind of in-meeting screen a group of sessions belongs to.
 */
public enum ZmContextGroupSessionType {
    CONF_NORMAL
}
