/*
 * A cancelable alert whose text is whatever string resource is passed in: newInstance stores the
 * id in the arguments and onCreateDialog reads it back, so the message survives recreation.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belrozo.videobox.R;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

/**
 * Tells why a file or an action cannot go on: a message and an OK button.
 */
public class FileSizeLimitDialog extends ZMDialogFragment {
    private static final String ARG_MESSAGE_ID = "messageId";

    public FileSizeLimitDialog() {
        setCancelable(true);
    }

    @NonNull
    public static FileSizeLimitDialog newInstance(@StringRes int messageId) {
        // newInstance does not show the dialog; the caller adds it to a fragment manager.
        FileSizeLimitDialog dialog = new FileSizeLimitDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_ID, messageId);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getInt would return 0 for a missing key, which is never a valid resource id; newInstance
        // always sets it.
        return new ZmAlertDialog.Builder(requireActivity())
                .setMessageRes(requireArguments().getInt(ARG_MESSAGE_ID))
                .setPositiveButtonRes(R.string.zm_btn_ok, null)
                .create();
    }
}
