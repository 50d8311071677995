/*
 * Confirms leaving the current meeting in order to start or join another one. The arguments give
 * the screen name, a URL action, the isStart flag that picks start or join wording, and a
 * confidence flag. The positive button passes the URL action, screen name and confidence to
 * ConfActivity.switchCall. Cancel does nothing, and a missing activity or missing arguments give a
 * placeholder dialog.
 */
package com.belrozo.videobox.dialog.meeting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivity;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

public class SwitchCallDialog extends ZMDialogFragment {

    /**
     * Public so that callers can build the arguments bundle with the same keys.
     */
    public static final String EXTRA_URL_ACTION = "urlAction";
    public static final String EXTRA_SCREEN_NAME = "screenName";
    public static final String EXTRA_IS_START = "isStart";

    public SwitchCallDialog() {
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // A detached fragment gets a placeholder dialog.
            return createEmptyDialog();
        }

        Bundle args = getArguments();
        if (args == null) {
            // Without arguments there is nothing to switch to, so a placeholder is returned.
            return createEmptyDialog();
        }

        final String strScreenName = args.getString(EXTRA_SCREEN_NAME);
        final String urlAction = args.getString(EXTRA_URL_ACTION);
        boolean isStart = args.getBoolean(EXTRA_IS_START, false);
        // Read under the literal key "confidence" and false when absent; it is passed straight to
        // switchCall.
        boolean confidence = args.getBoolean("confidence", false);

        // isStart picks the start or join variant for the title, the message and the positive
        // button label alike.
        ZmAlertDialog.Builder dlgBuilder = new ZmAlertDialog.Builder(activity)
                .setTitleRes(isStart ? app.buildinfo.R.string.zm_alert_switch_call_start_new_meeting_title_160917 :
                        app.buildinfo.R.string.zm_alert_switch_call_join_new_meeting_title_160917)
                .setMessageRes(isStart ? app.buildinfo.R.string.zm_alert_switch_call_start_new_meeting_message_160917 :
                        app.buildinfo.R.string.zm_alert_switch_call_join_new_meeting_message_160917)
                .setShowTitle(true)
                .setNegativeButtonRes(app.buildinfo.R.string.zm_btn_cancel_160917,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //user selected cancel , do nothing
                            }
                        })
                .setPositiveButtonRes( isStart? app.buildinfo.R.string.zm_btn_leave_start_160917 :
                        app.buildinfo.R.string.zm_btn_leave_join_160917,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The activity is fetched again at click time and cast to
                                // ConfActivity, so the host must be that class. The tap is ignored
                                // if the fragment has been detached.
                                ConfActivity activity = (ConfActivity) getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.switchCall(urlAction, strScreenName, confidence);
                            }
                        });
        Dialog alert = dlgBuilder.create();
        return alert;

    }

}
