/*
 * Anchored tip that offers a start button for a webinar practice session and reacts when that
 * session's status changes. showForAnchor creates the fragment with the anchor view id as an
 * argument, and onCreateTip inflates the card, caches the button, the progress bar and a
 * ConfActivityNormal host, then anchors the tip. A PracticeTipUiListener is registered for
 * CONF_CMD_STATUS_CHANGED in onResume and unregistered in onPause. It forwards results for command
 * 28 through dispatchPracticeStatus to applyPracticeState. Clicking start swaps the button for the
 * progress bar and sends command 114 to ConfMgr. A later false status dismisses the tip, and a
 * true status brings the button back.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.buildinfo.R;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.event.CmdResult;
import com.belrozo.videobox.conference.model.listener.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.MeetingActions;
import com.belrozo.videobox.utils.meeting.MeetingSessionHelper;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.Target;
import us.zoom.androidlib.data.event.Task;
import us.zoom.androidlib.utils.DisplayUtils;
import us.zoom.androidlib.widget.ZMTip;

public class WebinarPracticeTipFragment extends ZMTipFragment implements View.OnClickListener {

    /**
     * Argument key for the id of the view the tip is anchored to.
     */
    public static final String ANCHOR_ID = "anchorId";

    /**
     * Fragment-manager tag used by showForAnchor, dismiss and isShown to find the tip.
     */
    public static final String TAG = "ZmWebinarCardViewTip";

    /**
     * Set only when the host activity is a ConfActivityNormal. While it is null,
     * applyPracticeState does nothing and the anchor view is not looked up.
     */
    @Nullable
    private ConfActivity confActivity;

    @Nullable
    private TextView startButton;
    @Nullable
    private ProgressBar progressBar;

    @Nullable
    private WebinarPracticeTipFragment.PracticeTipUiListener practiceListener;

    /**
     * Non-null only when onCreateTip finds a "tipState" entry in the saved state. In that case
     * onResume dismisses the tip instead of registering the listener.
     */
    @Nullable
    private SparseArray<Parcelable> tipState = null;

    /**
     * @param fragmentManager If null, nothing is dismissed.
     * @return true if a shown tip was found and dismissed
     */
    public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }

        WebinarPracticeTipFragment cardViewWebinarTip = (WebinarPracticeTipFragment) fragmentManager.findFragmentByTag(
                TAG);
        if (cardViewWebinarTip != null) {
            cardViewWebinarTip.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Only checks that a fragment is registered under TAG, not whether it is currently visible.
     */
    public static boolean isShown(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }

        WebinarPracticeTipFragment cardViewWebinarTip = (WebinarPracticeTipFragment) fragmentManager.findFragmentByTag(
                TAG);
        return (cardViewWebinarTip != null);
    }

    /**
     * Both branches act only while a tip is still found under TAG. When the state is false, the
     * method shows the toolbar, schedules it to hide after a 5000 delay, dismisses the tip and
     * refreshes the bottom tips. When it is true, the start button replaces the progress bar
     * again.
     */
    private void applyPracticeState(boolean practiceState) {
        if (confActivity == null) {
            return;
        }
        if (!practiceState) {
            if (WebinarPracticeTipFragment.isShown(confActivity.getSupportFragmentManager())){
                confActivity.showToolbar(true, false);
                confActivity.hideToolbarDelayed(5000);
                dismiss();
                MeetingActions.refreshBottomTips(confActivity, confActivity.isInDriveMode(), false);
            }
        } else {
            // Views are cached in onCreateTip, so before that there is nothing to restore.
            if (startButton == null || progressBar == null) {
                return;
            }
            if (WebinarPracticeTipFragment.isShown(confActivity.getSupportFragmentManager())) {
                confActivity.showToolbar(true, false);
                startButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hands the update to the event task manager's runOnMainTagged under a named task. The task
     * checks the Target type again before casting, because the target is supplied by the task
     * manager rather than captured here.
     */
    private void dispatchPracticeStatus(boolean practiceState) {
        getNonNullEventTaskManagerOrThrowException().runOnMainTagged("sinkConfPracticeSessionStatusChanged",
                new Task("sinkConfPracticeSessionStatusChanged") {
                    @Override
                    public void run(@NonNull Target target) {
                        if (!(target instanceof WebinarPracticeTipFragment)) {
                            return;
                        }
                        ((WebinarPracticeTipFragment) target).applyPracticeState(practiceState);
                    }
                });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Only the start button registers this fragment as its click listener. The progress bar stays
     * visible until a status result reaches applyPracticeState.
     */
    @Override
    public void onClick(View v) {
        if (startButton == null || progressBar == null){
            return;
        }
        startButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        ConfMgr.getInstance().handleConfCmd(114);
    }

    @Override
    public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its layout params are built explicitly
        // below.
        View contentView = inflater.inflate(R.layout.zm_cardview_webinar_practice_session, null);

        startButton = contentView.findViewById(R.id.zmBtnStartWebinar);
        progressBar = contentView.findViewById(R.id.progressBarBroadcasting);
        ZMActivity zmActivity = (ZMActivity) getActivity();
        if (zmActivity instanceof ConfActivityNormal) {
            confActivity = (ConfActivityNormal) zmActivity;
        }
        if (savedInstanceState != null) {
            tipState = savedInstanceState.getSparseParcelableArray("tipState");
        }

        // The width uses the smaller display dimension minus two medium margins, so it does not
        // depend on orientation. For example, a 1080x2340 display with a 16px margin gives
        // min(1080, 2340) - 32 = 1048 px.
        int marginMedium = getResources().getDimensionPixelSize(R.dimen.zm_margin_medium);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                Math.min(DisplayUtils.getDisplayWidth(context), DisplayUtils.getDisplayHeight(context))
                        - 2 * marginMedium,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = marginMedium;
        params.rightMargin = marginMedium;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        contentView.setLayoutParams(params);


        ZMTip webinarTip = new ZMTip(context);

        webinarTip.setBackgroundColor(Color.TRANSPARENT);
        webinarTip.setBorderColor(Color.TRANSPARENT);
        webinarTip.addView(contentView);
        webinarTip.setShadowColor(Color.TRANSPARENT);


        // The tip is anchored only when the argument id is positive, the host is known, and the
        // view exists. Otherwise it is shown without an anchor.
        Bundle args = getArguments();
        if (args != null) {
            int anchorId = args.getInt(ANCHOR_ID, 0);
            if (anchorId > 0 && confActivity != null) {
                View anchorView = confActivity.findViewById(anchorId);
                if (anchorView != null) {
                    webinarTip.setAnchor(anchorView, 1);
                }
            }
        }
        webinarTip.setEnterAnimation(R.anim.zm_drop_down_in);
        if (startButton != null) {
            startButton.setOnClickListener(this);
        }

        return webinarTip;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onPause() {
        super.onPause();

        // The listener exists only after a resume that did not dismiss the tip, so unregistering
        // is skipped otherwise.
        if (practiceListener != null) {
            MeetingSessionHelper.unregister(this, ZmUISessionType.Tip, practiceListener,
                    ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        }
    }

    /**
     * A listener that already exists is pointed back at this instance and reused rather than
     * replaced, and it is then registered again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tipState != null) {
            dismiss();
        } else {
            if (practiceListener == null) {
                practiceListener = new PracticeTipUiListener(this);
            } else {
                practiceListener.setTarget(this);
            }
            MeetingSessionHelper.register(this, ZmUISessionType.Tip, practiceListener,
                    ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Only packs the anchor id into the arguments. onCreateTip reads it when the tip view is
     * built.
     */
    public static void showForAnchor(@Nullable FragmentManager manager, int anchorViewId) {
        if (manager == null) {
            return;
        }

        Bundle args = new Bundle();
        args.putInt(ANCHOR_ID, anchorViewId);

        WebinarPracticeTipFragment cardViewWebinarTip = new WebinarPracticeTipFragment();
        cardViewWebinarTip.setArguments(args);
        cardViewWebinarTip.show(manager, TAG);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Holds the fragment through mRef as a reference that may come back empty. When that happens,
     * every command is reported as not handled.
     */
    private static class PracticeTipUiListener extends WeakConfEventHandler<WebinarPracticeTipFragment> {

        public PracticeTipUiListener(@NonNull WebinarPracticeTipFragment target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            if (mRef == null) {
                return false;
            }
            WebinarPracticeTipFragment webinarTip = mRef.get();
            if (webinarTip == null) {
                return false;
            }
            ZmConfUICmdType type = cmd.getType();
            T data = cmd.getData();
            if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED && data instanceof CmdResult) {
                CmdResult cmdResult = (CmdResult) data;
                // Only command 28 results are consumed. A result value of 1 maps to a true
                // practice state and any other value maps to false.
                if (cmdResult.getCmd() == 28) {
                        webinarTip.dispatchPracticeStatus(cmdResult.getResult() == 1);
                    return true;
                }
            }
            return false;
        }
    }
}
