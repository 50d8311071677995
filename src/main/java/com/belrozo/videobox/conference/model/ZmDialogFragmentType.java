package com.belrozo.videobox.conference.model;

/**
 * Dialogs the dialog session shows on request; it keeps at most one of each kind.
 */
public enum ZmDialogFragmentType {
    RECORDING_REMINDER_DIALOG,
    RecordControl,
    LiveStreamDialog,
    LanguageInterpretationDialog
}
