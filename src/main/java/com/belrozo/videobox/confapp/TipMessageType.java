package com.belrozo.videobox.confapp;

/**
 * Tips the meeting shows; a tip is tagged with its kind's name.
 */
public enum TipMessageType {
    TIP_VOTE_SUBMITTED,
    TIP_LIVE_STREAM_START_FAIL
}
