/*
 * A cancelable, message-only alert asking the user to check the meeting's details before joining;
 * show adds a new instance to the activity's support fragment manager under the class name and
 * returns nothing.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.R;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

/**
 * Asks to check the meeting's information before joining it.
 */
public class VerifyMeetingInfoDialog extends ZMDialogFragment {

    public VerifyMeetingInfoDialog() {
        setCancelable(true);
    }

    public static void show(@NonNull ZMActivity activity) {
        new VerifyMeetingInfoDialog().show(activity.getSupportFragmentManager(), VerifyMeetingInfoDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // One OK button with no listener: the dialog carries no answer back to its caller.
        return new ZmAlertDialog.Builder(requireActivity())
                .setMessageRes(R.string.zm_msg_verify_meeting_info)
                .setPositiveButtonRes(R.string.zm_btn_ok, null)
                .create();
    }
}
