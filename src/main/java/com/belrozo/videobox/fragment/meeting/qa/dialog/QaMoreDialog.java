/*
 * Shows a panel of question-and-answer settings: anonymous asking, a choice between an
 * all-questions mode and an answer-only mode, and, in the all-questions mode, upvote and comment
 * options. Views are bound either by onCreateView or, when shown as a dialog, by createMoreView
 * inside onCreateDialog; both paths end in refreshState, which reads the current flags from the
 * ConfMgr singleton and redraws. Clicks go through onClick to methods that send a numeric
 * conference command and update the widget only when that command returns true. While the fragment
 * is resumed, a handler that holds it weakly listens for status-change events and calls
 * refreshState for a fixed set of command codes.
 */
package com.belrozo.videobox.fragment.meeting.qa.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.buildinfo.R;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.listener.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.event.CmdResult;
import com.belrozo.videobox.utils.meeting.MeetingSessionHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZmAlertDialog;

public class QaMoreDialog extends ZMDialogFragment implements View.OnClickListener {
   /**
    * View fields are shared by both binding paths and stay null until one of them runs;
    * refreshState uses allowAskCheck being null as its sign that nothing is bound yet.
    */
   private View allowAskQaOption;
   private View canCommentOption;
   private TextView upVoteText;
   private CheckedTextView upVoteCheck;
   private CheckedTextView allowAskCheck;
   private TextView commentText;
   private CheckedTextView commentCheck;
   private View canUpVoteOption;
   private ImageView allQuestionsCheck;
   private TextView allQuestionsText;
   private ImageView answerOnlyCheck;
   private TextView answerOnlyText;
   private View dividerView;
   private View allQuestionsView;
   private View answerOnlyView;
   private ImageButton backButton;
   /**
    * Created on the first onResume and reused afterwards with its target reset; onPause checks for
    * null because it can run before any handler exists.
    */
   @Nullable
   private QaEventHandler eventHandler;

   public QaMoreDialog() {
      this.setCancelable(true);
   }

   /**
    * Hands the class name and an empty Bundle to SimpleActivity.show; the local type variable is
    * not passed on.
    */
   public static void show(@NonNull ZMActivity activity) {
      Bundle args = new Bundle();
      ZmContextGroupSessionType type = ZmContextGroupSessionType.CONF_NORMAL;
      SimpleActivity.show(activity, 2, QaMoreDialog.class.getName(), args, 0, 3, false, 2);
   }

   /**
    * Looks the fragment up by its class-name tag, the same tag refresh uses; a null manager or a
    * missing fragment makes this a no-op.
    */
   public static void dismiss(@Nullable FragmentManager fragmentManager) {
      if (fragmentManager == null) {
         return;
      }

      ZMDialogFragment qaMoreDialog = (QaMoreDialog)fragmentManager.findFragmentByTag(QaMoreDialog.class.getName());
      if (qaMoreDialog != null) {
         qaMoreDialog.dismiss();
      }
   }

   /**
    * Inflates with a themed context wrapper and no parent, so the layout gets the dialog style
    * without being attached anywhere. It binds the same fields as onCreateView except backButton,
    * so on this path btnBack gets no click listener.
    */
   private View createMoreView() {
      View view = View.inflate(new ContextThemeWrapper(this.getActivity(), R.style.ZMDialog_Material),
                               R.layout.zm_dialog_qa_more, null);
      this.allowAskQaOption = view.findViewById(R.id.optionChkAllowAskQA);
      this.canCommentOption = view.findViewById(R.id.optionChkCanComment);
      this.canUpVoteOption = view.findViewById(R.id.optionChkCanUpVote);
      this.allowAskQaOption.setOnClickListener(this);
      this.canCommentOption.setOnClickListener(this);
      this.canUpVoteOption.setOnClickListener(this);
      this.allowAskCheck = view.findViewById(R.id.chkAllowAskQA);
      this.upVoteCheck = view.findViewById(R.id.chkCanUpVote);
      this.commentCheck = view.findViewById(R.id.chkCanComment);
      this.commentText = view.findViewById(R.id.txtCanComment);
      this.upVoteText = view.findViewById(R.id.txtCanUpVote);
      this.allQuestionsView = view.findViewById(R.id.llAllQuestions);
      this.answerOnlyView = view.findViewById(R.id.llAnswerQaOnly);
      this.allQuestionsCheck = view.findViewById(R.id.imgSelectedAllQuestions);
      this.answerOnlyCheck = view.findViewById(R.id.imgSelectedAnswerQaOnly);
      this.allQuestionsText = view.findViewById(R.id.txtAllQuestions);
      this.answerOnlyText = view.findViewById(R.id.txtAnswerQaOnly);
      this.dividerView = view.findViewById(R.id.viewDivider);
      this.allQuestionsView.setOnClickListener(this);
      this.answerOnlyView.setOnClickListener(this);
      this.refreshState();
      return view;
   }

