/*
 * Tells the user that screen sharing is disabled and then stops presenting to the room. showDialog
 * asks ZMDialogFragment.shouldShow before showing, and uses showNow, which commits the fragment at
 * once. Both OK and a cancel call stopPresentToRoom(true). dismiss is routed through
 * finishFragment(false), and makeCancelable lets the caller turn on cancelling later.
 */
package com.belrozo.videobox.dialog.meeting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

public class ScreenShareDisabledDialog extends ZMDialogFragment {

    private void stopPresenting() {
        PTAppDelegation.getInstance().stopPresentToRoom(true);
    }

    public static void showDialog(FragmentManager fragmentManager) {
        // Returns without showing anything when shouldShow refuses this tag.
        if (!ZMDialogFragment.shouldShow(fragmentManager, ScreenShareDisabledDialog.class.getName(), null)) {
            return;
        }
        final ScreenShareDisabledDialog dlg = new ScreenShareDisabledDialog();
        dlg.showNow(fragmentManager, ScreenShareDisabledDialog.class.getName());
    }

    @Override
    public void dismiss() {
        finishFragment(false);
    }

    /**
     * Lets the caller allow back and cancel, which then run onCancel and stop presenting.
     */
    public void makeCancelable() {
        setCancelable(true);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        stopPresenting();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // A detached fragment gets a placeholder dialog instead of the alert.
            return createEmptyDialog();
        }

        ZmAlertDialog.Builder builder = new ZmAlertDialog.Builder(activity)
                .setTitleRes(app.buildinfo.R.string.zm_title_share_screen_disabled_117294)
                .setMessageRes(app.buildinfo.R.string.zm_hint_share_screen_disabled_117294)
                .setShowTitle(true)
                .setPositiveButtonRes(app.buildinfo.R.string.zm_btn_ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                stopPresenting();
                            }
                        });
        Dialog dialog = builder.create();
        // Outside taps are ignored, so the dialog closes only through OK or a cancel, and both
        // stop presenting.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

}
