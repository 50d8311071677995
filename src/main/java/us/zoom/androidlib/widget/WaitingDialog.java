/*
 * Builds an indeterminate progress dialog whose message is a string resource id kept in the
 * fragment arguments, so the message comes back when the fragment is recreated. Create it through
 * newInstance, because onCreateDialog reads those arguments with requireArguments.
 */
package us.zoom.androidlib.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * A progress dialog with a message, shown while a request runs.
 */
public class WaitingDialog extends ZMDialogFragment {
    private static final String ARG_MESSAGE_RES = "messageRes";

    public WaitingDialog() {
    }

    @NonNull
    public static WaitingDialog newInstance(int messageRes, boolean cancelable) {
        WaitingDialog dialog = new WaitingDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_RES, messageRes);
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(requireActivity());
        dialog.setMessage(getString(requireArguments().getInt(ARG_MESSAGE_RES)));
        // Indeterminate mode shows a spinner with no progress value.
        dialog.setIndeterminate(true);
        return dialog;
    }
}
