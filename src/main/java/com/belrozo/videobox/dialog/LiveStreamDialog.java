/*
 * A titled, cancelable alert saying the meeting is streamed live; show builds one, adds it to the
 * activity's support fragment manager under the class name as tag, and returns it to the caller.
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
 * Tells that the meeting is streamed live.
 */
public class LiveStreamDialog extends ZMDialogFragment {

    /**
     * Set in the no-argument constructor, which the framework also calls when it recreates the
     * fragment, so recreated copies stay cancelable too.
     */
    public LiveStreamDialog() {
        setCancelable(true);
    }

    @NonNull
    public static LiveStreamDialog show(@NonNull ZMActivity activity) {
        LiveStreamDialog dialog = new LiveStreamDialog();
        dialog.show(activity.getSupportFragmentManager(), LiveStreamDialog.class.getName());
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Sets the title resource and turns on its display with setShowTitle.
        return new ZmAlertDialog.Builder(requireActivity())
                .setTitleRes(R.string.zm_title_live_stream)
                .setMessageRes(R.string.zm_msg_live_stream)
                .setShowTitle(true)
                .setPositiveButtonRes(R.string.zm_btn_ok, null)
                .create();
    }
}
