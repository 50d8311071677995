/*
 * Asks whether to leave the current call and start another meeting. newInstance stores the meeting
 * number and ID in the arguments, and Yes runs startMeeting, which reads them back. startMeeting
 * forces the current call to end, then polls every 100 ms on the activity's decor view until PTApp
 * reports no active call, and then starts the meeting through ConfActivity. The No button does
 * nothing.
 */
package com.belrozo.videobox.dialog.meeting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.eventlog.MeetingEventLogger;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.NullSafe;
import us.zoom.androidlib.widget.ZmAlertDialog;

public class StartMeetingDialog extends ZMDialogFragment {

    private static final String EXTRA_MEETING_NUMBER = "meetingNumber";
    private static final String EXTRA_MEETING_ID = "meetingId";

    public StartMeetingDialog() {
        setCancelable(true);
    }

    /**
     * Steps: check the arguments, leave the current call, then poll until no call is active and
     * start the new meeting. It returns early, before leaving anything, when the arguments are
     * missing or empty.
     */
    private void startMeeting() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        long meetingNumber = args.getLong(EXTRA_MEETING_NUMBER, 0);
        final String meetingId = args.getString(EXTRA_MEETING_ID);
        // At least one identifier is needed. For example, number 0 with a null or empty ID returns
        // here, and number 0 with a non-empty ID goes on.
        if (meetingNumber == 0 && NullSafe.isEmptyOrNull(meetingId)) {
            return;
        }

        // The current call is left before the activity is checked.
        PTApp.getInstance().forceSyncLeaveCurrentCall();
        PTApp.getInstance().dispatchIdleMessage();
        final ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }

        final long finalMeetingNumber = meetingNumber;
        // Poll until the previous call has ended, then start the new meeting
        final Runnable checkRet = new Runnable() {
            @Override
            public void run() {
                if (PTApp.getInstance().hasActiveCall()) {
                    // Re-posts the same runnable every 100 ms while hasActiveCall is true, and
                    // stops only once it returns false.
                    activity.getWindow().getDecorView().postDelayed(this, 100);
                } else {
                    if (ConfActivity.startMeeting(activity,
                            finalMeetingNumber, meetingId)) {
                        // The meeting is logged only when ConfActivity.startMeeting returns true.
                        MeetingEventLogger.logMeetingByNumber(finalMeetingNumber);
                    }
                }
            }
        };
        // The first check runs 100 ms after the leave request and the dispatchIdleMessage call.
        activity.getWindow().getDecorView().postDelayed(checkRet, 100);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ZmAlertDialog.Builder(getActivity())
                .setTitleRes(app.buildinfo.R.string.zm_alert_switch_start_meeting)
                .setShowTitle(true)
                .setNegativeButtonRes(app.buildinfo.R.string.zm_btn_no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //user selected cancel , do nothing
                            }
                        })
                .setPositiveButtonRes(app.buildinfo.R.string.zm_btn_yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startMeeting();
                            }
                        }).create();
    }

    @NonNull
    public static StartMeetingDialog newInstance(long meetingNumber, String meetingId) {
        StartMeetingDialog dialog = new StartMeetingDialog();
        Bundle args = new Bundle();
        args.putLong(EXTRA_MEETING_NUMBER, meetingNumber);
        args.putString(EXTRA_MEETING_ID, meetingId);
        dialog.setArguments(args);
        return dialog;
    }
}
