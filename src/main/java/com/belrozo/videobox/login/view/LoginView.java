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
import com.belrozo.videobox.util.s;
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
    protected final EditText D;
    /** Password field. */
    protected final EditText E;
    /** Sign-in button. */
    protected final Button z_2;

    private final s accountNameValidator = new ZhuMuAccountNameValidator();
    private boolean loginInProgress;

    public LoginView(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.zm_login_view, this, true);
        D = findViewById(R.id.edtUserName);
        E = findViewById(R.id.edtPassword);
        z_2 = findViewById(R.id.btnLogin);
        z_2.setOnClickListener(this);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                z_2.setEnabled(!loginInProgress && f());
            }
        };
        D.addTextChangedListener(watcher);
        E.addTextChangedListener(watcher);
        z_2.setEnabled(false);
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
    public s getAccountNameValidator() {
        return accountNameValidator;
    }

    /** Whether the sign-in button may be enabled. */
    public boolean f() {
        return D.length() != 0 && E.length() != 0;
    }

    @Override
    public void onClick(View v) {
        if (v == z_2 && f()) {
            a(LoginHelper.getPasswordBytes(E));
        }
    }

    /** Signs in with the typed account name and the given password bytes, which are cleared after. */
    public void a(@Nullable byte[] password) {
        if (password == null || password.length == 0 || loginInProgress) {
            return;
        }
        b(true);
        int ret = LoginHelper.loginWithPassword(D.getText().toString().trim(), password, true);
        Arrays.fill(password, (byte) 0);
        if (ret != 0) {
            b((long) ret);
        }
    }

    /**
     * Only the form that started a sign-in takes its result, held by its activity's task manager
     * until that screen is in front.
     */
    @Override
    public void onPTAppEvent(int event, long result) {
        if (event != PTUI.EVENT_WEB_LOGIN || !b()) {
            return;
        }
        if (!(getContext() instanceof ZMActivity)) {
            a(result);
            return;
        }
        ((ZMActivity) getContext()).getEventTaskManager().schedule(new Task() {
            @Override
            public void run(@NonNull Target target) {
                if (b()) {
                    a(result);
                }
            }
        });
    }

    /** The result of a sign-in: 0 opens the main screen, any other code shows its message. */
    public void a(long result) {
        if (!b()) {
            return;
        }
        if (result == 0) {
            b(false);
            LoginHelper.showMainActivity(getContext(), false);
        } else {
            b(result);
        }
    }

    /** Shows the message for a sign-in error code and ends the sign-in. */
    public void b(long errorCode) {
        b(false);
        Context context = getContext();
        if (context instanceof ZMActivity) {
            ErrorAlert.show((ZMActivity) context,
                    LoginHelper.getLoginErrorMessage(context, errorCode, LoginHelper.getCurrentVendor()));
        }
    }

    /** Hook for the result code of a sign-in; subclasses show their own texts for the codes they know. */
    public void b(int errorCode) {
    }

    /** Whether a sign-in is waiting for its result. */
    public boolean b() {
        return loginInProgress;
    }

    /** Marks a sign-in as started or ended; the fields and the button are locked meanwhile. */
    public void b(boolean inProgress) {
        loginInProgress = inProgress;
        D.setEnabled(!inProgress);
        E.setEnabled(!inProgress);
        z_2.setEnabled(!inProgress && f());
    }

    /** Sets the privacy agreement box, where the view has one. */
    public void setPrivacyChecked(boolean checked) {
    }
}
