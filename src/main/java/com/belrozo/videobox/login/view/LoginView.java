package com.belrozo.videobox.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.R;
import com.belrozo.videobox.login.ErrorAlert;
import com.belrozo.videobox.login.sso.LoginHelper;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.util.AccountNameValidator;
import com.fenratia.zhumu.util.ZhuMuAccountNameValidator;

import java.util.Arrays;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.Target;
import us.zoom.androidlib.data.event.Task;

/**
 * The sign-in form: account name, password and the sign-in button. Signs in through
 * LoginHelper.loginWithPassword and takes the result from PTUI.
 */
public class LoginView extends LinearLayout implements PTUI.IPTUIListener, View.OnClickListener {
    /** Account name field. */
    protected final EditText accountNameEdit;
    /** Password field. */
    protected final EditText passwordEdit;
    /** Sign-in button. */
    protected final Button loginButton;

    private final AccountNameValidator accountNameValidator = new ZhuMuAccountNameValidator();
    private boolean loginInProgress;

    public LoginView(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.zm_login_view, this, true);
        accountNameEdit = findViewById(R.id.edtUserName);
        passwordEdit = findViewById(R.id.edtPassword);
        loginButton = findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(this);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                loginButton.setEnabled(!loginInProgress && canLogin());
            }
        };
        accountNameEdit.addTextChangedListener(watcher);
        passwordEdit.addTextChangedListener(watcher);
        loginButton.setEnabled(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PTUI.getInstance().addPTUIListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        PTUI.getInstance().removePTUIListener(this);
        super.onDetachedFromWindow();
    }

    @NonNull
    public AccountNameValidator getAccountNameValidator() {
        return accountNameValidator;
    }

    /** Whether the sign-in button may be enabled. */
    public boolean canLogin() {
        return accountNameEdit.length() != 0 && passwordEdit.length() != 0;
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton && canLogin()) {
            loginWithPassword(LoginHelper.getPasswordBytes(passwordEdit));
        }
    }

    /** Signs in with the typed account name and the given password bytes, which are cleared after. */
    public void loginWithPassword(@Nullable byte[] password) {
        if (password == null || password.length == 0 || loginInProgress) {
            return;
        }
        setLoginInProgress(true);
        int ret = LoginHelper.loginWithPassword(accountNameEdit.getText().toString().trim(), password, true);
        Arrays.fill(password, (byte) 0);
        if (ret != 0) {
            showLoginError(ret);
        }
    }

    /**
     * Only the form that started a sign-in takes its result, held by its activity's task manager
     * until that screen is in front.
     */
    @Override
    public void onPTAppEvent(int event, long result) {
        if (event != PTUI.EVENT_WEB_LOGIN || !isLoginInProgress()) {
            return;
        }
        if (!(getContext() instanceof ZMActivity)) {
            onLoginResult(result);
            return;
        }
        ((ZMActivity) getContext()).getEventTaskManager().schedule(new Task() {
            @Override
            public void run(@NonNull Target target) {
                if (isLoginInProgress()) {
                    onLoginResult(result);
                }
            }
        });
    }

    /** The result of a sign-in: 0 opens the main screen, any other code shows its message. */
    public void onLoginResult(long result) {
        if (!isLoginInProgress()) {
            return;
        }
        if (result == 0) {
            setLoginInProgress(false);
            LoginHelper.showMainActivity(getContext(), false);
        } else {
            showLoginError(result);
        }
    }

    /** Shows the message for a sign-in error code and ends the sign-in. */
    public void showLoginError(long errorCode) {
        setLoginInProgress(false);
        Context context = getContext();
        if (context instanceof ZMActivity) {
            ErrorAlert.show((ZMActivity) context,
                    LoginHelper.getLoginErrorMessage(context, errorCode, LoginHelper.getCurrentVendor()));
        }
    }

    /** Hook for the result code of a sign-in; subclasses show their own texts for the codes they know. */
    public void onLoginErrorCode(int errorCode) {
    }

    /** Whether a sign-in is waiting for its result. */
    public boolean isLoginInProgress() {
        return loginInProgress;
    }

    /** Marks a sign-in as started or ended; the fields and the button are locked meanwhile. */
    public void setLoginInProgress(boolean inProgress) {
        loginInProgress = inProgress;
        accountNameEdit.setEnabled(!inProgress);
        passwordEdit.setEnabled(!inProgress);
        loginButton.setEnabled(!inProgress && canLogin());
    }

    /** Sets the privacy agreement box, where the view has one. */
    public void setPrivacyChecked(boolean checked) {
    }
}
