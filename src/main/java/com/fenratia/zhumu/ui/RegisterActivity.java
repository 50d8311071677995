/*
 * Runs a phone-based sign-up screen. On start it requests a picture code; the phone number, the
 * typed picture code and the stored validation token then request an SMS code, and the filled form
 * is sent through PTApp. Each request shows a waiting dialog only when the PTApp call returns
 * true. Replies reach accountListener, which hands them to handler to decode the picture, dismiss
 * the dialog or close the screen. Text watchers and the agreement checkbox re-run canRegister()
 * and canGetVerifyCode() on each change, and a successful SMS request starts a countdown that
 * locks the code button.
 */
package com.fenratia.zhumu.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.fenratia.zhumu.R;
import com.fenratia.zhumu.util.ToastHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.login.ErrorAlert;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.support.text.util.TextHelpers;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.BrowserUtil;
import us.zoom.androidlib.utils.KeyboardUtil;
import us.zoom.androidlib.utils.NetworkUtil;
import us.zoom.androidlib.utils.NullSafe;
import us.zoom.androidlib.utils.UrlTypeUtil;
import us.zoom.androidlib.widget.WaitingDialog;

public class RegisterActivity extends ZMActivity implements View.OnClickListener {

	private TextView backButton;
	private EditText emailEdit;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText verifyEdit;
	private EditText photoVerifyEdit;
	private PasswordEditText passwordEdit;
	private PasswordEditText passwordConfirmEdit;
	private EditText recommendEdit;
	private Button registerButton;
	private TextView getVerifyCodeButton;
	private TextView refreshPhotoButton;
	private TextView agreementText;
	private ImageView verifyPhotoImage;
	private CheckBox agreementCheckBox;
	/**
	 * Static, so the token from the latest picture-code reply outlives this activity instance and
	 * is read by sendVerifyCode(); every reply overwrites it, failed ones included.
	 */
	private static String validationToken = "";
	/**
	 * Length of the SMS-code lock in one-second ticks; countdown equal to this value means no
	 * countdown is running.
	 */
	private final int countdownSeconds = 60;

