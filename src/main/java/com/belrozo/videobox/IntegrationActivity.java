/*
 * Carries an accept or decline answer to an invitation through an activity start. The static entry
 * points put the serialized invitation into the intent, with an action that names the answer.
 * onCreate parses it back, acts on it and finishes without setting any content. Accepting joins
 * the invited meeting by its number, and declining hands the invitation to PTApp.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.util.PTMeetingUtils;

import java.io.IOException;

/**
 * Takes the answer to an invitation on the app's main side, without a screen of its own: accepting
 * joins the invited meeting, declining tells the inviter.
 */
public class IntegrationActivity extends Activity {
    /**
     * These two actions are the only ones onCreate acts on; with any other action the invitation
     * is parsed and nothing more happens.
     */
    private static final String ACTION_ACCEPT = "com.belrozo.videobox.action.ACCEPT_INVITATION";
    private static final String ACTION_DECLINE = "com.belrozo.videobox.action.DECLINE_INVITATION";
    private static final String EXTRA_INVITATION = "invitation";

    public static void acceptInvitation(@NonNull Context context, @NonNull PTAppProtos.InvitationItem invitation) {
        start(context, ACTION_ACCEPT, invitation);
    }

    public static void declineInvitation(@NonNull Context context, @NonNull PTAppProtos.InvitationItem invitation) {
        start(context, ACTION_DECLINE, invitation);
    }

    private static void start(@NonNull Context context, @NonNull String action, @NonNull PTAppProtos.InvitationItem invitation) {
        Intent intent = new Intent(context, IntegrationActivity.class);
        intent.setAction(action);
        // The invitation travels as its serialized bytes, and onCreate turns them back into the
        // message with parseFrom.
        intent.putExtra(EXTRA_INVITATION, invitation.toByteArray());
        // A context that is not an activity, such as a service or the application, needs a new
        // task to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        byte[] bytes = intent.getByteArrayExtra(EXTRA_INVITATION);
        // A missing extra skips straight to finish, the same as an invitation that fails to parse.
        if (bytes != null) {
            try {
                PTAppProtos.InvitationItem invitation = PTAppProtos.InvitationItem.parseFrom(bytes);
                if (ACTION_ACCEPT.equals(intent.getAction())) {
                    PTMeetingUtils.joinMeeting(this, invitation.getMeetingNumber(), null, null);
                } else if (ACTION_DECLINE.equals(intent.getAction())) {
                    PTApp.getInstance().declineInvitation(invitation);
                }
            } catch (IOException e) {
                // an invitation that does not parse is no answer to give
            }
        }
        // Runs on every path, with or without valid data, so this screenless activity closes right
        // after it has acted.
        finish();
    }
}