   /**
    * Has two independent parts. The first enables or dims the two mode rows according to whether
    * the context says the mode can be changed: locked rows get alpha 0.3 and the secondary text
    * colour. The second shows which mode is selected. A null conference context returns before any
    * view is touched.
    */
   private void updateOptionsState(boolean isViewAllowed) {
      ConfMgr confMgr = ConfMgr.getInstance();
      CmmConfContext context = confMgr.getConfContext();
      if (context == null) {
         return;
      }
      Resources res = this.getResources();
      if (context.isAllowAttendeeViewAllQuestionChangable()) {
         this.allQuestionsView.setEnabled(true);
         this.answerOnlyView.setEnabled(true);
         this.allQuestionsCheck.setAlpha(1.0F);
         this.answerOnlyCheck.setAlpha(1.0F);
         this.allQuestionsText.setTextColor(res.getColor(R.color.zm_v2_txt_primary));
         this.answerOnlyText.setTextColor(res.getColor(R.color.zm_v2_txt_primary));
      } else {
         this.allQuestionsView.setEnabled(false);
         this.answerOnlyView.setEnabled(false);
         this.allQuestionsCheck.setAlpha(0.3F);
         this.answerOnlyCheck.setAlpha(0.3F);
         this.allQuestionsText.setTextColor(res.getColor(R.color.zm_v2_txt_secondary));
         this.answerOnlyText.setTextColor(res.getColor(R.color.zm_v2_txt_secondary));
      }

      if (isViewAllowed) {
         // Android visibility values: 0 is VISIBLE, 4 is INVISIBLE (keeps its space), 8 is GONE
         // (frees its space). So the unselected mode's checkmark keeps its place in the row.
         this.allQuestionsCheck.setVisibility(0);
         this.answerOnlyCheck.setVisibility(4);
         this.dividerView.setVisibility(0);
         this.canCommentOption.setVisibility(0);
         this.canUpVoteOption.setVisibility(0);
         // The checked states are read again from ConfMgr rather than from the parameter. Whether
         // a row is enabled is decided separately below, so a locked option still shows its
         // current value.
         this.upVoteCheck.setChecked(confMgr.isAllowAttendeeUpvoteQuestion());
         this.commentCheck.setChecked(confMgr.isAllowAttendeeAnswerQuestion());
         if (context.isAllowAttendeeUpvoteQuestionChangable()) {
            this.canUpVoteOption.setEnabled(true);
            this.upVoteCheck.setEnabled(true);
            this.upVoteText.setTextColor(res.getColor(R.color.zm_v2_txt_primary));
         } else {
            this.canUpVoteOption.setEnabled(false);
            this.upVoteCheck.setEnabled(false);
            this.upVoteText.setTextColor(res.getColor(R.color.zm_v2_txt_secondary));
         }

         if (context.isAllowAttendeeAnswerQuestionChangable()) {
            this.canCommentOption.setEnabled(true);
            this.commentCheck.setEnabled(true);
            this.commentText.setTextColor(res.getColor(R.color.zm_v2_txt_primary));
         } else {
            this.canCommentOption.setEnabled(false);
            this.commentCheck.setEnabled(false);
            this.commentText.setTextColor(res.getColor(R.color.zm_v2_txt_secondary));
         }
      } else {
         // In the answer-only mode the upvote and comment checks are not updated; they are
         // refreshed the next time this method runs with true.
         this.allQuestionsCheck.setVisibility(4);
         this.answerOnlyCheck.setVisibility(0);
         this.dividerView.setVisibility(8);
         this.canCommentOption.setVisibility(8);
         this.canUpVoteOption.setVisibility(8);
      }
   }

   /**
    * Acts only when the all-questions mode is not already on, so repeated taps send no command. If
    * handleConfCmd returns false, the screen stays as it was.
    */
   private void onAllQuestionsClicked() {
      ConfMgr confMgr = ConfMgr.getInstance();
      if (!confMgr.isAllowAttendeeViewAllQuestion()) {
         boolean ret = confMgr.handleConfCmd(127);
         if (ret) {
            this.updateOptionsState(true);
         }
      }
   }

