package com.fenratia.zhumu.util;

import com.belrozo.videobox.util.AccountNameValidator;

import java.util.regex.Pattern;

import us.zoom.androidlib.utils.NullSafe;

public class ZhuMuAccountNameValidator implements AccountNameValidator {

    public ZhuMuAccountNameValidator() {

    }
    @Override
    public String validate(String accountName) {

        // Returns the name unchanged when it is an email address or it is a mobile number, otherwise
        // null.
        if (!NullSafe.isValidEmail(accountName) && !this.checkMobile(accountName)) {
            return null;
        }
        return accountName;
    }
    private boolean checkMobile(String mobile) {
        // The whole string must match: "1" plus ten digits, e.g. "13800000000".
        return Pattern.matches("1\\d{10}", mobile);
    }
}