	private void initViews() {
		backButton = findViewById(R.id.btnBack);
		emailEdit = findViewById(R.id.et_email);
		nameEdit = findViewById(R.id.et_name);
		phoneEdit = findViewById(R.id.et_phone);
		verifyEdit = findViewById(R.id.et_verify);
		photoVerifyEdit = findViewById(R.id.et_verify_photo);
		passwordEdit = findViewById(R.id.et_password);
		passwordConfirmEdit = findViewById(R.id.et_password_confirm);
		recommendEdit = findViewById(R.id.et_recommend_account);
		registerButton = findViewById(R.id.btn_register);
		getVerifyCodeButton = findViewById(R.id.btn_getverify_code);
		refreshPhotoButton = findViewById(R.id.btn_refresh_photo);
		agreementText = findViewById(R.id.tvAgreement);
		verifyPhotoImage = findViewById(R.id.img_getverify_photo);
		agreementCheckBox = findViewById(R.id.cbAgreement);

		registerButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		getVerifyCodeButton.setOnClickListener(this);
		refreshPhotoButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(phoneWatcher);
		// The picture-code field shares the phone watcher because canGetVerifyCode() depends on
		// both fields, not only canRegister().
		photoVerifyEdit.addTextChangedListener(phoneWatcher);
		verifyEdit.addTextChangedListener(verifyWatcher);
		passwordEdit.addTextChangedListener(passwordWatcher);
		passwordConfirmEdit.addTextChangedListener(passwordConfirmWatcher);
		setHintStyled(passwordEdit, R.string.zm_msg_register_password_placeholder);
		passwordEdit.setTypeface(nameEdit.getTypeface());
		passwordConfirmEdit.setTypeface(nameEdit.getTypeface());

		// init register agreement
		String agreementStr = getString(R.string.zm_register_agreement);
		String keyWordOne = getString(R.string.zm_login_agreement_key_one);
		String keyWordTwo = getString(R.string.zm_login_agreement_key_two);

		SpannableString spannable = new SpannableString(agreementStr);
		ClickableSpan span = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				// Picks one of two URL types from UrlTypeUtil.useChineseUrls(); openUrl ignores an
				// empty URL.
				int type = UrlTypeUtil.useChineseUrls() ? 32 : 33;
				String protocolUrl = PTApp.getInstance().getURLByType(type);
				openUrl(protocolUrl);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
				ds.setColor(getResources().getColor(R.color.zm_highlight));
			}
		};
		// Both keywords must occur in agreementStr, since indexOf gives -1 for a missing one and
		// setSpan would get an invalid range. The span covers the first occurrence only, e.g. a
		// 4-character keyword at index 5 spans indexes 5 to 8.
		spannable.setSpan(span, agreementStr.indexOf(keyWordOne), agreementStr.indexOf(keyWordOne) + keyWordOne.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				int type = UrlTypeUtil.useChineseUrls() ? 20 : 21;
				String protocolUrl = PTApp.getInstance().getURLByType(type);
				openUrl(protocolUrl);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
				ds.setColor(getResources().getColor(R.color.zm_highlight));
			}
		};
		spannable.setSpan(span, agreementStr.indexOf(keyWordTwo), agreementStr.indexOf(keyWordTwo) + keyWordTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		agreementText.setText(spannable);
		// Without LinkMovementMethod the TextView does not route touches to the ClickableSpans, so
		// the links would not open.
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());

		agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				registerButton.setEnabled(canRegister());
			}
		});
	}

	private void register() {
		if (!NetworkUtil.isNetworkAvailable(VideoBoxApplication.getInstance())) {
			ErrorAlert.show(this, this.getResources().getString(R.string.zm_alert_network_disconnected));
			return;
		}

		// The password is trimmed before validation and sending, so surrounding spaces never count
		// toward the 8 to 32 characters.
		String password = passwordEdit.getText().toString().trim();
		if (!isPasswordValid(password)) {
			ToastHelper.showToast(this, this.getString(R.string.zm_register_password_illegal));
			return;
		}

		String email = TextHelpers.textOf(emailEdit);
		String name = TextHelpers.textOf(nameEdit);
		String phone = TextHelpers.textOf(phoneEdit);
		String verify = TextHelpers.textOf(verifyEdit);
		String recommendAccount = TextHelpers.textOf(recommendEdit);
		boolean ret = PTApp.getInstance().zhumuRegUser(email, phone, name, password, verify, recommendAccount);
		// A false return means the request was not issued, so no waiting dialog is shown.
		showConnectingDialog(ret);
	}

	/**
	 * The lookaheads require at least one digit and one ASCII letter anywhere, and the group
	 * requires 8 to 32 characters from letters, digits and the listed symbols. Pattern.matches
	 * needs the whole string to match: "abc12345" passes, "abcdefgh" fails for lack of a digit and
	 * "ab1" fails on length.
	 */
	private static final String PASSWORD_PATTERN = "(?=.*[0-9])(?=.*[a-zA-Z])([A-Za-z0-9!@#$%^&*()\\-=_+,.]{8,32})";
	private boolean isPasswordValid(String password) {
		return Pattern.matches(PASSWORD_PATTERN, password);
	}

	private void openUrl(String protocolUrl) {
		if (NullSafe.isEmptyOrNull(protocolUrl)) {
			return;
		}

		BrowserUtil.openUrl(VideoBoxApplication.getInstance(), protocolUrl);
	}

	public static void show(Context context) {
		if (context == null)
			return;
		// The offline alert needs a ZMActivity to host it; for any other context the screen opens
		// even without a network.
		if (!NetworkUtil.isNetworkAvailable(VideoBoxApplication.getInstance()) && context instanceof ZMActivity) {
			String alert = context.getResources().getString(R.string.zm_alert_network_disconnected);
			ErrorAlert.show((ZMActivity) context, alert);
			return;
		}
		Intent intent = new Intent(context, RegisterActivity.class);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// If a RegisterActivity is already in the task, CLEAR_TOP closes the activities above it
		// instead of adding another one on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);

		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Reverse of the slide used in show(), so closing mirrors opening.
		overridePendingTransition(R.anim.zm_slide_in_left, R.anim.zm_slide_out_right);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnBack:
				// Hides the soft keyboard through the phone field before leaving.
				KeyboardUtil.hideSoftKeyboard(this, phoneEdit);
				onBackPressed();
				break;
			case R.id.btn_getverify_code:
				sendVerifyCode();
				break;
			case R.id.btn_refresh_photo:
				refreshValidationCode();
				break;
			case R.id.btn_register:
				register();
				break;
		}
	}

	private TextWatcher verifyWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			registerButton.setEnabled(canRegister());
		}

		@Override
		public void afterTextChanged(Editable editable) {
		}
	};
	private TextWatcher phoneWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			registerButton.setEnabled(canRegister());

			// Runs only while no countdown is active; during a countdown, countdownRunnable owns
			// the button's enabled state and re-evaluates it when it ends.
			if (countdown == countdownSeconds) {
				getVerifyCodeButton.setEnabled(canGetVerifyCode());
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {
		}
	};
	private TextWatcher passwordWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			registerButton.setEnabled(canRegister());
			// Empty text clears the red line rather than flagging it. This check uses the
			// untrimmed text, while register() trims before checking.
			if (NullSafe.isEmptyOrNull(charSequence.toString())) {
				passwordEdit.setErrorState(false);
			} else if (!isPasswordValid(charSequence.toString())) { // show color
				passwordEdit.setErrorState(true);
			} else {
				passwordEdit.setErrorState(false);
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {
		}
	};
	private TextWatcher passwordConfirmWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			registerButton.setEnabled(canRegister());
			// The confirmation is flagged when it fails the pattern itself or, once the first
			// field is non-empty, when it differs from that field. Edits to the first field don't
			// re-run this check.
			if (NullSafe.isEmptyOrNull(charSequence.toString())) {
				passwordConfirmEdit.setErrorState(false);
			} else if (!isPasswordValid(charSequence.toString()) || (!NullSafe.isEmptyOrNull(passwordEdit.getText().toString()) && !charSequence.toString().equals(passwordEdit.getText().toString()))) {
				passwordConfirmEdit.setErrorState(true);
			} else {
				passwordConfirmEdit.setErrorState(false);
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {
		}
	};

	/**
	 * The connecting state is the presence of a fragment tagged "ConnectingDialog", the same tag
	 * that showConnectingDialog uses.
	 */
	public boolean isConnecting() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager == null)
			return false;

		WaitingDialog connectingDlg = (WaitingDialog) fragmentManager
				.findFragmentByTag("ConnectingDialog");
		return connectingDlg != null;
	}

	/**
	 * Email, name and the password pattern are not checked here, so the button can be enabled for
	 * a password that register() then rejects on submit.
	 */
	private boolean canRegister() {
		// check phone
		String phone = TextHelpers.textOf(phoneEdit);
		if (!isValidPhone(phone))
			return false;
		// check photo verify code
		if (NullSafe.isEmptyOrNull(photoVerifyEdit.getText().toString().trim()))
			return false;
		// check verify code
		if (NullSafe.isEmptyOrNull(verifyEdit.getText().toString().trim()))
			return false;
		// check password
		String password = passwordEdit.getText().toString().trim();
		if (NullSafe.isEmptyOrNull(password))
			return false;
		// check password confirm
		if (!password.equals(passwordConfirmEdit.getText().toString().trim()))
			return false;
		// check agreement
		if (!agreementCheckBox.isChecked())
			return false;
		return true;
	}

	/**
	 * Same phone rule as canRegister(), plus a non-empty picture code, the two inputs the SMS
	 * request sends.
	 */
	private boolean canGetVerifyCode() {
		String phone = TextHelpers.textOf(phoneEdit);
		if (!isValidPhone(phone))
			return false;
		String photoVerifyCode = photoVerifyEdit.getText().toString().trim();
		if (NullSafe.isEmptyOrNull(photoVerifyCode))
			return false;
		return true;
	}

	private void refreshValidationCode() {
		if (!NetworkUtil.isNetworkAvailable(VideoBoxApplication.getInstance())) {
			ErrorAlert.show(this, this.getResources().getString(R.string.zm_alert_network_disconnected));
			return;
		}

		boolean ret = PTApp.getInstance().zhumuGetValidationCode();
		showConnectingDialog(ret);
	}

	private void sendVerifyCode() {
		if (!NetworkUtil.isNetworkAvailable(VideoBoxApplication.getInstance())) {
			ErrorAlert.show(this, this.getResources().getString(R.string.zm_alert_network_disconnected));
			return;
		}
		String phone = TextHelpers.textOf(phoneEdit);
		// An empty phone gets its own message before the format check runs.
		if (NullSafe.isEmptyOrNull(phone)) {
			ToastHelper.showToast(this, this.getString(R.string.zm_register_phone_cannot_be_null));
			return;
		}
		String photoVerifyCode = TextHelpers.textOf(photoVerifyEdit);
		if (!isValidPhone(phone)) {
			ToastHelper.showToast(this, this.getString(R.string.zm_register_phone_error));
			return;
		}

		// Sends the token stored by the latest picture-code reply together with the typed picture
		// code.
		boolean ret = PTApp.getInstance().zhumuSendVCode(phone, validationToken, photoVerifyCode);
		showConnectingDialog(ret);
	}

	private void setHintStyled(EditText editText, int hintId) {
		String hint = getString(hintId);
		// Only hints containing "password" in any case are restyled. That word has 8 characters,
		// so such a hint is at least 8 long and the span start 8 never exceeds its length.
		if (hint.toLowerCase().contains("password")) {
			SpannableString ss = new SpannableString(hint);
			AbsoluteSizeSpan fontAbs = new AbsoluteSizeSpan(12, true);
			// From index 8 to the end the hint is drawn at 12 density-independent pixels (the true
			// flag); the first 8 characters keep the field's size.
			ss.setSpan(fontAbs, 8, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			SpannedString spannedString = new SpannedString(ss);
			editText.setHint(spannedString);
		}
	}

	/**
	 * Returns null when the string is null, is not valid Base64 or does not decode to an image;
	 * any exception is printed and swallowed.
	 */
	public Bitmap decodeImage(String photoString) {
		Bitmap photoImage = null;
		try {
			String[] parts = photoString.split(",");
			String base64Data = photoString;
			// A string with exactly one comma is taken as prefix plus payload, as in a data URI
			// such as "data:image/png;base64,<data>", and only the part after the comma is
			// decoded. With no comma or several commas, the whole string is decoded.
			if (parts != null && parts.length == 2) {
				base64Data = parts[1];
			}
			byte[] data = Base64.decode(base64Data, Base64.DEFAULT);
			photoImage = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return photoImage;
	}

	public void showConnectingDialog(boolean isConnecting) {
		// Does nothing when the dialog is already in the requested state, so repeated calls
		// neither stack dialogs nor dismiss one twice. For example, a false result from a PTApp
		// call with no dialog showing changes nothing.
		if (this.isConnecting() == isConnecting)
			return;
		// Calls made while isActive() reports false are dropped before any fragment is touched.
		if (!isActive()) {
			return;
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager == null)
			return;

		if (isConnecting) {
			WaitingDialog.newInstance(R.string.zm_register_connecting, true).show(fragmentManager,
					"ConnectingDialog");
		} else {
			WaitingDialog connectingDlg = (WaitingDialog) fragmentManager
					.findFragmentByTag("ConnectingDialog");
			if (connectingDlg != null) {
				connectingDlg.dismiss();
			}
		}
	}

	/**
	 * Message codes for handler; they only need to differ from one another.
	 */
	private final int msgPhotoLoaded = 1001;
	private final int msgRequestFailed = 1002;
	private final int msgRegisterSuccess = 1003;

	/**
	 * Created with the activity, on that thread's looper, so the view and dialog changes that
	 * accountListener triggers run there. onDestroy sets it to null, and the listener and the
	 * countdown check for that before posting.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A picture message with empty text matches no branch, so nothing changes.
			if (msg.what == msgPhotoLoaded && !TextUtils.isEmpty((String) msg.obj)) {
				// load bitmap
				verifyPhotoImage.setImageBitmap(decodeImage((String) msg.obj));
				showConnectingDialog(false);
			} else if (msg.what == msgRequestFailed) {
				showConnectingDialog(false);
			} else if (msg.what == msgRegisterSuccess) {
				showConnectingDialog(false);
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		initViews();
		// The listener is registered before refreshValidationCode() sends the first picture-code
		// request, and it is removed in onDestroy.
		PTUI.getInstance().addZhumuAccountListener(accountListener);
		refreshValidationCode();
	}

	@Override
	protected void onDestroy() {
		PTUI.getInstance().removeZhumuAccountListener(accountListener);

		// Drops pending messages and any queued countdown tick. Setting the field to null then
		// makes later listener callbacks and countdown runs skip posting.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager != null) {
			WaitingDialog connectingDlg = (WaitingDialog) fragmentManager.findFragmentByTag("ConnectingDialog");
			// Dismisses the dialog only when it is actually showing.
			if (connectingDlg != null && connectingDlg.getDialog() != null && connectingDlg.getDialog().isShowing()) {
				connectingDlg.dismiss();
			}
		}
		super.onDestroy();
	}

	private boolean isValidPhone(String phone) {
		// Requires exactly 11 digits starting with 1, and matches() tests the whole string:
		// "12345678901" matches, but "02345678901" and any 10-digit number do not.
		Pattern p = Pattern.compile("1\\d{10}");
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	private PTUI.ZhumuAccountListener accountListener = new PTUI.ZhumuAccountListener() {
		@Override
		public void onGetValidationCode(String key, int errorCode, String errorMsg, String token, String value) {
			// The token is stored before errorCode is checked, so a failed reply also replaces it.
			validationToken = token;
			if (handler != null) {
				// All three callbacks treat errorCode 100 as success.
				if (errorCode == 100) {
					Message msg = handler.obtainMessage();
					msg.what = msgPhotoLoaded;
					msg.obj = value;
					handler.sendMessage(msg);
				} else {
					if (!TextUtils.isEmpty(errorMsg)) {
						ToastHelper.showToast(getApplicationContext(), errorMsg);
					}
					// On failure the old picture stays in place and the waiting dialog is
					// dismissed.
					handler.sendEmptyMessage(msgRequestFailed);
				}
			}
		}

		@Override
		public void onRegUser(String key, int errorCode, String errorMsg) {
			if (handler != null) {
				if (errorCode == 100) {
					handler.sendEmptyMessage(msgRegisterSuccess);
				} else {
					if (!TextUtils.isEmpty(errorMsg)) {
						ToastHelper.showToast(getApplicationContext(),
								errorMsg);
						handler.sendEmptyMessage(msgRequestFailed);
					} else {
						ToastHelper.showToast(getApplicationContext(), getString(R.string.zm_alert_register_failed));
						handler.sendEmptyMessage(msgRequestFailed);
					}
				}
			}
		}

		@Override
		public void onSendVCode(String key, int errorCode, String errorMsg) {
			if (handler != null) {
				if (errorCode == 100) {
					// A delay of 0 starts the countdown at once on the handler's thread.
					handler.postDelayed(countdownRunnable, 0);
				} else {
					if (!TextUtils.isEmpty(errorMsg)) {
						ToastHelper.showToast(getApplicationContext(), errorMsg);
					}
				}
				// Sent on success and failure alike; msgRequestFailed only dismisses the waiting
				// dialog, so the screen stays open.
				handler.sendEmptyMessage(msgRequestFailed);
			}
		}
	};

	/**
	 * Counts down from countdownSeconds while the lock runs and is back at countdownSeconds when
	 * it is idle.
	 */
	private int countdown = countdownSeconds;
	private Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			// Each tick with countdown above 0 schedules the next tick one second later, shows the
			// value and decrements it. Starting from 60, labels (60) down to (1) appear over 60
			// ticks; the 61st run sees 0, resets countdown to 60, restores the plain label and
			// re-enables the button according to canGetVerifyCode().
			if (countdown > 0) {
				if (handler != null) {
					handler.postDelayed(this, 1000);
				}

				getVerifyCodeButton.setEnabled(false);
				getVerifyCodeButton.setText(getResources().getString(R.string.zm_hint_zoom_get_verify_code) + "(" + countdown + ")");
				countdown--;
			} else {
				countdown = countdownSeconds;

				getVerifyCodeButton.setText(getResources().getString(R.string.zm_hint_zoom_get_verify_code));
				getVerifyCodeButton.setEnabled(canGetVerifyCode());
			}
		}
	};
}
