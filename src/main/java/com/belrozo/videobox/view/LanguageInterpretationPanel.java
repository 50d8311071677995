/*
 * Shows a cancelable alert dialog titled with the language interpretation string and a single OK
 * button. It is added under its class name as the fragment tag.
 */
package com.belrozo.videobox.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.R;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

/**
 * The meeting's language interpretation.
 */
public class LanguageInterpretationPanel extends ZMDialogFragment {

    public LanguageInterpretationPanel() {
        setCancelable(true);
    }

    /**
     * Unlike InMeetingInfoSheet.show, this does no shouldShow check against the tag before adding
     * a new fragment.
     */
    public static void show(@NonNull ZMActivity activity) {
        new LanguageInterpretationPanel().show(activity.getSupportFragmentManager(),
                LanguageInterpretationPanel.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built afresh on each call and holds no state, so a recreated fragment
        // shows the same dialog.
        return new ZmAlertDialog.Builder(requireActivity())
                .setTitleRes(R.string.zm_title_language_interpretation)
                .setShowTitle(true)
                .setPositiveButtonRes(R.string.zm_btn_ok, null)
                .create();
    }
}
