/*
 * Shows a cancelable dialog with one message and an OK button. The static show puts the message
 * into the fragment's arguments and attaches the fragment under its class name as tag, and
 * onCreateDialog reads the message back when the dialog is built.
 */
package com.belrozo.videobox.login;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.R;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

/**
 * An alert with a message and an OK button.
 */
public class ErrorAlert extends ZMDialogFragment {
    private static final String ARG_MESSAGE = "message";

    public ErrorAlert() {
        setCancelable(true);
    }

    /**
     * A null activity shows nothing, and the call returns quietly.
     */
    public static void show(@Nullable ZMActivity activity, String message) {
        if (activity == null) {
            return;
        }
        ErrorAlert alert = new ErrorAlert();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        // The message is kept in the arguments rather than a field, so a fragment that the
        // framework recreates through the no-argument constructor still has it.
        alert.setArguments(args);
        alert.show(activity.getSupportFragmentManager(), ErrorAlert.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String message = requireArguments().getString(ARG_MESSAGE);
        return new ZmAlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setPositiveButtonRes(R.string.zm_btn_ok, null)
                .create();
    }
}
