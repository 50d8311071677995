package com.belrozo.videobox.confapp.meeting.confhelper;

/**
 * What a user can share from a cloud drive.
 */
public enum ShareOptionType {
    SHARE_GOOGLE_DRIVE,
    SHARE_ONE_DRIVE,
    SHARE_BOX,
    SHARE_DROPBOX
}
