/*
 * Inflates a panel of six emoji buttons, four feedback toggles and a raise-hand toggle, and
 * reports each tap to an OnSelectListener. A single selection, selectedId, holds the id of the
 * chosen feedback or raise-hand text view, or -1 when nothing is chosen. onClick changes the
 * selection from taps, updateCurrentStatus rebuilds it from the current user's state in ConfMgr,
 * and refreshBtnVisibility redraws the selected backgrounds and the raise/lower hand label from
 * it. Emoji taps send a reaction without changing the selection, and no tap has any effect until a
 * listener is set.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.buildinfo.R;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.eventlog.MeetingEventLogger;
import com.belrozo.videobox.util.EmojiSkinToneUtil;

/**
 * Panel for sending emoji reactions and feedback, and for raising or lowering the hand.
 */
public class ZmEmojiReactionSendingPanel extends LinearLayout implements OnClickListener {
    /**
     * Receives the panel's choices. onRaiseHand returns whether the change took effect, and the
     * panel moves its selection only when it returns true.
     */
    public interface OnSelectListener {
        void onSelectVideoEmojiReaction(String emojiName);

        /**
         * The panel sends type 0 with isFeedback true to withdraw the feedback chosen earlier.
         */
        void onSelectVideoEmojiReaction(int type, int skinTone, boolean isFeedback);

        boolean onRaiseHand(boolean isRaise);
    }

    // emoji
    private View emojis;
    private ImageView mBtnHeart;
    private ImageView mBtnJoy;
    private ImageView mBtnOpenMouth;
    private ImageView mBtnTada;
    private ImageView mBtnClap;
    private ImageView mBtnThumbup;

    // feedback
    private View feedBacks;
    private TextView mBtnYes;
    private TextView mBtnNo;
    private TextView mBtnSlower;
    private TextView mBtnFaster;
    private TextView mBtnRaiseHand;

    private View noBg;
    private View slowerBg;
    private View fasterBg;
    private View yesBg;
    private View raiseHandBg;

    /**
     * Holds the id of a text view (btnYes, btnNo, btnSlower, btnFaster or btnRaiseHand), never one
     * of the background views that receive the clicks. Because there is one field, at most one
     * feedback item or the raised hand is shown selected at a time.
     */
    private int selectedId = -1;

    private OnSelectListener mListener;

    public ZmEmojiReactionSendingPanel(Context context) {
        super(context);
        init(context);
    }

    public ZmEmojiReactionSendingPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZmEmojiReactionSendingPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors run this, so the inflated layout must contain every id looked up
     * here; a missing id leaves the field null and the setOnClickListener calls below throw.
     */
    private void init(Context context) {
        inflate(context, R.layout.zm_emoji_reaction_sending_panel, this);

        // region emojis
        emojis = findViewById(R.id.emojis);
        mBtnHeart = findViewById(R.id.btnHeart);
        mBtnJoy = findViewById(R.id.btnJoy);
        mBtnOpenMouth = findViewById(R.id.btnOpenMouth);
        mBtnTada = findViewById(R.id.btnTada);
        mBtnClap = findViewById(R.id.btnClap);
        mBtnThumbup = findViewById(R.id.btnThumbup);
        // endregion

        // region feedback
        feedBacks = findViewById(R.id.feedbacks);
        mBtnYes = findViewById(R.id.btnYes);
        mBtnNo = findViewById(R.id.btnNo);
        mBtnSlower = findViewById(R.id.btnSlower);
        mBtnFaster = findViewById(R.id.btnFaster);
        mBtnRaiseHand = findViewById(R.id.btnRaiseHand);

        yesBg = findViewById(R.id.yesBg);
        noBg = findViewById(R.id.noBg);
        slowerBg = findViewById(R.id.slowerBg);
        fasterBg = findViewById(R.id.fasterBg);
        raiseHandBg = findViewById(R.id.raiseHandBg);
        // endregion

        mBtnHeart.setOnClickListener(this);
        mBtnJoy.setOnClickListener(this);
        mBtnOpenMouth.setOnClickListener(this);
        mBtnTada.setOnClickListener(this);
        mBtnClap.setOnClickListener(this);
        mBtnThumbup.setOnClickListener(this);

        // Feedback and raise-hand clicks are taken on the background views, so onClick matches the
        // *Bg ids for those, while it stores the text-view ids in selectedId.
        yesBg.setOnClickListener(this);
        noBg.setOnClickListener(this);
        slowerBg.setOnClickListener(this);
        fasterBg.setOnClickListener(this);
        raiseHandBg.setOnClickListener(this);

        // Each background's accessibility text is built by formatting its item's label into one
        // shared button template string.
        if (getResources() != null) {
            yesBg.setContentDescription(
                    getResources().getString(R.string.zm_accessibility_button_99142,
                        getResources().getString(R.string.zm_mm_lbl_yes_12050)));
            noBg.setContentDescription(
                    getResources().getString(R.string.zm_accessibility_button_99142,
                        getResources().getString(R.string.zm_mm_lbl_no_12050)));
            slowerBg.setContentDescription(
                    getResources().getString(R.string.zm_accessibility_button_99142, getResources()
                            .getString(R.string.zm_reaction_label_slow_234726)));
            fasterBg.setContentDescription(
                    getResources().getString(R.string.zm_accessibility_button_99142, getResources()
                            .getString(R.string.zm_reaction_label_fast_234726)));
            raiseHandBg.setContentDescription(
                    getResources().getString(R.string.zm_accessibility_button_99142,
                        getResources().getString(R.string.zm_btn_raise_hand)));
        }
        // Only clap and thumbs-up are drawn with the user's skin tone, read once here. Types 1 and
        // 2 match the types onClick sends for those two buttons.
        int skinTone = EmojiSkinToneUtil.getSkinTone();
        Drawable clapDrawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl()
                .getNormalVideoReactionDrawable(1, skinTone);
        Drawable thumbsupDrawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl()
                .getNormalVideoReactionDrawable(2, skinTone);
        mBtnClap.setImageDrawable(clapDrawable);
        mBtnThumbup.setImageDrawable(thumbsupDrawable);

        // The emoji row and the feedback row are each shown only when the emoji controller enables
        // them, and raise hand is hidden in view-only meetings.
        if (ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNormalVideoEmojiReactionEnable()) {
            emojis.setVisibility(View.VISIBLE);
        } else {
            emojis.setVisibility(View.GONE);
        }
        if (ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNVFVideoEmojiReactionEnable()) {
            feedBacks.setVisibility(View.VISIBLE);
        } else {
            feedBacks.setVisibility(View.GONE);
        }
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            raiseHandBg.setVisibility(View.GONE);
        } else {
            raiseHandBg.setVisibility(View.VISIBLE);
        }

