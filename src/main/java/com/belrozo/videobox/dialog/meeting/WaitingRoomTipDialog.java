/*
 * Shows a popup tip while users wait in the waiting room and lets the host act on them.
 * updateWaitingTip reads the on-hold list from ConfMgr and builds a title for one user or for
 * several. If the list is empty it dismisses any shown tip; otherwise it refreshes the shown tip
 * or shows a new one. onCreateTip inflates the layout and stores the title, buttons and content
 * view in fields. updateTipContent writes to those fields, so it only has an effect after the
 * fragment is added and its tip created. A tip recreated from saved state is dismissed when it
 * resumes.
 */
package com.belrozo.videobox.dialog.meeting;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.R;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;

import java.util.Collection;
import java.util.List;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.widget.ZMTip;

public class WaitingRoomTipDialog extends ZMTipFragment {
    @Nullable
    private TextView titleView;
    @Nullable
    private Button leftButton;
    @Nullable
    private Button rightButton;
    @Nullable
    private View contentView;
    /**
     * Tip state read from the saved bundle; set only when the tip is being recreated.
     */
    private SparseArray<Parcelable> savedTipState = null;

    /**
     * The admit button appears only when exactly this many users wait, which is one; with two or
     * more, only the participant-list button is offered, matching admitNextUser, which acts on a
     * single user.
     */
    private int oneUserThreshold = 1;

    /**
     * Dismisses every WaitingRoomTipDialog held by the manager, not just the first. It returns
     * true if at least one was found, and false for a null manager or when none is present.
     */
    public static boolean dismiss(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        boolean isFound = false;
        Collection<Fragment> fragments = fm.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof WaitingRoomTipDialog) {
                WaitingRoomTipDialog waitingRoomTipDialog = (WaitingRoomTipDialog) fragment;
                waitingRoomTipDialog.dismiss();
                isFound = true;
            }
        }

        return isFound;
    }

    /**
     * Returns without change if any cached view is missing, there is no context or the fragment is
     * not added, as happens before onCreateTip has run. The left button is always shown. The right
     * button is shown only for a single waiting user, with its label chosen by whether a BO
     * meeting is active.
     */
    private void updateTipContent(@NonNull String title, int userCount) {
        if (titleView == null || leftButton == null || rightButton == null
                || contentView == null || getContext() == null || !isAdded()) {
            return;
        }

        titleView.setText(title);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(R.string.zm_waiting_room_entered_btn_153844);
        if (userCount == oneUserThreshold) {
            rightButton.setVisibility(View.VISIBLE);
            if (BOUtil.isInBOMeeting()) {
                rightButton.setText(R.string.zm_btn_admit_224697);
            } else {
                rightButton.setText(R.string.zm_btn_admit);
            }
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Acts on the first on-hold user only, sending its node id with a command number that depends
     * on whether a BO meeting is active. The tip is dismissed even when the list is empty or its
     * first entry is null.
     */
    private void admitNextUser() {
        List<CmmUser> onHoldUserList = ConfMgr.getInstance().getClientOnHoldUserList();
        if (!onHoldUserList.isEmpty()) {
            CmmUser user = onHoldUserList.get(0);
            if (user != null) {
                if (BOUtil.isInBOMeeting()) {
                    ConfMgr.getInstance().handleUserCmd(49, user.getNodeId());
                } else {
                    ConfMgr.getInstance().handleUserCmd(48, user.getNodeId());
                }
            }
        }

        dismiss();
    }

    /**
     * The tip is dismissed only when the host activity is a ConfActivityNormal; otherwise the
     * click does nothing and the tip stays open.
     */
    private void openParticipantList() {
        if(getActivity() instanceof ConfActivityNormal) {
            ((ConfActivityNormal)getActivity()).showPList();
            dismiss();
        }
    }

    /**
     * Looks the tip up by its class-name tag, which is the same tag showWaitingTip passes to show,
     * so only tips shown that way are found.
     */
    public boolean isShown(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        WaitingRoomTipDialog dialog =
                (WaitingRoomTipDialog) fm.findFragmentByTag(WaitingRoomTipDialog.class.getName());
        return dialog != null;
    }



    /**
     * @param context Context the ZMTip is created with.
     * @param inflater Use this inflater to inflate ZMTip's content.
     * @param savedInstanceState Saved state; may hold the tip state under "tipState".
     * @return A new ZMTip holding the waiting room content.
     */
    @Override
    public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater,
                             Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.zm_join_waiting_layout, null);
        // Keep the saved tip state, if any.
        if (savedInstanceState != null) {
            savedTipState = savedInstanceState.getSparseParcelableArray("tipState");
        }

        titleView = content.findViewById(R.id.joinTitle);
        leftButton = content.findViewById(R.id.joinLeftBtn);
        rightButton = content.findViewById(R.id.joinRightBtn);
        contentView = content.findViewById(R.id.zmJoinLayout);

        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openParticipantList();
                }
            });
        }

        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    admitNextUser();
                }
            });
        }

        ZMTip popupMenu = new ZMTip(context);
        popupMenu.setBackgroundColor(getResources().getColor(R.color.zm_white));
        popupMenu.setBorderColor(getResources().getColor(android.R.color.transparent));
        popupMenu.addView(content);
        popupMenu.setOverlyingType(0);
        popupMenu.setShadow(4.0f, 0, 0, context.getResources().getColor(R.color.zm_transparent));
        return popupMenu;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A tip recreated from saved state is not kept.
        if (savedTipState != null) {
            dismiss();
        }
    }

    /**
     * Worked cases: one waiting user gives the single-user message with that user's screen name;
     * three users give the multiple-user message with the count 3; zero users dismiss any shown
     * tip. A null first entry returns with the tip left as it was.
     */
    public void updateWaitingTip(FragmentManager fm) {
        List<CmmUser> onHoldUserList = ConfMgr.getInstance().getClientOnHoldUserList();
        final int userCount = onHoldUserList.size();

        String title;
        if (userCount == 1) {
            CmmUser user = onHoldUserList.get(0);
            if (user == null) {
                return;
            }
            title = VideoBoxApplication.getNonNullInstance()
                    .getString(R.string.zm_waiting_room_one_entered_msg_153844, user.getScreenName());
        } else if (userCount <= 1) {
            if (isShown(fm)) {
                dismiss(fm);
            }
            return;
        } else {
            title = VideoBoxApplication.getNonNullInstance()
                    .getString(R.string.zm_waiting_room_multiple_entered_msg_153844, userCount);
        }
        if (isShown(fm)) {
            updateTipContent(title, userCount);
        } else {
            showWaitingTip(fm, title, userCount);
        }
    }

    private void showWaitingTip(@Nullable FragmentManager fm, String title, int userCount) {
        if (fm == null) {
            return;
        }

        // Executing pending transactions commits the show at once, so the fragment is added before
        // updateTipContent checks isAdded. Without this step, that check would make the first fill
        // a no-op.
        show(fm, WaitingRoomTipDialog.class.getName());
        fm.executePendingTransactions();
        updateTipContent(title, userCount);
    }
}
