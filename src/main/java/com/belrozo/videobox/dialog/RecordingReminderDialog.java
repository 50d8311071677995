/*
 * A cancelable, message-only recording reminder; newInstance only builds it, leaving the caller to
 * pick the fragment manager and tag when showing it.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.R;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

/**
 * Reminds that the meeting is being recorded.
 */
public class RecordingReminderDialog extends ZMDialogFragment {

    public RecordingReminderDialog() {
        setCancelable(true);
    }

    @NonNull
    public static RecordingReminderDialog newInstance() {
        // No arguments are set; the text comes from a fixed string resource.
        return new RecordingReminderDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZmAlertDialog.Builder(requireActivity())
                .setMessageRes(R.string.zm_msg_recording_reminder)
                .setPositiveButtonRes(R.string.zm_btn_ok, null)
                .create();
    }
}
