/*
 * Asks for a URL to share as a web view during the meeting. The inflated layout's text field is
 * captured by the Share button listener. On Share, blank input shows an error message and any
 * other text goes to ZMConfComponentMgr.startShareWebview. Cancel, back and any other cancel call
 * stopShare, so closing without sharing ends the share in progress.
 */
package com.belrozo.videobox.dialog.meeting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.dialog.DialogHelper;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

public class ShareUrlDialog extends ZMDialogFragment {

    public ShareUrlDialog() {
        setCancelable(true);
    }


    /**
     * The arguments bundle is empty; the dialog reads no arguments.
     */
    public static void show(FragmentManager fragmentManager) {
        Bundle args = new Bundle();
        ShareUrlDialog dlg = new ShareUrlDialog();
        dlg.setArguments(args);
        dlg.show(fragmentManager, ShareUrlDialog.class.getName());
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        //Stop sharing if cancel
        ZMConfComponentMgr.getInstance().stopShare();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated without a parent; the dialog builder attaches it as custom content.
        View inputUrlView = LayoutInflater.from(getActivity())
                .inflate(app.buildinfo.R.layout.zm_inputurl, null, false);
        EditText editView = inputUrlView.findViewById(app.buildinfo.R.id.inputurl);
        ZmAlertDialog.Builder builder = new ZmAlertDialog.Builder(getActivity())
                .setTitleRes(app.buildinfo.R.string.zm_btn_share_url)
                .setCustomViewWithoutTitle(inputUrlView)
                .setPositiveButtonRes(app.buildinfo.R.string.zm_btn_share,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The text is read when the button is tapped, not when the dialog
                                // is built.
                                final String inputUrl = editView.getText().toString();
                                // Casts to ConfActivityNormal, so the host activity must be that
                                // class or a subclass.
                                FragmentActivity activity = (ConfActivityNormal) getActivity();
                                // Only trimming is used for the empty check, so "   " shows the
                                // invalid-URL message, while " a.b " is passed on untrimmed.
                                if ("".equals(inputUrl.trim())) {
                                    //Invalid url
                                    if (activity != null) {
                                        DialogHelper.showMessage(activity, activity.getSupportFragmentManager(),
                                                app.buildinfo.R.string.zm_alert_invlid_url,
                                                true);
                                    }
                                } else {
                                    ZMConfComponentMgr.getInstance().startShareWebview(inputUrl);
                                }
                            }
                        })
                .setNegativeButtonRes(app.buildinfo.R.string.zm_btn_cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Does the same as onCancel, so Cancel and back both stop sharing.
                                ZMConfComponentMgr.getInstance().stopShare();
                            }
                        });


        Dialog dialog = builder.create();
        // Outside taps are ignored, so only the buttons or back close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
