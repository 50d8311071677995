/*
 * A titled, cancelable warning about a personal link, whose message embeds the title and
 * description from CustomizeInfo: show copies both strings into the fragment arguments, and
 * onCreateDialog formats them into the message resource.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.R;
import com.belrozo.videobox.confapp.CustomizeInfo;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

/**
 * Warns that the personal link joined through may not be the one meant, with what its owner set to
 * be shown.
 */
public class UnreliableVanityUrlDialog extends ZMDialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";

    public UnreliableVanityUrlDialog() {
        setCancelable(true);
    }

    public static void show(@NonNull FragmentManager fragmentManager, @NonNull CustomizeInfo info) {
        UnreliableVanityUrlDialog dialog = new UnreliableVanityUrlDialog();
        Bundle args = new Bundle();
        // Only the two strings go into the arguments, so the dialog keeps no reference to info and
        // can be rebuilt from its arguments after recreation.
        args.putString(ARG_TITLE, info.getTitle());
        args.putString(ARG_DESCRIPTION, info.getDescription());
        dialog.setArguments(args);
        dialog.show(fragmentManager, UnreliableVanityUrlDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new ZmAlertDialog.Builder(requireActivity())
                .setTitleRes(R.string.zm_title_unreliable_vanity_url)
                .setMessage(getString(R.string.zm_msg_unreliable_vanity_url,
                        args.getString(ARG_TITLE), args.getString(ARG_DESCRIPTION)))
                .setShowTitle(true)
                .setPositiveButtonRes(R.string.zm_btn_ok, null)
                .create();
    }
}
