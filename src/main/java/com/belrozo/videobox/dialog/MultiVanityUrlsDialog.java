/*
 * A cancelable, message-only alert about a personal link that matched several meetings; show takes
 * a fragment manager, builds a new instance on each call and adds it under the class name as tag.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.R;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

/**
 * Tells that the personal link joined through belongs to more than one meeting.
 */
public class MultiVanityUrlsDialog extends ZMDialogFragment {

    public MultiVanityUrlsDialog() {
        setCancelable(true);
    }

    public static void show(@NonNull FragmentManager fragmentManager) {
        new MultiVanityUrlsDialog().show(fragmentManager, MultiVanityUrlsDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog takes no arguments: its text comes from a fixed string resource.
        return new ZmAlertDialog.Builder(requireActivity())
                .setMessageRes(R.string.zm_msg_multi_vanity_urls)
                .setPositiveButtonRes(R.string.zm_btn_ok, null)
                .create();
    }
}
