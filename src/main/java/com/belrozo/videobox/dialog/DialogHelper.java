/*
 * Builds message-only alerts from a string resource: showMessage puts the resource id into the
 * fragment's arguments and shows MessageDialog, which reads it back when its dialog is created.
 * Keeping the id in the arguments lets the framework rebuild the same dialog after recreation.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.R;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

/**
 * Shows the app's simple dialogs.
 */
public final class DialogHelper {
    /**
     * Only static members; never instantiated.
     */
    private DialogHelper() {
    }

    /**
     * Shows the message with an OK button.
     */
    public static void showMessage(@NonNull Context context, @NonNull FragmentManager fragmentManager,
            @StringRes int messageId, boolean cancelable) {
        MessageDialog dialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putInt(MessageDialog.ARG_MESSAGE_ID, messageId);
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        // Tagged with the class name; each call adds a new dialog.
        dialog.show(fragmentManager, MessageDialog.class.getName());
    }

    public static class MessageDialog extends ZMDialogFragment {
        static final String ARG_MESSAGE_ID = "messageId";

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // requireArguments throws if the fragment was created without arguments, as
            // showMessage always sets them.
            return new ZmAlertDialog.Builder(requireActivity())
                    .setMessageRes(requireArguments().getInt(ARG_MESSAGE_ID))
                    .setPositiveButtonRes(R.string.zm_btn_ok, null)
                    .create();
        }
    }
}