   /**
    * Mirrors onAllQuestionsClicked: only leaves the all-questions mode when it is on, and redraws
    * only when the command succeeds.
    */
   private void onAnswerOnlyClicked() {
      ConfMgr confMgr = ConfMgr.getInstance();
      if (confMgr.isAllowAttendeeViewAllQuestion()) {
         boolean ret = confMgr.handleConfCmd(128);
         if (ret) {
            this.updateOptionsState(false);
         }
      }
   }

   /**
    * Reached only through the btnBack click, which is wired only when onCreateView has run.
    */
   private void closeDialog() {
      this.finishFragment(true);
   }

   /**
    * Reads the flag once and sends one of two codes depending on it. On success it sets the
    * checkbox to the inverse of the value it read rather than reading ConfMgr again. For example,
    * a true flag sends 126 and, if that returns true, unchecks the box.
    */
   private void toggleAskQuestionAnonymously() {
      ConfMgr confMgr = ConfMgr.getInstance();
      boolean allowAskQuestionAnonymously = confMgr.isAllowAskQuestionAnonymously();
      if (ConfMgr.getInstance().handleConfCmd(allowAskQuestionAnonymously ? 126 : 125)) {
         this.allowAskCheck.setChecked(!allowAskQuestionAnonymously);
      }
   }

   /**
    * Same read, send and invert pattern as the anonymity toggle: a true flag sends 132, a false
    * one 131, and the box changes only on success.
    */
   private void toggleCanComment() {
      ConfMgr confMgr = ConfMgr.getInstance();
      boolean isAnswerQuestion = confMgr.isAllowAttendeeAnswerQuestion();
      if (ConfMgr.getInstance().handleConfCmd(isAnswerQuestion ? 132 : 131)) {
         this.commentCheck.setChecked(!isAnswerQuestion);
      }
   }

   /**
    * Same pattern for upvoting: a true flag sends 130, a false one 129.
    */
   private void toggleCanUpVote() {
      ConfMgr confMgr = ConfMgr.getInstance();
      boolean isUpvoteQuestion = confMgr.isAllowAttendeeUpvoteQuestion();
      if (ConfMgr.getInstance().handleConfCmd(isUpvoteQuestion ? 130 : 129)) {
         this.upVoteCheck.setChecked(!isUpvoteQuestion);
      }
   }

   /**
    * Can be called from refresh or onResume before any view is bound; the null check makes those
    * calls no-ops. The anonymity box is set first, then the mode-dependent rows.
    */
   private void refreshState() {
      if (this.allowAskCheck == null) {
         return;
      }
      ConfMgr confMgr = ConfMgr.getInstance();
      this.allowAskCheck.setChecked(confMgr.isAllowAskQuestionAnonymously());
      this.updateOptionsState(confMgr.isAllowAttendeeViewAllQuestion());
   }

   /**
    * Dispatches on view id; any other id is ignored.
    */
   @Override
   public void onClick(@NonNull View v) {
      int id = v.getId();
      if (id == R.id.optionChkAllowAskQA) {
         this.toggleAskQuestionAnonymously();
      } else if (id == R.id.optionChkCanComment) {
         this.toggleCanComment();
      } else if (id == R.id.optionChkCanUpVote) {
         this.toggleCanUpVote();
      } else if (id == R.id.llAnswerQaOnly) {
         this.onAnswerOnlyClicked();
      } else if (id == R.id.llAllQuestions) {
         this.onAllQuestionsClicked();
      } else if (id == R.id.btnBack) {
         this.closeDialog();
      }
   }

