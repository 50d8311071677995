/*
 * Asks the user to register before taking part, with a title chosen by whether the conference is a
 * webinar. Both buttons and a cancel leave the meeting through MeetingActions. Register also opens
 * the registration URL from the meeting info in a browser. A touch outside the dialog does not
 * close it.
 */
package com.belrozo.videobox.dialog.meeting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrozo.videobox.R;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.utils.meeting.MeetingActions;

import us.zoom.androidlib.utils.BrowserUtil;
import us.zoom.androidlib.utils.NullSafe;
import us.zoom.androidlib.widget.ZmAlertDialog;

public class WebinarRegisterDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    /**
     * Leaves the meeting first, then returns silently if there is no activity, conference context
     * or meeting item, or if the URL is empty. In those cases the meeting is still left, even
     * though no page is opened.
     */
    private void openRegisterUrl() {
        MeetingActions.leaveMeeting((ConfActivity) getActivity());

        ConfActivityNormal activity = (ConfActivityNormal)getActivity();
        if (activity == null) {
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        MeetingInfoProtos.MeetingInfoProto meetinginfo = confContext.getMeetingItem();
        if (meetinginfo == null) {
            return;
        }

        String regUrl = meetinginfo.getWebinarRegUrl();
        if (!NullSafe.isEmptyOrNull(regUrl)) {
            BrowserUtil.openUrl(activity, regUrl);
        }
    }

    /**
     * Cancelling, for example with the back key, leaves the meeting just as the Cancel button
     * does.
     */
    @Override
    public void onCancel (@NonNull final DialogInterface dialog)
    {
        super.onCancel(dialog);
        MeetingActions.leaveMeeting((ConfActivity) getActivity());
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // A null conference context counts as a non-webinar, so the meeting message is used.
        boolean isWebinar = confContext != null && confContext.isWebinar();
        int resId = isWebinar ? R.string.zm_msg_webinar_need_register : R.string.zm_msg_meeting_need_register;
        Dialog dialog = new ZmAlertDialog.Builder(getActivity())
		.setTitleRes(resId)
                .setPositiveButtonRes(R.string.zm_btn_register, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openRegisterUrl();
                    }
                })
                .setNegativeButtonRes(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MeetingActions.leaveMeeting((ConfActivity) getActivity());
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
