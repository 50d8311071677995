/*
 * Shows a dialog offering to encrypt the local message database now or later. Choosing to encrypt
 * flags a database migration on the messenger object from PTApp, logs out, shows WelcomeActivity
 * and finishes every in-process activity in the stack; choosing later only closes the dialog.
 */
package com.belrozo.videobox.fragment.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrozo.videobox.R;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

public class EncryptDbDialog extends ZMDialogFragment {
    @NonNull
    public static EncryptDbDialog newInstance() {
        EncryptDbDialog dialog = new EncryptDbDialog();
        dialog.setCancelable(true);
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment created without arguments, for example not through newInstance, gets an empty
        // dialog instead.
        if (getArguments() == null) {
            return createEmptyDialog();
        }
        // Made non-cancelable at creation time, replacing the setting from newInstance, so back
        // presses and outside touches do not close it.
        setCancelable(false);
        return new ZmAlertDialog.Builder(requireActivity()).setMessageRes(R.string.zm_msg_encrypt_db_content_152173).setTitleRes(R.string.zm_msg_encrypt_db_title_152173).setPositiveButtonRes(R.string.zm_msg_encrypt_now_152173, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                // With no messenger available, pressing the encrypt button neither flags migration
                // nor logs out.
                if (zoomMessenger != null) {
                    zoomMessenger.setNeedMigrateDB(true);
                    PTApp.getInstance().getZoomProductHelper();
                    PTApp.getInstance().logout(1, false, false);
                    WelcomeActivity.show(VideoBoxApplication.getGlobalContext(), true, true);
                    // Close every activity still in the stack, topmost first.
                    int cnt = ZMActivity.getInProcessActivityCountInStack();
                    if (cnt > 0) {
                        for (int i = cnt - 1; i >= 0; i--) {
                            Activity activity = ZMActivity.getInProcessActivityInStackAt(i);
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    }
                }
            }
        }).setNegativeButtonRes(R.string.zm_msg_encrypt_remind_later_152173, null).create();
    }
}
