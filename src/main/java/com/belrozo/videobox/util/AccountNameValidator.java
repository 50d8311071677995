package com.belrozo.videobox.util;

/**
 * Checks an account name typed on the sign-in screen: returns the accepted name, or null.
 */
public interface AccountNameValidator {
    String validate(String accountName);
}
