/*
 * Shows a brief tip saying how many invitations were sent when an activity result for request code
 * 3001 returns RESULT_OK. onActivityResult picks out that result and passes its Intent to
 * handleInvitationsResult. That method reads the count and shows the tip at once, or posts it on a
 * Handler one second later while the activity is in a transition. onStop empties that Handler, so
 * a pending tip is dropped when the session stops.
 */
package com.belrozo.videobox.conference.context.tip;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.R;

import com.belrozo.videobox.conference.context.BaseConfSession;
import com.belrozo.videobox.conference.model.chain.InnerMsgChainNode;
import com.belrozo.videobox.conference.model.chain.UIEventsChainNode;
import com.belrozo.videobox.view.TipView;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ActivityUtils;

public class InvitationTipSession extends BaseConfSession {

    /**
     * Bound to the Looper of the thread that builds the session; it holds the delayed tips so that
     * onStop can drop them all in one call.
     */
    @NonNull
    private Handler handler = new Handler();

    public InvitationTipSession(@Nullable UIEventsChainNode uiEventsNode, @Nullable InnerMsgChainNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
    }

    @Override
    public boolean onActivityResult(@NonNull ZMActivity activity, int requestCode, int resultCode, @Nullable Intent data) {
        // With no zmActivity the result is reported as unhandled and never reaches the base class.
        if (zmActivity == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3001:
                    handleInvitationsResult(data);
                    return true;
            }
        }
        // Results that are not OK, or carry another request code, are left to BaseConfSession.
        return super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onStop(@NonNull ZMActivity activity) {
        handler.removeCallbacksAndMessages(null);
        super.onStop(activity);
    }

    private void handleInvitationsResult(@Nullable Intent intent) {
        if (zmActivity == null || intent == null) {
            return;
        }
        // A missing extra gives 0, so the tip still appears, using the zero plural form.
        int count = intent.getIntExtra("invitations_count", 0);
        if (ActivityUtils.isInTransition(zmActivity)) {
            //show invitation tip after 1s
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInvitationsSent(count);
                }
            }, 1000);
        } else {
            showInvitationsSent(count);
        }
    }

    private void showInvitationsSent(int invitationsCount) {
        if (zmActivity == null) {
            return;
        }
        Resources res = zmActivity.getResources();
        String message = res.getQuantityString(R.plurals.zm_msg_invitations_sent, invitationsCount, invitationsCount);
        TipView.showIconTip(zmActivity.getSupportFragmentManager(), "tip_invitations_sent", null, message, R.drawable.zm_ic_tick,0, 0, 3000);
    }
}
