/*
 * Tests the registration screen, reached the way a user reaches it, from the sign-up button on
 * LoginActivity. TestAccounts supplies the latest captcha text and the SMS code sent to each
 * phone, so fillValid can fill every field with acceptable input. Tests then change one input or
 * condition at a time and check the toast, dialog fragment, error colour or started activity that
 * follows. The main looper is idled after each action whose result comes back later.
 */
package com.fenratia.zhumu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.R;
import com.belrozo.videobox.login.ErrorAlert;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.TestAccounts;
import com.belrozo.videobox.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Static so it keeps counting across tests in the same run, giving each fillValid call a phone
     * number not yet used.
     */
    private static int phoneCount;

    private RegisterActivity activity;
    private final String[] smsCode = new String[1];

    @Before
    public void setUp() {
        // A fixed locale lets literal English texts such as the countdown label and toast messages
        // match.
        Locale.setDefault(Locale.US);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnSignup).performClick();
        // Confirms that sign-up really opens RegisterActivity, then builds it with that same
        // intent so it starts as it would from the login screen.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /**
     * The first call makes the phone 13955500001; %04d pads to at least four digits but does not
     * cap them, so past 9999 the number grows a digit. The captcha must be entered before Get Code
     * is tapped, and the SMS code can only be read after the looper has run that request. Returns
     * the phone so callers can look up the code sent to it.
     */
    private String fillValid(String email) {
        phoneCount++;
        String phone = "1395550" + String.format("%04d", phoneCount);
        this.<EditText>view(R.id.et_email).setText(email);
        this.<EditText>view(R.id.et_name).setText("New User");
        this.<EditText>view(R.id.et_phone).setText(phone);
        this.<EditText>view(R.id.et_verify_photo).setText(TestAccounts.latestCaptcha());
        this.<TextView>view(R.id.btn_getverify_code).performClick();
        ShadowLooper.idleMainLooper();
        this.<EditText>view(R.id.et_verify).setText(TestAccounts.smsCodeSentTo(phone));
        this.<EditText>view(R.id.et_password).setText("abc12345");
        this.<EditText>view(R.id.et_password_confirm).setText("abc12345");
        this.<CheckBox>view(R.id.cbAgreement).setChecked(true);
        return phone;
    }

    /**
     * Reads PasswordEditText's private paint field by reflection and treats the colour 0xffff0000
     * as the error state; reflection throws if the field is missing.
     */
    private boolean errorState(int id) throws Exception {
        Field paint = PasswordEditText.class.getDeclaredField("paint");
        paint.setAccessible(true);
        return ((Paint) paint.get(view(id))).getColor() == 0xffff0000;
    }

    @Test
    public void opensWithCaptchaAndRefreshAsksForANewOne() {
        ImageView image = view(R.id.img_getverify_photo);
        assertNotNull(image.getDrawable());
        String first = TestAccounts.latestCaptcha();
        // The image is cleared first so the non-null check after the refresh shows the refresh
        // loaded one again.
        image.setImageDrawable(null);
        this.<TextView>view(R.id.btn_refresh_photo).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(image.getDrawable());
        assertFalse(first == TestAccounts.latestCaptcha());
    }

    @Test
    public void smsCodeButtonCountsDownAndPhoneIsChecked() {
        TextView getCode = view(R.id.btn_getverify_code);
        // With the phone field empty the click only shows the empty-phone toast.
        getCode.performClick();
        assertEquals(activity.getString(R.string.zm_register_phone_cannot_be_null), ShadowToast.getTextOfLatestToast());
        this.<EditText>view(R.id.et_phone).setText("2390000");
        this.<EditText>view(R.id.et_verify_photo).setText(TestAccounts.latestCaptcha());
        // Seven digits keep the button disabled, yet the click still reaches its handler and
        // yields the phone-error toast.
        assertFalse(getCode.isEnabled());
        getCode.performClick();
        assertEquals(activity.getString(R.string.zm_register_phone_error), ShadowToast.getTextOfLatestToast());

        this.<EditText>view(R.id.et_phone).setText("13912345678");
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        ShadowLooper.idleMainLooper();
        // A valid eleven-digit phone gets a six-digit code, and the button turns disabled with a
        // 60-second countdown in its label.
        assertEquals(6, TestAccounts.smsCodeSentTo("13912345678").length());
        assertFalse(getCode.isEnabled());
        assertEquals("Get Code(60)", getCode.getText().toString());
        // 61 s rather than 60 leaves room for the last tick before the label and enabled state are
        // checked.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("Get Code", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void registersGoodInputThatThenSignsIn() {
        Button register = view(R.id.btn_register);
        String code = TestAccounts.smsCodeSentTo(fillValid("new@example.com"));
        assertTrue(register.isEnabled());
        // Picks a six-digit code that is sure to differ from the real one.
        this.<EditText>view(R.id.et_verify).setText("000000".equals(code) ? "111111" : "000000");
        register.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("The SMS code is wrong.", ShadowToast.getTextOfLatestToast());
        this.<EditText>view(R.id.et_verify).setText(code);
        this.<EditText>view(R.id.et_password).setText("abcdefgh");
        this.<EditText>view(R.id.et_password_confirm).setText("abcdefgh");
        // Eight letters with no digit are rejected on the spot, with no looper idling, and the
        // screen stays open.
        register.performClick();
        assertEquals(activity.getString(R.string.zm_register_password_illegal), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        this.<EditText>view(R.id.et_password).setText("abc12345");
        this.<EditText>view(R.id.et_password_confirm).setText("abc12345");
        register.performClick();
        // Running the pending commit makes the connecting dialog visible while the request waits;
        // idling completes it, removes the dialog and finishes the screen.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ConnectingDialog"));
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ConnectingDialog"));
        assertTrue(activity.isFinishing());

        // With AGREE_RULE saved the login goes straight to IMActivity, which shows the new account
        // signs in with the password it was registered with.
        PreferenceUtil.saveBooleanValue("AGREE_RULE", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText("new@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("abc12345");
        ((CheckBox) login.findViewById(R.id.cbAgreement)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(IMActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // A second RegisterActivity, built without the login intent, retries the same email with a
        // new phone and must be refused while staying open.
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        fillValid("new@example.com");
        this.<Button>view(R.id.btn_register).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("This account is already registered.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void passwordFieldsShowTheirErrorState() throws Exception {
        EditText password = view(R.id.et_password);
        EditText confirm = view(R.id.et_password_confirm);
        password.setText("short");
        assertTrue(errorState(R.id.et_password));
        password.setText("abc12345");
        assertFalse(errorState(R.id.et_password));
        // abc123456 differs from the password by one trailing digit, so the confirm field shows
        // the error until the two match exactly.
        confirm.setText("abc123456");
        assertTrue(errorState(R.id.et_password_confirm));
        confirm.setText("abc12345");
        assertFalse(errorState(R.id.et_password_confirm));
    }

    @Test
    public void withoutNetworkActionsShowTheAlertAndSendNothing() {
        // Fields are filled while the network is still up, so only the three actions below run
        // without it.
        fillValid("offline@example.com");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ImageView image = view(R.id.img_getverify_photo);
        image.setImageDrawable(null);
        for (int id : new int[]{R.id.btn_refresh_photo, R.id.btn_getverify_code, R.id.btn_register}) {
            this.<TextView>view(id).performClick();
            ShadowLooper.idleMainLooper();
            // Each action must show an ErrorAlert tagged with its class name; it is dismissed and
            // the looper idled before the next click so the next lookup finds that click's alert.
            Fragment alert = activity.getSupportFragmentManager().findFragmentByTag(ErrorAlert.class.getName());
            assertTrue(alert instanceof ErrorAlert);
            ((ErrorAlert) alert).dismiss();
            ShadowLooper.idleMainLooper();
        }
        // The image stays empty, no connecting dialog appears and the screen stays open, so no
        // captcha, code request or registration went ahead.
        assertNull(image.getDrawable());
        assertFalse(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ConnectingDialog"));
    }

    @Test
    public void agreementLinksOpenTermsAndPrivacy() {
        TextView text = view(R.id.tvAgreement);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, text.length(), ClickableSpan.class);
        // Links are told apart by where they start in the text, not by their place in the array:
        // the earlier one must open URL type 33, the later one type 21.
        boolean termsFirst = spanned.getSpanStart(links[0]) < spanned.getSpanStart(links[1]);
        links[termsFirst ? 0 : 1].onClick(text);
        assertEquals(PTApp.getInstance().getURLByType(33), shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        links[termsFirst ? 1 : 0].onClick(text);
        assertEquals(PTApp.getInstance().getURLByType(21), shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }
}
