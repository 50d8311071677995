package com.belrozo.videobox.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.R;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

/**
 * Asks the host about suspending the participants' activities, from the security page. Nothing
 * names the suspension itself, so the dialog only asks and can be cancelled.
 */
public class SuspendMeetingDialog extends ZMDialogFragment {

    public SuspendMeetingDialog() {
        setCancelable(true);
    }

    public static void show(@NonNull FragmentManager fragmentManager) {
        new SuspendMeetingDialog().show(fragmentManager, SuspendMeetingDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZmAlertDialog.Builder(requireActivity())
                .setTitleRes(R.string.zm_title_suspend_participant_activities)
                .setNegativeButtonRes(R.string.zm_btn_cancel, null)
                .create();
    }
}
