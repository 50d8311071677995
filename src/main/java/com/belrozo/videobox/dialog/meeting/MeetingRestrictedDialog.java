/*
 * Warns that another meeting blocks this one and lets the user end that other meeting or leave
 * this one. The positive button reports leave reason 1 to ConfMgr and calls endOtherMeeting. The
 * negative button and any cancel report reason 20 and leave the current meeting through
 * MeetingActions. Each path first checks that the fragment is still attached to a ConfActivity,
 * and does nothing if it is not.
 */
package com.belrozo.videobox.dialog.meeting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.utils.meeting.MeetingActions;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

public class MeetingRestrictedDialog extends ZMDialogFragment {

    public MeetingRestrictedDialog() {
        setCancelable(true);
    }


    /**
     * The arguments bundle is empty; it is set only so the fragment has one.
     */
    public static void show(FragmentManager fragmentManager) {
        Bundle args = new Bundle();
        MeetingRestrictedDialog dlg = new MeetingRestrictedDialog();
        dlg.setArguments(args);
        dlg.show(fragmentManager, MeetingRestrictedDialog.class.getName());
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        ConfActivity activity = (ConfActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The reason code is passed as a decimal string; the same call with 20 appears on the
        // negative button.
        ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(20), true);
        MeetingActions.leaveMeeting(activity);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ZmAlertDialog.Builder builder = new ZmAlertDialog.Builder(getActivity())
                .setTitleRes(app.buildinfo.R.string.zm_alert_meeting_alert)
                .setMessageRes(app.buildinfo.R.string.zm_msg_conffail_single_meeting_restricted_confirm)
                .setPositiveButtonRes(app.buildinfo.R.string.zm_btn_end_other_meeting, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity is only used as an attachment check here, because
                        // endOtherMeeting takes no arguments.
                        ConfActivity activity = (ConfActivity) getActivity();
                        if (activity == null) {
                            return;
                        }
                        ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
                        MeetingActions.endOtherMeeting();
                    }
                })
                .setNegativeButtonRes(app.buildinfo.R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfActivity activity = (ConfActivity) getActivity();
                        if (activity == null) {
                            return;
                        }
                        // Does the same as onCancel, so Cancel, back and outside taps all leave
                        // the meeting with reason 20.
                        ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(20), true);
                        MeetingActions.leaveMeeting(activity);
                    }
                });

        return builder.create();
    }
}
