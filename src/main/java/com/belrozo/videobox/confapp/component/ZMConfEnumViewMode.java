package com.belrozo.videobox.confapp.component;

/**
 * How the meeting screen shows the meeting.
 */
public enum ZMConfEnumViewMode {
    SILENT_VIEW
}
