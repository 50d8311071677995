/*
 * Asks a user who is already in a meeting to accept or decline an incoming invitation. show()
 * serialises the invitation to bytes in the arguments, and onCreateDialog parses them back into
 * the invitation field, which the buttons, onCancel and dismissForMeeting all read. Decline
 * cancels the dialog, so decline, back and outside taps all end in onCancel, which declines
 * through IntegrationActivity. Accept either joins from the current meeting or accepts and then
 * leaves the current meeting.
 */
package com.belrozo.videobox.dialog.meeting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.utils.meeting.MeetingActions;
import com.belrozo.videobox.utils.meeting.MeetingStateChecker;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

/**
 * This dialog is used when user received an invitation from other user
 * when the user is in a meeting
 */
public class InvitationDialog extends ZMDialogFragment {

    private static final String KEY_INVITATION = "invitation";

    /**
     * Stays null until onCreateDialog parses the arguments, and stays null if parsing fails. While
     * it is null, onCancel declines nothing and dismissForMeeting leaves the dialog alone.
     */
    @Nullable
    private PTAppProtos.InvitationItem invitation;

    public InvitationDialog() {
        setCancelable(true);
    }


    /**
     * Sends the decline with the application context, and is skipped when the fragment is no
     * longer attached.
     */
    private void openIntegration(PTAppProtos.InvitationItem invitation) {
        ConfActivity activity = (ConfActivity) getActivity();
        if (activity == null) {
            return;
        }
        IntegrationActivity.declineInvitation(activity.getApplicationContext(), invitation);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        if (invitation != null) {
            openIntegration(invitation);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments there is nothing to show, so a placeholder dialog is returned.
        if (args == null) {
            return createEmptyDialog();
        }

        try {
            // Any parse failure is swallowed and the invitation is left null.
            invitation = PTAppProtos.InvitationItem.parseFrom(args.getByteArray(KEY_INVITATION));
        } catch (Exception e) {
            //IGNORE
        }
        // Without a parsed invitation, an empty alert with no buttons is returned.
        if (invitation == null) {
            return new ZmAlertDialog.Builder(getActivity())
                    .create();
        }


        String strNote2;
        // The group wording, with the group name and member count, is used only when both the
        // group ID and the group name are non-empty. Otherwise the one-to-one call message is
        // shown.
        if (!TextUtils.isEmpty(invitation.getGroupID())
                && !TextUtils.isEmpty(invitation.getGroupName())) {
            strNote2 = getResources().getString(
                    app.buildinfo.R.string.zm_msg_calling_new_group_54639,
                    invitation.getGroupName(), invitation.getGroupmembercount());
        } else {
            strNote2 = getResources().getString(app.buildinfo.R.string.zm_msg_calling_new_11_54639);
        }

        ZmAlertDialog.Builder builder = new ZmAlertDialog.Builder(getActivity())
                .setTitle(invitation.getFromUserScreenName())
                .setMessage(strNote2)
                .setNegativeButtonRes(app.buildinfo.R.string.zm_btn_decline,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(@NonNull DialogInterface dialog, int which) {
                                // cancel() rather than dismiss, so the decline goes through
                                // onCancel.
                                dialog.cancel();
                            }
                        })
                .setPositiveButtonRes(app.buildinfo.R.string.zm_btn_accept,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                acceptInvitation(invitation);
                            }
                        });

        return builder.create();
    }


    /**
     * The byte array is stored with putSerializable and read back with getByteArray under the same
     * key. Any exception while showing is swallowed, and then no dialog appears.
     */
    public static void show(@NonNull ConfActivity activity, @NonNull PTAppProtos.InvitationItem invitation) {
        try {
            Bundle args = new Bundle();
            args.putSerializable(KEY_INVITATION, invitation.toByteArray());
            InvitationDialog dlg = new InvitationDialog();
            dlg.setArguments(args);
            dlg.show(activity.getSupportFragmentManager(), InvitationDialog.class.getName());
        } catch (Exception e) {
            //IGNORE
        }
    }

    /**
     * Closes the shown invitation only when its meeting number equals meetingNumber. It does
     * nothing if no dialog carries the tag or its invitation was never parsed.
     */
    public static void dismissForMeeting(@NonNull ConfActivity activity, long meetingNumber) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        InvitationDialog invitationDialog = (InvitationDialog) fragmentManager
                .findFragmentByTag(InvitationDialog.class.getName());
        if (invitationDialog == null) {
            return;
        }

        if (invitationDialog.invitation != null
                && invitationDialog.invitation.getMeetingNumber() == meetingNumber) {
            invitationDialog.dismiss();
        }
    }

    /**
     * If MeetingStateChecker allows it, the activity handles the accept. Otherwise the invitation
     * is accepted through IntegrationActivity first and the current meeting is left afterwards.
     */
    private void acceptInvitation(PTAppProtos.InvitationItem invitation) {
        ConfActivity activity = (ConfActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (MeetingStateChecker.canAcceptInCurrentMeeting()) {
            activity.onClickAccept(invitation);
        } else {
            IntegrationActivity.acceptInvitation(activity, invitation);
            MeetingActions.leaveMeeting(activity);
        }
    }
}
