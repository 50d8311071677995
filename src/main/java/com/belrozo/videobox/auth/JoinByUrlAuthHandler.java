/*
 * Turns an auth callback URI into an AuthResult and tells the caller whether the JoinByURLActivity
 * should finish. handleAuthUri reads the query parameters that belong to the action code (8, 10 or
 * 11). If the URI carries neither a token nor an error code, it returns true. Otherwise it either
 * hands the result to the login screen through LoginActivity.showForAuthUI or calls the activity's
 * onAuthUriHandled. The boolean return value is the only signal back to the caller, and it stays
 * false on the onAuthUriHandled path.
 */
package com.belrozo.videobox.auth;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.utils.NullSafe;

/**
 * A helper class to handle auth in Join By Url Activity.
 */
public class JoinByUrlAuthHandler {

    /**
     * The login screen is chosen only when the user is not web-signed-on, autoSignin(true) fails,
     * and the launching intent lacks FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY. In every other case the
     * activity handles the result itself. Because the checks are joined with &&, autoSignin(true)
     * is attempted only after isWebSignedOn() returns false.
     */
    public static boolean handleAuthUri(@NonNull JoinByURLActivity activity, int action, Uri uri) {
        boolean finishActivity = false;
        AuthResult authResult = new AuthResult();
        authResult.setAction(action);
        authResult.setUrl(uri.toString());
        if (action == 8) {
            String token = uri.getQueryParameter("token");
            authResult.setToken(token);
            String errorCode = uri.getQueryParameter("errorno");
            authResult.setErrorCode(errorCode);
            String errorMsg = uri.getQueryParameter("errormsg");
            authResult.setErrorMessage(errorMsg);
            String backStr = uri.getQueryParameter("back");
            // nothing to process without a token and an error code
            if(NullSafe.isEmptyOrNull(authResult.getToken()) && NullSafe.isEmptyOrNull(authResult.getErrorCode())) {
                finishActivity = true;
            } else {
                int startFlags = activity.getIntent().getFlags();
                // For action 8 only, a non-empty back parameter skips the sign-in checks entirely.
                // For example, token=abc with back=1 goes straight to onAuthUriHandled and the
                // method returns false.
                if(NullSafe.isEmptyOrNull(backStr)
                        && !PTApp.getInstance().isWebSignedOn()
                        && !PTApp.getInstance().autoSignin(true)
                        && (startFlags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                    finishActivity = LoginActivity.showForAuthUI(activity, authResult);
                } else {
                    activity.onAuthUriHandled();
                }
            }
        } else if(action == 10) {
            String token = uri.getQueryParameter("token");
            authResult.setToken(token);
            String errorCode = uri.getQueryParameter("errorno");
            authResult.setErrorCode(errorCode);
            String errorMsg = uri.getQueryParameter("errormsg");
            authResult.setErrorMessage(errorMsg);
            // Action 10 also records expire and, unlike action 8, has no back parameter that can
            // bypass the login screen.
            String expire = uri.getQueryParameter("expire");
            authResult.setExpire(expire);

            if(NullSafe.isEmptyOrNull(authResult.getToken()) && NullSafe.isEmptyOrNull(authResult.getErrorCode())) {
                finishActivity = true;
            } else {
                int startFlags = activity.getIntent().getFlags();
                if(!PTApp.getInstance().isWebSignedOn()
                        && !PTApp.getInstance().autoSignin(true)
                        && (startFlags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                    finishActivity = LoginActivity.showForAuthUI(activity, authResult);
                } else {
                    activity.onAuthUriHandled();
                }
            }
        } else if (action == 11) {
            String token = uri.getQueryParameter("token");
            authResult.setToken(token);
            String asToken = uri.getQueryParameter("asToken");
            authResult.setAsToken(asToken);
            String errorCode = uri.getQueryParameter("errorno");
            authResult.setErrorCode(errorCode);
            String errorMsg = uri.getQueryParameter("errormsg");
            authResult.setErrorMessage(errorMsg);
            // As in actions 8 and 10, the login branch finishes the activity through the result of
            // showForAuthUI.
            if (authResult.hasToken() || !NullSafe.isEmptyOrNull(authResult.getErrorCode())) {
                int startFlags = activity.getIntent().getFlags();
                if (!PTApp.getInstance().isWebSignedOn()
                        && !PTApp.getInstance().autoSignin(true)
                        && (startFlags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                    finishActivity = LoginActivity.showForAuthUI(activity, authResult);
                } else {
                    activity.onAuthUriHandled();
                }
            } else {
                finishActivity = true;
            }
        }
        // For any action other than 8, 10 or 11, only the action and URL are recorded and false is
        // returned.
        return finishActivity;
    }
}
