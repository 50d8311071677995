/*
 * Login screen that puts a terms-and-privacy checkbox and a one-time agreement dialog in front of
 * password login, and maps risk-check error codes to messages. Toggling the checkbox feeds
 * canLogin(), which enables or disables the login button. A login request goes through
 * loginWithPassword(byte[]), which shows AgreementDialog until the AGREE_RULE preference is true.
 * Agreeing saves that flag and calls loadCachedPrivacy(), which logs in with the typed password
 * bytes or falls back to the saved password. Failed logins arrive through onLoginResult and
 * onLoginErrorCode, which pick a text with getErrorMessage and show it in an alert before passing
 * the code to the superclass.
 */
package com.fenratia.zhumu.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.fenratia.zhumu.R;
import com.fenratia.zhumu.util.ZhumuRiskCheckErrorCode;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.SavedLogin;
import com.belrozo.videobox.login.ErrorAlert;
import com.belrozo.videobox.login.sso.LoginHelper;
import com.belrozo.videobox.login.view.LoginView;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.Target;
import us.zoom.androidlib.data.event.Task;
import us.zoom.androidlib.util.LogUtil;
import us.zoom.androidlib.utils.BrowserUtil;
import us.zoom.androidlib.utils.NullSafe;
import us.zoom.androidlib.utils.UrlTypeUtil;
import us.zoom.androidlib.utils.PackageTextUtil;
import us.zoom.androidlib.widget.ZmAlertDialog;

public class ZhumuLoginView extends LoginView {
    /**
     * Log tag for the reset-password branch of onLoginErrorCode.
     */
    private static final String TAG = ZhumuLoginView.class.getSimpleName();

    /**
     * Shows the agreement sentence with the two clickable ranges built in initAgreementText().
     */
    private TextView agreementText;
    private final CheckBox agreementCheckBox;

    /**
     * Preference key for the agreement flag. Code here only ever writes true to it, so after the
     * first agreement every later login skips the dialog.
     */
    private static final String AGREE_RULE_KEY = "AGREE_RULE";

