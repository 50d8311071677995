/*
 * A cancelable, titled alert with only an OK button; show creates it, adds it under the class name
 * as tag and returns the instance to the caller.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.R;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

/**
 * The recording's controls.
 */
public class RecordControlFragment extends ZMDialogFragment {

    public RecordControlFragment() {
        setCancelable(true);
    }

    @NonNull
    public static RecordControlFragment show(@NonNull FragmentManager fragmentManager) {
        RecordControlFragment fragment = new RecordControlFragment();
        fragment.show(fragmentManager, RecordControlFragment.class.getName());
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // No message is set: the title, shown through setShowTitle, and the OK button make up the
        // dialog.
        return new ZmAlertDialog.Builder(requireActivity())
                .setTitleRes(R.string.zm_title_record_control)
                .setShowTitle(true)
                .setPositiveButtonRes(R.string.zm_btn_ok, null)
                .create();
    }
}
