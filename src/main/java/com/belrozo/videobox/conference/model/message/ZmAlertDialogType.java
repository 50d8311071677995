package com.belrozo.videobox.conference.model.message;

/**
 * Kinds of in-meeting alert; a dialog session keeps at most one showing dialog of each kind.
 */
public enum ZmAlertDialogType {
    CMR_TIMEOUT_MESSAGE,
    BANDWIDTH_LIMIT_DISABLE_VIDEO
}
