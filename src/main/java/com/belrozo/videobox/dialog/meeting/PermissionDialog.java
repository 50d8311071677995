/*
 * Explains why the meeting needs a permission, then asks the hosting ConfActivity to request it.
 * Both the "Got it" button and a cancel call requestPermission, so the request follows whichever
 * of the two closes the dialog.
 */
package com.belrozo.videobox.dialog.meeting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

public class PermissionDialog extends ZMDialogFragment {

    /**
     * Does nothing if the fragment is detached; otherwise it hands off to
     * ConfActivity.doRequestPermission.
     */
    private void requestPermission() {
        ConfActivity activity = (ConfActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.doRequestPermission();
    }


    /**
     * Shows a new instance with no arguments under the class-name tag.
     */
    public static void showDialog(FragmentManager fragmentManager) {
        PermissionDialog dlg = new PermissionDialog();
        dlg.show(fragmentManager, PermissionDialog.class.getName());
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        requestPermission();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ZmAlertDialog.Builder builder = new ZmAlertDialog.Builder(getActivity())
                .setShowTitle(true)
                .setTitleRes(app.buildinfo.R.string.zm_title_permission_prompt)
                .setMessageRes(app.buildinfo.R.string.zm_msg_meeting_permission)
                .setPositiveButtonRes(app.buildinfo.R.string.zm_btn_got_it,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermission();
                            }
                        });
        Dialog dialog = builder.create();
        // Outside taps are ignored, so only the button or back closes the dialog, and both lead to
        // requestPermission.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

}
