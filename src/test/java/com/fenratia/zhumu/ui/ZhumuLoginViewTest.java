/*
 * Tests ZhumuLoginView inside LoginActivity: which input enables the sign-in button, the agreement
 * dialog shown until AGREE_RULE is saved, alerts for failed sign-ins, and the mapping from
 * risk-check error codes to messages. Accounts are created through TestAccounts before signing in,
 * and the main looper is idled to deliver results. Two tests open a second LoginActivity through
 * an auth link and check that a sign-in result reaches only the screen that started it, and waits
 * while that screen is paused.
 */
package com.fenratia.zhumu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.TestAccounts;
import com.belrozo.videobox.util.PreferenceUtil;
import com.fenratia.zhumu.util.ZhumuRiskCheckErrorCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

import us.zoom.androidlib.widget.ZmAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ZhumuLoginViewTest {
    private static int accountCount;

    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;
    private ZhumuLoginView view;
    private EditText name;
    private EditText password;
    private CheckBox agreement;
    private Button login;

    @Before
    public void setUp() {
        Locale.setDefault(Locale.US);
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        // The login view is taken as the first child of the content frame; the cast fails with a
        // ClassCastException if that child is anything else.
        view = (ZhumuLoginView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        name = activity.findViewById(R.id.edtUserName);
        password = activity.findViewById(R.id.edtPassword);
        agreement = activity.findViewById(R.id.cbAgreement);
        login = activity.findViewById(R.id.btnLogin);
    }

    private String newAccount(String pass) {
        accountCount++;
        String email = "user" + accountCount + "@example.com";
        TestAccounts.register(email, "1380000" + String.format("%04d", accountCount), pass);
        return email;
    }

    /**
     * The agreement box is checked before the tap because the button stays disabled without it.
     */
    private void fillAndTap(String user, String pass) {
        name.setText(user);
        password.setText(pass);
        agreement.setChecked(true);
        login.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fails unless the most recent dialog is a ZmAlertDialog that is still showing, so no test can
     * read a dismissed or unrelated dialog.
     */
    private ZmAlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ZmAlertDialog);
        assertTrue(dialog.isShowing());
        return (ZmAlertDialog) dialog;
    }

    private String messageOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(us.zoom.androidlib.R.id.alertdialogmsg)).getText().toString();
    }

    @Test
    public void startShowsFieldsAgreementAndDisabledButton() {
        assertEquals(View_VISIBLE, name.getVisibility());
        assertEquals(View_VISIBLE, password.getVisibility());
        TextView text = activity.findViewById(R.id.tvAgreement);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertFalse(agreement.isChecked());
        assertFalse(login.isEnabled());
    }

    private static final int View_VISIBLE = android.view.View.VISIBLE;

    @Test
    public void buttonNeedsValidNamePasswordAndAgreement() {
        // Text that is neither an email nor a phone number keeps the button disabled even with a
        // password and agreement; an eleven-digit number or an email enables it.
        name.setText("not an account");
        password.setText("secret1234");
        agreement.setChecked(true);
        assertFalse(login.isEnabled());
        name.setText("13800000000");
        assertTrue(login.isEnabled());
        name.setText("someone@example.com");
        assertTrue(login.isEnabled());
        password.setText("");
        assertFalse(login.isEnabled());
        password.setText("secret1234");
        agreement.setChecked(false);
        assertFalse(login.isEnabled());
    }

    @Test
    public void firstSignInAsksForAgreementAndAgreeSignsIn() {
        String email = newAccount("abc12345");
        fillAndTap(email, "abc12345");
        // Without AGREE_RULE saved, a correct sign-in first shows the agreement dialog; its first
        // link goes to URL type 21 and its second to type 33.
        ZmAlertDialog dialog = latestAlert();
        Spanned terms = (Spanned) ((TextView) dialog.findViewById(R.id.tv_privacy_terms)).getText();
        URLSpan[] urls = terms.getSpans(0, terms.length(), URLSpan.class);
        assertEquals(PTApp.getInstance().getURLByType(21), urls[0].getURL());
        assertEquals(PTApp.getInstance().getURLByType(33), urls[1].getURL());
        // Agreeing saves AGREE_RULE, continues the sign-in to IMActivity and finishes the login
        // screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(PreferenceUtil.readBooleanValue("AGREE_RULE", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notAgreeOrCancelSignsNothingInAndLaterSignInSkipsDialog() {
        String email = newAccount("abc12345");
        fillAndTap(email, "abc12345");
        // Declining starts nothing and leaves AGREE_RULE false.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(PreferenceUtil.readBooleanValue("AGREE_RULE", false));

        // The fields still hold the credentials, so tapping again brings the dialog back;
        // cancelling it starts nothing either.
        login.performClick();
        ShadowLooper.idleMainLooper();
        latestAlert().cancel();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once AGREE_RULE is true the same tap skips the dialog and signs in.
        PreferenceUtil.saveBooleanValue("AGREE_RULE", true);
        login.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(IMActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsItsMessageAndSixthFailureOffersReset() {
        PreferenceUtil.saveBooleanValue("AGREE_RULE", true);
        String email = newAccount("abc12345");
        // The failure comes back as an alert with the username-and-password message, starts
        // nothing and leaves the button enabled for another try.
        fillAndTap(email, "wrong1234");
        assertEquals(activity.getString(R.string.zm_tips_error_username_password), messageOf(latestAlert()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(login.isEnabled());

        // Five more taps with the same wrong password make six failures in all, which switch the
        // message to the six-times text; its positive button opens URL type 7.
        for (int i = 0; i < 5; i++) {
            login.performClick();
            ShadowLooper.idleMainLooper();
        }
        ZmAlertDialog reset = latestAlert();
        assertEquals(activity.getString(R.string.zm_tips_error_six_times), messageOf(reset));
        reset.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PTApp.getInstance().getURLByType(7), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void signInScreenOpenedByAnAuthLinkAloneTakesTheResult() {
        PreferenceUtil.saveBooleanValue("AGREE_RULE", true);
        String email = newAccount("abc12345");
        // JoinByURLActivity handles the auth link by finishing and starting a new LoginActivity;
        // the first login screen is paused and stopped so it sits in the background.
        JoinByURLActivity link = Robolectric.buildActivity(JoinByURLActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("videobox://client/auth?action=8&token=t8"))).setup().get();
        controller.pause().stop();
        assertTrue(link.isFinishing());
        LoginActivity front = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(link).getNextStartedActivity()).setup().get();
        ((EditText) front.findViewById(R.id.edtUserName)).setText(email);
        ((EditText) front.findViewById(R.id.edtPassword)).setText("wrong1234");
        ((CheckBox) front.findViewById(R.id.cbAgreement)).setChecked(true);
        front.findViewById(R.id.btnLogin).performClick();
        ShadowLooper.idleMainLooper();

        // The error alert belongs to the new screen only: it holds exactly one fragment while the
        // backgrounded screen holds none.
        assertEquals(activity.getString(R.string.zm_tips_error_username_password), messageOf(latestAlert()));
        assertEquals(1, front.getSupportFragmentManager().getFragments().size());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void resultWaitsForTheScreenThatStartedTheSignIn() {
        PreferenceUtil.saveBooleanValue("AGREE_RULE", true);
        String email = newAccount("abc12345");
        name.setText(email);
        password.setText("wrong1234");
        agreement.setChecked(true);
        // Pausing right after the tap, before any idling, leaves the request pending when the
        // other screen comes up.
        login.performClick();
        controller.pause();
        JoinByURLActivity link = Robolectric.buildActivity(JoinByURLActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("videobox://client/auth?action=8&token=t8"))).setup().get();
        controller.stop();
        ActivityController<LoginActivity> second = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(link).getNextStartedActivity()).setup();
        // The second screen gets no fragment and the first keeps its name field disabled, so the
        // pending request stays tied to the first screen.
        ShadowLooper.idleMainLooper();
        assertTrue(second.get().getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(name.isEnabled());

        second.pause().stop().destroy();
        // Only once the first screen is back in front does the failure alert appear and its name
        // field become editable again.
        controller.restart().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.zm_tips_error_username_password), messageOf(latestAlert()));
        assertTrue(name.isEnabled());

        password.setText("abc12345");
        login.performClick();
        // The success arrives while the screen is paused, so nothing may start until resume, which
        // then opens IMActivity.
        controller.pause();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.resume();
        assertEquals(IMActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachRiskCodeHasItsMessage() {
        int[] codes = {ZhumuRiskCheckErrorCode.ERROR_PARAM, ZhumuRiskCheckErrorCode.ERROR_SERVER,
                ZhumuRiskCheckErrorCode.ERROR_USERNAME_PASSWORD, ZhumuRiskCheckErrorCode.ERROR_INVALID_USER,
                ZhumuRiskCheckErrorCode.ERROR_USER_LOCKED, ZhumuRiskCheckErrorCode.ERROR_SIX_TIMES,
                ZhumuRiskCheckErrorCode.ERROR_RISK_AREA, ZhumuRiskCheckErrorCode.ERROR_USER_INFO,
                ZhumuRiskCheckErrorCode.ERROR_TIMEOUT, ZhumuRiskCheckErrorCode.ERROR_CONNECTION_FAIL,
                ZhumuRiskCheckErrorCode.ERROR_WRONG_RESPONSE};
        int[] texts = {R.string.zm_tips_error_param, R.string.zm_tips_error_server,
                R.string.zm_tips_error_username_password, R.string.zm_tips_error_invaid_user,
                R.string.zm_tips_error_user_locked, R.string.zm_tips_error_six_times,
                R.string.zm_tips_error_risk_area, R.string.zm_tips_error_user_info,
                R.string.zm_tips_error_timeout, R.string.zm_tips_error_connectionfail,
                R.string.zm_tips_error_wrongresponse};
        // codes and texts are index-aligned, so a new code needs its string at the same position.
        for (int i = 0; i < codes.length; i++) {
            assertEquals(activity.getString(texts[i]), view.getErrorMessage(activity, codes[i]));
        }
        // ERROR_CODE_100 maps to the general auth-error string formatted with the number 100 as a
        // long.
        assertEquals(activity.getString(R.string.zm_alert_auth_error_code_msg, 100L),
                view.getErrorMessage(activity, ZhumuRiskCheckErrorCode.ERROR_CODE_100));
    }

    @Test
    public void agreementLinksOpenTermsAndPrivacy() {
        TextView text = activity.findViewById(R.id.tvAgreement);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, text.length(), ClickableSpan.class);
        // The link that starts earlier in the text is taken as terms and must open URL type 33;
        // the other must open type 21.
        ClickableSpan terms = spanned.getSpanStart(links[0]) < spanned.getSpanStart(links[1]) ? links[0] : links[1];
        ClickableSpan privacy = terms == links[0] ? links[1] : links[0];
        terms.onClick(text);
        assertEquals(PTApp.getInstance().getURLByType(33),
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        privacy.onClick(text);
        assertEquals(PTApp.getInstance().getURLByType(21),
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }
}
