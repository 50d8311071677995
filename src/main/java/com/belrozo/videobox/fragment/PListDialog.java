/*
 * Builds the participant text once, when the dialog is created: the local user's line first, then
 * one line per waiting user, each from a string resource with the screen name. For example a local
 * user and two waiting users give three lines joined by newlines. The text does not update while
 * the dialog is open.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.R;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

/**
 * The participant list: the local user, then the users waiting in the waiting room.
 */
public class PListDialog extends ZMDialogFragment {

    public PListDialog() {
        setCancelable(true);
    }

    public static void show(@NonNull FragmentManager fragmentManager) {
        new PListDialog().show(fragmentManager, PListDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        StringBuilder names = new StringBuilder();
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself != null) {
            // Without a local user the text starts with a newline before the first waiting user.
            names.append(getString(R.string.zm_lbl_plist_me, myself.getScreenName()));
        }
        for (CmmUser user : ConfMgr.getInstance().getClientOnHoldUserList()) {
            names.append('\n').append(getString(R.string.zm_lbl_plist_waiting, user.getScreenName()));
        }
        return new ZmAlertDialog.Builder(requireActivity())
                .setTitleRes(R.string.zm_title_plist)
                .setMessage(names.toString())
                .setPositiveButtonRes(R.string.zm_btn_ok, null)
                .create();
    }
}
