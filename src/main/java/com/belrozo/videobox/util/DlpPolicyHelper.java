/*
 * Static helpers that check a policy through the messenger, build a policy event describing a
 * message, show block or prompt dialogs, and commit finished events back to the messenger. The
 * builder returned by buildDlpEvent is what the block dialog and the commit methods take; each of
 * them sets its own field on it, builds the event and passes it to the messenger. Every method
 * that needs the messenger fetches it from PTApp on each call and does nothing, or returns null,
 * when it is unavailable.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.FileSizeLimitDialog;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import app.buildinfo.AppResources;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.NullSafe;

public class DlpPolicyHelper {

    /**
     * Returns null when the messenger is unavailable; otherwise the messenger checks the policy
     * type against the account rule id that it supplies itself.
     */
    @Nullable
    public static IMProtos.DlpPolicyCheckResult checkDlpPolicy(@NonNull String policyType) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }

        return zoomMessenger.checkDlpPolicy(policyType, zoomMessenger.getDlpAccountPolicyRuleId());
    }

    /**
     * Returns a builder that has not been built yet, so callers can still add the action type or
     * message id; it is null when there is no context or no messenger.
     */
    @Nullable
    public static IMProtos.DlpPolicyEvent.Builder buildDlpEvent(@Nullable Context context, @NonNull String policyId, String content,
                                                                String keyword, String to, boolean isChannel) {
        if (context == null) {
            return null;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }

        IMProtos.DlpPolicyEvent.Builder dlpEventBuilder = IMProtos.DlpPolicyEvent.newBuilder();
        dlpEventBuilder.setPolicyID(policyId);
        dlpEventBuilder.setContent(content);
        dlpEventBuilder.setKeyword(keyword);
        // The violation time is the current wall-clock time in milliseconds, while the server time
        // is left at 0.
        dlpEventBuilder.setViolateTime(System.currentTimeMillis());
        dlpEventBuilder.setMsgTo(to);
        dlpEventBuilder.setServerTime(0);

        // For a channel whose group cannot be found, the recipient stays empty.
        String recipient = "";
        if (isChannel) {
            ZoomGroup group = zoomMessenger.getGroupById(to);
            if (group != null) {
                recipient = group.getGroupDisplayName(context);
            }
        } else {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(to);
            if (buddy != null) {
                recipient = buddy.getEmail();
            }
            // The display-name lookup receives the buddy even when the JID lookup returned null;
            // with display name A and email B the recipient reads "A(B)", and with no email it is
            // just A.
            String displayName = BuddyNameUtil.getMyDisplayName(buddy);
            if (!NullSafe.isEmptyOrNull(recipient)) {
                recipient = displayName + "(" + recipient + ")";
            } else {
                recipient = displayName;
            }
        }
        dlpEventBuilder.setRecipient(recipient);
        // The group type depends only on isChannel, not on whether the lookup succeeded.
        dlpEventBuilder.setMsgGroupType(isChannel ? "groupchat" : "chat");

        return dlpEventBuilder;
    }

    /**
     * Overload that uses the non-share wording.
     */
    public static void showDlpBlockDialog(@NonNull ZMActivity activity, @NonNull IMProtos.DlpPolicyEvent.Builder dlpEventBuilder,
                                          @NonNull String policyName) {
        showDlpBlockDialog(activity, dlpEventBuilder, policyName, false);
    }

    /**
     * Shows a one-button dialog whose title and message switch on isShare, then commits the event
     * with action type 4. When the messenger is missing, nothing is shown or committed.
     */
    public static void showDlpBlockDialog(@NonNull ZMActivity activity, @NonNull IMProtos.DlpPolicyEvent.Builder dlpEventBuilder,
                                          @NonNull String policyName, boolean isShare) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        FileSizeLimitDialog dialog = FileSizeLimitDialog.newInstance(
                activity.getString(isShare ? AppResources.ResourceStrings.zm_mm_lbl_dlp_user_action_share_block_dialog_message_216991 :
                        AppResources.ResourceStrings.zm_mm_lbl_dlp_user_action_block_dialog_message_216991, policyName),
                activity.getString(isShare ? AppResources.ResourceStrings.zm_mm_lbl_dlp_user_action_share_block_dialog_title_216991:
                        AppResources.ResourceStrings.zm_mm_lbl_dlp_user_action_block_dialog_title_216991));
        dialog.setButtonText(AppResources.ResourceStrings.zm_btn_ok);
        dialog.show(activity.getSupportFragmentManager(), "dlp_user_action_block");

        // The commit runs right after show, without waiting for dismissal, and it mutates the
        // caller's builder, so the action type stays set on any later build.
        dlpEventBuilder.setUserActionType(4);
        IMProtos.DlpPolicyEvent dlpPolicyEvent = dlpEventBuilder.build();
        zoomMessenger.commitDlpEvent(dlpPolicyEvent);
    }

    /**
     * Sets action type 3 and commits; when the messenger is missing, the builder is left
     * untouched.
     */
    public static void commitDlpWarnEvent(@NonNull IMProtos.DlpPolicyEvent.Builder dlpEventBuilder) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        dlpEventBuilder.setUserActionType(3);
        IMProtos.DlpPolicyEvent dlpPolicyEvent = dlpEventBuilder.build();
        zoomMessenger.commitDlpEvent(dlpPolicyEvent);
    }

    /**
     * Sets only the message id before committing, so any action type already on the builder is
     * kept.
     */
    public static void commitDlpMessageEvent(@NonNull IMProtos.DlpPolicyEvent.Builder dlpEventBuilder, String messageId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        dlpEventBuilder.setMessageID(messageId);
        IMProtos.DlpPolicyEvent dlpPolicyEvent = dlpEventBuilder.build();
        zoomMessenger.commitDlpEvent(dlpPolicyEvent);
    }

    /**
     * Overload that uses the non-share wording.
     */
    public static void showDlpPromptDialog(@NonNull ZMActivity activity, @NonNull String policyName,
                                           @NonNull DialogInterface.OnClickListener onPositiveButtonClickListener,
                                           @NonNull DialogInterface.OnClickListener onNegativeButtonClickListener) {
        showDlpPromptDialog(activity, policyName, onPositiveButtonClickListener, onNegativeButtonClickListener, false);
    }

    /**
     * Only shows a two-button dialog and commits nothing, so any follow-up has to come from the
     * supplied listeners. Both the positive button label and the dialog text switch on isShare.
     */
    public static void showDlpPromptDialog(@NonNull ZMActivity activity, @NonNull String policyName,
                                           @NonNull DialogInterface.OnClickListener onPositiveButtonClickListener,
                                           @NonNull DialogInterface.OnClickListener onNegativeButtonClickListener,
                                           boolean isShare) {
        String dialogMessage = activity.getString(isShare ? AppResources.ResourceStrings.zm_mm_lbl_dlp_user_action_share_prompt_dialog_message_216991 :
                AppResources.ResourceStrings.zm_mm_lbl_dlp_user_action_prompt_dialog_message_216991, policyName);
        String dialogTitle = activity.getString(isShare ? AppResources.ResourceStrings.zm_mm_lbl_dlp_user_action_share_prompt_dialog_title_216991:
                AppResources.ResourceStrings.zm_mm_lbl_dlp_user_action_prompt_dialog_title_216991);
        DialogUtils.showTwoButtonMessageDialog(activity, dialogTitle, dialogMessage, isShare ? AppResources.ResourceStrings.zm_btn_share :
                AppResources.ResourceStrings.zm_btn_send, AppResources.ResourceStrings.zm_btn_cancel, true,
                onPositiveButtonClickListener, onNegativeButtonClickListener);

    }
}