   /**
    * Calling createMoreView here binds the fields to the dialog's custom view. The negative
    * button's listener does nothing itself, and touching outside the dialog cancels it.
    */
   @Override
   @NonNull
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = (new ZmAlertDialog.Builder(this.getActivity()))
              .setShowTitle(true)
              .setTheme(R.style.ZMDialog_Material)
              .setCustomViewWithoutTitle(this.createMoreView())
              .setNegativeButtonRes(
              R.string.zm_btn_cancel,
                      new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int id) {
           }
        }).create();
      dialog.setCanceledOnTouchOutside(true);
      return dialog;
   }

   /**
    * Binds the same fields as createMoreView and also wires the back button. If both paths run,
    * the later one's views replace the earlier ones in the fields, so the toggles and refreshState
    * act on the layout inflated last.
    */
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_dialog_qa_more, container, false);
      this.allowAskQaOption = view.findViewById(R.id.optionChkAllowAskQA);
      this.canCommentOption = view.findViewById(R.id.optionChkCanComment);
      this.canUpVoteOption = view.findViewById(R.id.optionChkCanUpVote);
      this.backButton = view.findViewById(R.id.btnBack);
      this.allowAskQaOption.setOnClickListener(this);
      this.canCommentOption.setOnClickListener(this);
      this.canUpVoteOption.setOnClickListener(this);
      this.allowAskCheck = view.findViewById(R.id.chkAllowAskQA);
      this.upVoteCheck = view.findViewById(R.id.chkCanUpVote);
      this.commentCheck = view.findViewById(R.id.chkCanComment);
      this.commentText = view.findViewById(R.id.txtCanComment);
      this.upVoteText = view.findViewById(R.id.txtCanUpVote);
      this.allQuestionsView = view.findViewById(R.id.llAllQuestions);
      this.answerOnlyView = view.findViewById(R.id.llAnswerQaOnly);
      this.allQuestionsCheck = view.findViewById(R.id.imgSelectedAllQuestions);
      this.answerOnlyCheck = view.findViewById(R.id.imgSelectedAnswerQaOnly);
      this.allQuestionsText = view.findViewById(R.id.txtAllQuestions);
      this.answerOnlyText = view.findViewById(R.id.txtAnswerQaOnly);
      this.dividerView = view.findViewById(R.id.viewDivider);
      this.allQuestionsView.setOnClickListener(this);
      this.answerOnlyView.setOnClickListener(this);
      this.backButton.setOnClickListener(this);
      this.refreshState();
      return view;
   }

   /**
    * Unregisters with the same session type and command type used in onResume, so no status events
    * reach the dialog while it is paused.
    */
   @Override
   public void onPause() {
      super.onPause();
      if (this.eventHandler != null) {
         MeetingSessionHelper.unregister(this, ZmUISessionType.Dialog, this.eventHandler, ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
      }
   }

   /**
    * Registers before calling refreshState, so changes made while the dialog was paused appear on
    * screen and later ones arrive as events.
    */
   @Override
   public void onResume() {
      super.onResume();
      if (this.eventHandler == null) {
         this.eventHandler = new QaEventHandler(this);
      } else {
         this.eventHandler.setTarget(this);
      }
      MeetingSessionHelper.register(this, ZmUISessionType.Dialog, this.eventHandler, ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
      this.refreshState();
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   /**
    * Entry point for outside code. It does nothing unless the activity is active and a fragment
    * with the class-name tag is found and added.
    */
   public static void refresh(@Nullable ZMActivity activity) {
      if (activity != null && activity.isActive()) {
         QaMoreDialog fragmentDialog = (QaMoreDialog)activity.getSupportFragmentManager().findFragmentByTag(QaMoreDialog.class.getName());
         if (fragmentDialog != null && fragmentDialog.isAdded()) {
            fragmentDialog.refreshState();
         }
      }
   }

   /**
    * Reaches the dialog only through mRef.get(), which can return null once the dialog is gone;
    * setTarget lets onResume point an existing handler at the current instance.
    */
   private static class QaEventHandler extends WeakConfEventHandler<QaMoreDialog> {
      public QaEventHandler(@NonNull QaMoreDialog target) {
         super(target);
      }

      /**
       * Returns true only when it refreshed the dialog. A missing reference, a cleared target,
       * another command type, data that is not a CmdResult, or any other code all return false.
       */
      @Override
      public <T> boolean handleUICommand(@NonNull ConfUICmd<T> uiCmd) {
         if (this.mRef == null) {
            return false;
         } else {
            QaMoreDialog target = (QaMoreDialog)this.mRef.get();
            if (target == null) {
               return false;
            } else {
               ZmConfUICmdType cmd = uiCmd.getType();
               Object data = uiCmd.getData();
               if (cmd == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED && data instanceof CmdResult) {
                  int cmdCode = ((CmdResult)data).getCmd();
                  // Only codes 31, 33, 34 and 35 trigger a redraw; any other CmdResult code is
                  // left to other handlers.
                  switch(cmdCode) {
                     case 31:
                     case 33:
                     case 34:
                     case 35:
                        target.refreshState();
                        return true;
                     default:
                        return false;
                  }
               } else {
                  return false;
               }
            }
         }
      }
   }
}