    /**
     * findViewById runs straight after the superclass constructor, so the layout set up there must
     * contain tvAgreement and cbAgreement; otherwise these fields stay null and the listener setup
     * below throws a NullPointerException.
     */
    public ZhumuLoginView(@NonNull Context context) {
        super(context);
        agreementText = findViewById(R.id.tvAgreement);
        agreementCheckBox = findViewById(R.id.cbAgreement);

        // Toggling the box re-runs canLogin(), so unchecking it disables the login button even when
        // name and password are filled in.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                loginButton.setEnabled(canLogin());
            }
        });

        initAgreementText();
    }

    /**
     * Turns the service-terms and privacy phrases inside the agreement string into links. Each
     * phrase is found with indexOf, so both key strings must occur exactly as written in
     * zm_login_agreement, because a missing key gives a start of -1 and an invalid span range.
     * Only the first occurrence of each key is linked.
     */
    private void initAgreementText() {

        String agreementContent = getContext().getString(R.string.zm_login_agreement);
        String serviceKey = getContext().getString(R.string.zm_login_agreement_key_one);
        String privacyKey = getContext().getString(R.string.zm_login_agreement_key_two);
        SpannableString spannableString = new SpannableString(agreementContent);
        ClickableSpan serviceSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Picks one of two URL types by UrlTypeUtil.useChineseUrls(). The pair matches
                // serviceType in AgreementDialog.onCreateDialog, so the inline link and the dialog
                // text point at the same page.
                int protocolType = UrlTypeUtil.useChineseUrls() ? 32 : 33;
                String url = PTApp.getInstance().getURLByType(protocolType);
                openUrl(url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the span's default paint setup, then removes the underline and recolors
                // the text with zm_highlight.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.zm_highlight));
            }
        };
        int serviceStart = agreementContent.indexOf(serviceKey);
        spannableString.setSpan(serviceSpan, serviceStart, serviceStart + serviceKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Same choice as privateType in AgreementDialog.onCreateDialog, so both privacy
                // links resolve to the same URL type.
                int protocolType = UrlTypeUtil.useChineseUrls() ? 20 : 21;
                String url = PTApp.getInstance().getURLByType(protocolType);
                openUrl(url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.zm_highlight));
            }
        };
        int privacyStart = agreementContent.indexOf(privacyKey);
        spannableString.setSpan(privacySpan, privacyStart, privacyStart + privacyKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableString);
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpans,
        // and their onClick would never fire.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //弹出隐私协议框
    private void showAgreementDialog() {

        ZMActivity activity = null;

        // If the context is not a ZMActivity, the cast throws and the exception is swallowed.
        // activity then stays null, and the login goes ahead without asking.
        try {
            activity = (ZMActivity) getContext();
        } catch (Exception e) {
        }
        if (activity != null) {
            // The dialog is shown through a queued task, so this method returns at once and login
            // waits for the agree tap.
            AgreementDialog.show(activity, new OnPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    // The flag is saved before loading, so later loginWithPassword(byte[]) calls skip
                    // the dialog.
                    // Cancel and "not agree" load nothing.
                    PreferenceUtil.saveBooleanValue(AGREE_RULE_KEY, true);
                    loadCachedPrivacy();
                }
            });
        } else {
            loadCachedPrivacy();
        }
    }

    private void loadCachedPrivacy() {
        // Bytes from LoginHelper.getPasswordBytes(passwordEdit) win. A null or empty result falls
        // back to the local copy.
        byte[] key = LoginHelper.getPasswordBytes(passwordEdit);
        if (key != null && key.length != 0) {
            // Calls the superclass directly and bypasses this class's loginWithPassword override,
            // so the agreement check does not run again.
            super.loginWithPassword(key);
        } else {
            loadLocalPrivacy();
        }
    }


    /**
     * True only when the name passes the NullSafe.isEmptyOrNull check on the validator's result,
     * the password is non-empty and the agreement box is checked.
     */
    @Override
    public boolean canLogin() {
        String username = accountNameEdit.getText().toString();
        int passwordLength = passwordEdit.length();
        if (!NullSafe.isEmptyOrNull(getAccountNameValidator().validate(username))) {
            if (passwordLength != 0) {
                return agreementCheckBox.isChecked();
            }
        }

        return false;
    }

    /**
     * Logs in with SavedLogin's stored password, converted to bytes by PackageTextUtil using the
     * application's package name. It is public and runs no agreement check of its own.
     */
    public void loadLocalPrivacy() {
        SavedLogin instance = SavedLogin.getInstance();
        // Does nothing when SavedLogin.getInstance() is null, its hasSavedPassword() is false, or no
        // context is available.
        if (instance != null && instance.hasSavedPassword()) {
            Context context = this.getContext();
            if (context == null) {
                return;
            }

            Context appContext = context.getApplicationContext();
            if (appContext == null) {
                return;
            }
            // Uses the super implementation for the same reason as loadCachedPrivacy: going
            // through this class's override would re-enter the agreement check and
            // loadCachedPrivacy.
            super.loginWithPassword(PackageTextUtil.getBytesForPackage(appContext, instance.getSavedPassword(), appContext.getPackageName()));
        }
    }

    @Override
    public void setPrivacyChecked(boolean checked) {
        // setChecked fires the listener from the constructor only when the state actually changes,
        // and that listener then refreshes the login button's enabled state.
        agreementCheckBox.setChecked(checked);
    }

    private void openUrl(String url) {
        // Empty URLs are dropped. Opening goes through the application instance, not this
        // view's context.
        if (NullSafe.isEmptyOrNull(url)) {
            return;
        }
        VideoBoxApplication instance = VideoBoxApplication.getInstance();
        BrowserUtil.openUrl(instance, url);
    }

    @Override
    public void loginWithPassword(byte[] data) {
        if (!PreferenceUtil.readBooleanValue(AGREE_RULE_KEY, false)) {
            showAgreementDialog();
        } else {

            loadCachedPrivacy();
        }
    }


    /**
     * Listed risk codes get a message first: 5102 gets a dialog with a reset-password button, the
     * others use ErrorAlert.show. Every code then reaches super.onLoginErrorCode, except when the
     * context is null.
     */
    @Override
    public void onLoginErrorCode(int errorCode) {
        // Example: code 100 is in this list but has no branch in getErrorMessage, so its alert
        // shows zm_alert_auth_error_code_msg formatted with 100.
        if (errorCode == ZhumuRiskCheckErrorCode.ERROR_CODE_100 || errorCode == ZhumuRiskCheckErrorCode.ERROR_PARAM || errorCode == ZhumuRiskCheckErrorCode.ERROR_SERVER || errorCode == ZhumuRiskCheckErrorCode.ERROR_USERNAME_PASSWORD || errorCode == ZhumuRiskCheckErrorCode.ERROR_INVALID_USER || errorCode == ZhumuRiskCheckErrorCode.ERROR_USER_LOCKED || errorCode == ZhumuRiskCheckErrorCode.ERROR_SIX_TIMES || errorCode == ZhumuRiskCheckErrorCode.ERROR_RISK_AREA || errorCode == ZhumuRiskCheckErrorCode.ERROR_USER_INFO || errorCode == ZhumuRiskCheckErrorCode.ERROR_TIMEOUT || errorCode == ZhumuRiskCheckErrorCode.ERROR_CONNECTION_FAIL || errorCode == ZhumuRiskCheckErrorCode.ERROR_WRONG_RESPONSE) {
            String message = this.getErrorMessage(this.getContext(), errorCode);
            Context context = this.getContext();
            // A null context leaves activity null, which skips both the alert and the superclass
            // call.
            ZMActivity activity = (ZMActivity) context;
            if (activity == null) {
                return;
            }

            // ERROR_SIX_TIMES (5102) gets a cancelable dialog whose positive button opens the URL
            // of type 7 in a browser. Every other listed code gets a plain ErrorAlert.
            if (errorCode != ZhumuRiskCheckErrorCode.ERROR_SIX_TIMES) {
                ErrorAlert.show(activity, message);
            } else {
                new ZmAlertDialog.Builder(activity).setTitleRes(R.string.zm_alert_login_failed).setMessage(message).setCancelable(true).setNegativeButtonRes(R.string.zm_btn_cancel, null).setPositiveButtonRes(R.string.zm_tips_reset_password, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        String url = PTApp.getInstance().getURLByType(7);
                        // When the URL is null it is only logged, and the dialog still closes.
                        if (url != null) {
                            BrowserUtil.openUrl(activity, url);
                        } else {
                            LogUtil.e(TAG, "ZHUMU_ERROR_SIX_TIMES, cannot get forgot password URL via PT_NAV_FORGOTPASSWORD");
                        }
                    }

                }).create().show();
            }
            // For listed codes the superclass receives the error only while a login is in
            // progress. Otherwise the method returns here, after the alert has been shown.
            if (!this.isLoginInProgress()) {
                return;
            }
            setLoginInProgress(false);
        }
        super.onLoginErrorCode(errorCode);
    }

    @Override
    public void onLoginResult(long errorCode) {
        // Every result, success included, first passes through onLoginErrorCode, so a listed code
        // shows its alert before super.onLoginResult runs. Example: result 2 is not a listed code,
        // so onLoginErrorCode hands it straight to super.onLoginErrorCode, and then
        // showLoginError(1002L) runs.
        this.onLoginErrorCode((int) errorCode);
        // Code 2 goes to showLoginError(1002L) instead of super.onLoginResult.
        if (errorCode == 2L) {
            showLoginError(1002L);
        } else {
            super.onLoginResult(errorCode);
        }
    }

    /**
     * Maps a risk-check code to a localized string. The comparisons use the value narrowed to int,
     * while the fallback message formats the original long. For example, 3005 gives
     * zm_tips_error_username_password, and 42 gives zm_alert_auth_error_code_msg with 42.
     */
    public String getErrorMessage(@NonNull Context context, long errorCode) {
        int code = (int) errorCode;
        if (code == ZhumuRiskCheckErrorCode.ERROR_PARAM) {
            return context.getResources().getString(R.string.zm_tips_error_param);
        } else if (code == ZhumuRiskCheckErrorCode.ERROR_SERVER) {
            return context.getResources().getString(R.string.zm_tips_error_server);
        } else if (code == ZhumuRiskCheckErrorCode.ERROR_USERNAME_PASSWORD) {
            return context.getResources().getString(R.string.zm_tips_error_username_password);
        } else if (code == ZhumuRiskCheckErrorCode.ERROR_INVALID_USER) {
            return context.getResources().getString(R.string.zm_tips_error_invaid_user);
        } else if (code == ZhumuRiskCheckErrorCode.ERROR_USER_LOCKED) {
            return context.getResources().getString(R.string.zm_tips_error_user_locked);
        } else if (code == ZhumuRiskCheckErrorCode.ERROR_SIX_TIMES) {
            return context.getResources().getString(R.string.zm_tips_error_six_times);
        } else if (code == ZhumuRiskCheckErrorCode.ERROR_RISK_AREA) {
            return context.getResources().getString(R.string.zm_tips_error_risk_area);
        } else if (code == ZhumuRiskCheckErrorCode.ERROR_USER_INFO) {
            return context.getResources().getString(R.string.zm_tips_error_user_info);
        } else if (code == ZhumuRiskCheckErrorCode.ERROR_TIMEOUT) {
            return context.getResources().getString(R.string.zm_tips_error_timeout);
        } else if (code == ZhumuRiskCheckErrorCode.ERROR_CONNECTION_FAIL) {
            return context.getResources().getString(R.string.zm_tips_error_connectionfail);
        } else {
            return code == ZhumuRiskCheckErrorCode.ERROR_WRONG_RESPONSE ? context.getResources().getString(R.string.zm_tips_error_wrongresponse) : context.getResources().getString(R.string.zm_alert_auth_error_code_msg, Long.valueOf(errorCode));
        }


    }

    /**
     * The listener lives in a static field, not in the instance, so every AgreementDialog shares
     * it and each show(activity, listener) call replaces it.
     */
    public static class AgreementDialog extends ZMDialogFragment {
        /**
         * Written by the task queued in show(activity, listener) and read by the positive button.
         * onCancel clears it, and so does an onDestroy that is not part of a configuration change.
         */
        private static OnPositiveClickListener pendingListener;

        /**
         * The dialog is cancelable, so a back press ends in onCancel, which drops pendingListener.
         */
        public AgreementDialog() {
            setCancelable(true);
        }

        @Override
        public void onCancel(@NonNull DialogInterface dialog) {
            super.onCancel(dialog);
            // Cancelling clears the listener, so a later agree tap cannot fire it. The "not agree"
            // button leaves it set until the dialog is destroyed.
            pendingListener = null;
        }

        /**
         * During a configuration change the fragment is destroyed and then recreated. Keeping
         * pendingListener in that case lets the restored dialog's agree button still reach the
         * login screen.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            // A dialog gone for good lets go of the listener and the login screen it holds.
            if (getActivity() == null || !getActivity().isChangingConfigurations()) {
                pendingListener = null;
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View customView = inflater.inflate(R.layout.login_alert_content, null, false);

            int                           privateType = UrlTypeUtil.useChineseUrls() ? 20 : 21;
            String                        privateUrl  = PTApp.getInstance().getURLByType(privateType);
            int                           serviceType = UrlTypeUtil.useChineseUrls() ? 32 : 33;
            String                        serviceUrl  = PTApp.getInstance().getURLByType(serviceType);
            // The message string takes the privacy URL as its first argument and the service URL
            // as its second, and is then rendered as HTML. The URL types are the same pairs that
            // initAgreementText uses for its inline links.
            String                        content     = getActivity().getString(R.string.zm_msg_agree_new_rule_message, privateUrl, serviceUrl);
            TextView                      textView    = customView.findViewById(R.id.tv_privacy_terms);

            textView.setText(Html.fromHtml(content));
            // The negative button's listener is empty, so the dialog just closes. Nothing is
            // saved, login does not proceed, and pendingListener stays set until onDestroy.
            return new ZmAlertDialog.Builder(getActivity()).setTitleRes(R.string.zm_msg_agree_new_rule_title).setView(customView).setNegativeButtonRes(R.string.zm_msg_agree_new_rule_notagree, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setPositiveButtonRes(R.string.zm_msg_agree_new_rule_agree, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // pendingListener is null after onCancel or after a final onDestroy; in that
                    // case agree only closes the dialog.
                    if (pendingListener != null) {
                        pendingListener.onPositiveClick();
                    }
                }
            }).create();
        }


        @Nullable
        public static AgreementDialog findDialog(@NonNull ZMActivity activity) {
            FragmentManager fragmentMgr = activity.getSupportFragmentManager();

            // Uses the same tag as show(activity, listener). Returns null when no dialog is attached.
            return (AgreementDialog) fragmentMgr.findFragmentByTag(AgreementDialog.class.getName());
        }

        /**
         * Hands the work to the activity's event task manager. The task casts its target to
         * ZMActivity to reach the fragment manager, and adds the dialog under the class-name tag
         * that findDialog looks up.
         */
        public static void show(@NonNull ZMActivity activity, OnPositiveClickListener listener) {
            activity.getEventTaskManager().schedule(new Task() {
                @Override
                public void run(@NonNull Target target) {
                    // The listener is stored only when the queued task runs, not when
                    // show(activity, listener) is called.
                    pendingListener = listener;
                    AgreementDialog dlg = new AgreementDialog();

                    FragmentManager fragmentMgr = ((ZMActivity) target).getSupportFragmentManager();
                    dlg.show(fragmentMgr, AgreementDialog.class.getName());
                }
            });
        }
    }

    /**
     * Callback for the agree button. ZhumuLoginView uses it to save the AGREE_RULE flag and start
     * the login.
     */
    public interface OnPositiveClickListener {
        void onPositiveClick();
    }
}