        // Runs last so the panel opens showing the user's current feedback or hand state. No
        // listener is needed on this path.
        updateCurrentStatus(); // update current status
    }

    /**
     * listItemType stays -1 unless a tap sends a new reaction, so only those taps are logged;
     * clearing a feedback or toggling the hand logs nothing. With no listener the tap is ignored
     * completely, including the redraw.
     */
    @Override
    public void onClick(View v) {
        int listItemType = -1;
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.btnHeart) {
            listItemType = 97;
            // Heart, joy, open mouth and tada send types 3 to 6 with a fixed skin tone of 1, while
            // clap and thumbs-up pass the user's current skin tone.
            mListener.onSelectVideoEmojiReaction(3, 1, false);
        } else if (v.getId() == R.id.btnJoy) {
            listItemType = 98;
            mListener.onSelectVideoEmojiReaction(4, 1, false);
        } else if (v.getId() == R.id.btnOpenMouth) {
            listItemType = 99;
            mListener.onSelectVideoEmojiReaction(5, 1, false);
        } else if (v.getId() == R.id.btnTada) {
            listItemType = 100;
            mListener.onSelectVideoEmojiReaction(6, 1, false);
        } else if (v.getId() == R.id.btnClap) {
            listItemType = 89;
            mListener.onSelectVideoEmojiReaction(1, EmojiSkinToneUtil.getSkinTone(), false);
        } else if (v.getId() == R.id.btnThumbup) {
            listItemType = 90;
            mListener.onSelectVideoEmojiReaction(2, EmojiSkinToneUtil.getSkinTone(), false);
        } else if (v.getId() == R.id.yesBg) {
            // Tapping an unselected feedback item sends its type and selects it, replacing any
            // other feedback or the raised hand in selectedId; tapping it again sends type 0 and
            // clears the selection. Example: tapping yes twice first sends (2, 1, true), logs 84
            // and sets btnYes, then sends (0, 1, true), sets -1 and logs nothing.
            if (selectedId != R.id.btnYes) {
                listItemType = 84;
                mListener.onSelectVideoEmojiReaction(2, 1, true);

                selectedId = R.id.btnYes;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);

                selectedId = -1;
            }
        } else if (v.getId() == R.id.noBg) {
            if (selectedId != R.id.btnNo) {
                listItemType = 85;
                mListener.onSelectVideoEmojiReaction(3, 1, true);

                selectedId = R.id.btnNo;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);

                selectedId = -1;
            }
        } else if (v.getId() == R.id.slowerBg) {
            if (selectedId != R.id.btnSlower) {
                listItemType = 86;
                mListener.onSelectVideoEmojiReaction(5, 1, true);

                selectedId = R.id.btnSlower;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);

                selectedId = -1;
            }
        } else if (v.getId() == R.id.fasterBg) {
            if (selectedId != R.id.btnFaster) {
                listItemType = 87;
                mListener.onSelectVideoEmojiReaction(4, 1, true);
                selectedId = R.id.btnFaster;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (v.getId() == R.id.raiseHandBg) {
            // The hand toggle leaves the decision to the listener: a raise or lower that
            // onRaiseHand refuses leaves selectedId, and so the button, unchanged.
            if (selectedId == R.id.btnRaiseHand) {
                if (mListener.onRaiseHand(false)) {
                    selectedId = -1;
                }
            } else {
                if (mListener.onRaiseHand(true)) {
                    selectedId = R.id.btnRaiseHand;
                }
            }
        }

        if (listItemType != -1) {
            MeetingEventLogger.logReactionOption(listItemType);
        }
        // Runs after every handled tap, including emoji taps that leave the selection as it was.
        refreshBtnVisibility();
    }

    /**
     * Marks as selected only the background whose item id equals selectedId and unselects all the
     * others, so -1 leaves every background unselected.
     */
    public void refreshBtnVisibility() {
        if (yesBg != null) {
            yesBg.setSelected(selectedId == R.id.btnYes);
        }
        if (noBg != null) {
            noBg.setSelected(selectedId == R.id.btnNo);
        }
        if (slowerBg != null) {
            slowerBg.setSelected(selectedId == R.id.btnSlower);
        }
        if (fasterBg != null) {
            fasterBg.setSelected(selectedId == R.id.btnFaster);
        }
        if (raiseHandBg != null) {
            raiseHandBg.setSelected(selectedId == R.id.btnRaiseHand);
        }
        // While the hand item is selected, the label and its accessibility text switch to lower
        // hand; otherwise they read raise hand.
        if (mBtnRaiseHand != null && getResources() != null) {
            if (selectedId == R.id.btnRaiseHand) {
                mBtnRaiseHand.setText(R.string.zm_btn_lower_hand);

                raiseHandBg.setContentDescription(
                        getResources().getString(R.string.zm_accessibility_button_99142,
                                getResources().getString(R.string.zm_btn_lower_hand)));
            } else {
                mBtnRaiseHand.setText(R.string.zm_btn_raise_hand);

                raiseHandBg.setContentDescription(
                        getResources().getString(R.string.zm_accessibility_button_99142,
                                getResources().getString(R.string.zm_btn_raise_hand)));
            }
        }
    }

    // region interface
    public void setListener(OnSelectListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Rebuilds selectedId from the current user's state, discarding any selection set by earlier
     * taps. With no current user, the previous selection is kept and just redrawn.
     */
    public void updateCurrentStatus() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            refreshBtnVisibility();
            return;
        }
        int feedbackType = myself.getFeedback();
        // Feedback values not listed, such as 0 once it is cleared, clear the selection.
        switch (feedbackType) {
            // The feedback values map to the same items whose types onClick sends: 2 yes, 3 no, 5
            // slower, 4 faster. Value 1 selects the raise-hand item.
            case 2:
                selectedId = R.id.btnYes;
                break;

            case 3:
                selectedId = R.id.btnNo;
                break;

            case 5:
                selectedId = R.id.btnSlower;
                break;

            case 4:
                selectedId = R.id.btnFaster;
                break;

            case 1:
                selectedId = R.id.btnRaiseHand;
                break;

            default:
                selectedId = -1;
                break;
        }
        // A raised hand takes priority over any feedback value; for example, feedback 2 with the
        // hand raised selects the hand, not yes.
        if (myself.getRaiseHandState()) {
            selectedId = R.id.btnRaiseHand;
        }
        refreshBtnVisibility();
    }

}
