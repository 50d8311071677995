/*
 * Static helpers for the sign-in screens, most of them thin wrappers over the PTApp singleton.
 * Integer type and vendor codes are sorted into fixed sets of values, mapped to error text and URL
 * postfixes, and used to choose which PTApp login call to make. SSO URLs are forced to an https
 * scheme and given a postfix from getSsoPostFix, which uses PTApp's SSO cloud info only when that
 * info's cloud matches the vendor. Other helpers read the current user profile for display,
 * masking it when settings ask, and finish activities to move between the login and main screens.
 */
package com.belrozo.videobox.login.sso;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.pt.ZMNativeSsoCloudInfo;
import com.belrozo.videobox.login.LoginSessionHelper;
import com.belrozo.videobox.ptapp.AutoLogoffChecker;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.ZoomProductHelper;
import com.belrozo.videobox.util.VendorLabels;

import java.util.ArrayList;

import app.buildinfo.BuildTargetId;
import com.belrozo.videobox.R;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.NullSafe;
import us.zoom.androidlib.utils.RegexUtils;

public class LoginHelper {

    private static String TAG = "ZmLoginHelper";

    /**
     * check if phone login is supported
     */
    public static boolean isPhoneLoginSupported(int vendor) {
        return PTApp.getInstance().isFeatureSupportPhoneLogin();
    }

    /**
     * True for the eight codes listed. isSsoLoginType, isSnsLoginType and isCloudLoginType each
     * test a subset of these, and isThirdPartyVendor tests the SSO set plus 100.
     */
    public static boolean isKnownLoginType(int type) {
        return type == 100
                || type == 0
                || type == 2
                || type == 101
                || type == 11
                || type == 22
                || type == 21
                || type == 23;
    }

    public static boolean isSsoLoginType(int type) {
        return type == 11
                || type == 22
                || type == 21
                || type == 23;
    }

    public static boolean isThirdPartyVendor(int type) {
        return type == 100
                || type == 11
                || type == 22
                || type == 21
                || type == 23;
    }

    public static boolean isSnsLoginType(int type) {
        return type == 22
                || type == 21
                || type == 23;
    }

    public static boolean isCloudLoginType(int type) {
        return type == 100
                || type == 101;
    }

    public static boolean isUnsupportedType(int type) {
        return false;
    }

    /**
     * Accepts the known login types plus 98; isValidSignInVendor below accepts the same list
     * without 98.
     */
    public static boolean isValidVendor(int vendor) {
        return vendor == 0
                || vendor == 2
                || vendor == 11
                || vendor == 98
                || vendor == 100
                || vendor == 101
                || vendor == 21
                || vendor == 22
                || vendor == 23;
    }

    public static boolean isValidSignInVendor(int vendor) {
        return vendor == 0
                || vendor == 2
                || vendor == 11
                || vendor == 100
                || vendor == 101
                || vendor == 21
                || vendor == 22
                || vendor == 23;
    }

    /**
     * Falls back to 0 when PTApp has no product helper, so callers cannot tell that case from a
     * real current vendor of 0.
     */
    public static int getCurrentVendor() {
        ZoomProductHelper zoomProduct = PTApp.getInstance().getZoomProductHelper();
        if (zoomProduct != null) {
            return zoomProduct.getCurrentVendor();
        }
        return 0;
    }

    /**
     * Read from a boolean resource, so the answer comes from the build's resource configuration
     * and not from PTApp state.
     */
    public static boolean isCnThirdPartyLoginSupported() {
        return VideoBoxApplication.getNonNullInstance().getResources()
                .getBoolean(R.bool.zm_config_is_support_cn_thirdparty_login);
    }

    /**
     * Copies the characters straight from the field's text into a char array sized to the text
     * length, then converts them with NullSafe.toBytes. A missing or empty field gives null rather
     * than an empty array, so callers must handle null.
     */
    @Nullable
    public static byte[] getPasswordBytes(@Nullable EditText editPass) {
        byte[] bArrPass = null;
        if (editPass == null || editPass.length() == 0) {
            return bArrPass;
        }

        char[] password = new char[editPass.length()];
        editPass.getText().getChars(0, editPass.length(), password, 0);
        return NullSafe.toBytes(password);
    }

    /**
     * Any vendor not listed, 98 included, leaves resId at 0, so callers must treat 0 as meaning no
     * message resource.
     */
    public static int getVendorErrorMsgId(int vendor) {
        int resId = 0;
        switch (vendor) {
            case 0:
                resId = R.string.zm_alert_connect_facebook_failed_msg;
                break;
            case 2:
                resId = R.string.zm_alert_connect_google_failed_msg;
                break;
            case 11:
            case 21:
            case 22:
            case 23:
            case 100:
            case 101:
                resId = R.string.zm_alert_connect_zoomus_failed_msg;
                break;
        }
        return resId;
    }

    /**
     * Only some codes depend on the vendor. For 1001 and 1002, vendor 11 gets its own text. For
     * 1042, vendors 11, 21 and 23 each get their own text and any other vendor gets the same text
     * as 3084. Every unlisted code falls to a generic message that is formatted with the numeric
     * code.
     */
    public static String getLoginErrorMessage(@NonNull Context context, long errorCode, int vendor) {
        String errMsg = null;
        int error = (int) errorCode;
        switch (error) {
            case 1001:
            case 1002:
                if (vendor == 11) {
                    errMsg = context.getResources().getString(R.string.zm_alert_auth_zoom_phone_failed_msg_137212);
                } else {
                    errMsg = context.getResources().getString(R.string.zm_alert_auth_zoom_failed_msg);
                }
                break;
            case 1019:
                errMsg = context.getResources().getString(R.string.zm_alert_account_locked);
                break;
            case 1003:
                errMsg = context.getResources().getString(R.string.zm_alert_account_inactive_or_locked_126436);
                break;
            case 1049:
                errMsg = context.getResources().getString(R.string.zm_alert_auth_device_not_approved_180209);
                break;
            case 1006:
                errMsg = context.getResources().getString(R.string.zm_alert_auth_token_failed_msg);
                break;
            case 2025:
            case 2026:
                errMsg = context.getResources().getString(R.string.zm_alert_login_disable_19086);
                break;
            case 1042:
                if (vendor == 11) {
                    errMsg = context.getResources().getString(R.string.zm_alert_disable_sign_up_sms_block_154471);
                } else if (vendor == 21) {
                    errMsg = context.getResources().getString(R.string.zm_alert_disable_sign_up_wechat_block_154471);
                } else if (vendor == 23) {
                    errMsg = context.getResources().getString(R.string.zm_alert_disable_sign_up_alipay_block_154471);
                } else {
                    errMsg = context.getResources().getString(R.string.zm_msg_error_verification_code_109213);
                }
                break;
            case 3084:
                errMsg = context.getResources().getString(R.string.zm_msg_error_verification_code_109213);
                break;
            case 1041:
                errMsg = context.getResources().getString(R.string.zm_input_illegal_sign_in_msg_148333);
                break;
            case 2029:
                errMsg = context.getResources().getString(R.string.zm_alert_disable_signed_in_142165);
                break;
            default:
                errMsg = context.getResources().getString(R.string.zm_alert_auth_error_code_msg, errorCode);
                break;
        }
        return errMsg;
    }

    /**
     * Returns false at once for vendor 1 or for any build target other than 0. Otherwise switching
     * needs three things: PTApp's cloud-switch flag on, the SSO cloud info absent or unlocked, and
     * a cloud list that PTApp fills successfully with at least one entry.
     */
    public static boolean isCloudSwitchEnabled(int vendor) {
        if (vendor == 1 || BuildTargetId.TARGET_ID != 0) {
            return false;
        }
        PTApp zoomApp = PTApp.getInstance();
        ZMNativeSsoCloudInfo ssoCloudInfo = zoomApp.getSSOCloudInfo();
        boolean isSupportCloudSwitch = zoomApp.isEnableCloudSwitch() && (ssoCloudInfo == null || !ssoCloudInfo.isLocked());
        if (isSupportCloudSwitch) {
            // The list is filled only to check that it ends up non-empty; its contents are not
            // used.
            ArrayList<String> cloudList = new ArrayList<>();
            boolean zmLoginListSuccess = zoomApp.getCloudSwitchList(cloudList);
            return zmLoginListSuccess && cloudList.size() > 0;
        }
        // Reached only when isSupportCloudSwitch is false, so this branch always returns false.
        return isSupportCloudSwitch;
    }

    /**
     * Vendor 2 always uses VendorLabels.getGooglePostfix. Any other vendor uses the SSO cloud
     * info's own postfix only when that info exists, its cloud equals the vendor and the postfix
     * is non-empty; otherwise it uses VendorLabels.getPostfix(vendor).
     */
    @NonNull
    public static String getSsoPostFix(int vendor) {
        PTApp zoomApp = PTApp.getInstance();
        ZMNativeSsoCloudInfo ssoCloudInfo = zoomApp.getSSOCloudInfo();
        if (vendor == 2) {
            return VendorLabels.getGooglePostfix();
        } else if (ssoCloudInfo == null || vendor != ssoCloudInfo.getSsoCloud()) {
            return VendorLabels.getPostfix(vendor);
        } else {
            String postFix = ssoCloudInfo.getPostFix();
            if (NullSafe.isEmpty(postFix)) {
                postFix = VendorLabels.getPostfix(vendor);
            }
            return postFix;
        }
    }

    /**
     * Empty labels and the nickname vendors 21, 22 and 23 are returned unmasked. For any other
     * vendor, a missing setting helper gives an empty string rather than the raw label, so no
     * unmasked email is returned when the masking setting cannot be read.
     */
    public static String getMaskedUserLabel(int vendor) {
        String userInfo = getCurrentUserLabel(vendor);
        if (userInfo.isEmpty() || vendor == 23 || vendor == 21
                || vendor == 22) {
            return userInfo;
        }
        PTApp zoomApp = PTApp.getInstance();
        PTSettingHelper settingHelper = zoomApp.getSettingHelper();
        if (settingHelper == null) {
            return "";
        }
        if (!settingHelper.isEnableMaskInfo()) {
            return userInfo;
        }
        String maskedUserInfo = settingHelper.getMaskSensitiveInfo(userInfo);
        return NullSafe.nonNull(maskedUserInfo);
    }

    /**
     * Vendors 21, 22 and 23 show the OAuth nickname, and every other vendor shows the profile
     * email. A missing profile gives an empty string.
     */
    public static String getCurrentUserLabel(int vendor) {
        PTApp zoomApp = PTApp.getInstance();
        PTUserProfile profile = zoomApp.getCurrentUserProfile();
        if (profile == null) {
            return "";
        }
        if (vendor == 23 || vendor == 21
                || vendor == 22) {
            return NullSafe.nonNull(profile.getOauthNickname());
        }
        return NullSafe.nonNull(profile.getEmail());
    }

    /**
     * Records the vendor as current whenever a product helper exists. The SSO URL is written only
     * when the vendor is not the SSO cloud info's own cloud; for that cloud the stored URL is left
     * as it is.
     */
    public static void updateSsoUrl(String ssoUrl, int vendor) {
        ZoomProductHelper zoomProduct = PTApp.getInstance().getZoomProductHelper();
        if (zoomProduct == null) {
            return;
        }
        zoomProduct.setCurrentVendor(vendor);

        PTApp zoomApp = PTApp.getInstance();
        ZMNativeSsoCloudInfo ssoCloudInfo = zoomApp.getSSOCloudInfo();
        if (ssoCloudInfo == null || vendor != ssoCloudInfo.getSsoCloud()) {
            zoomApp.setSSOURL(buildSsoUrl(ssoUrl, true, vendor), vendor);
        }
    }

    public static String buildSsoUrl(String url, boolean isShowPost, int vendor) {
        if (url.trim().length() == 0 && !isShowPost) {
            return "";
        }
        String tmpUrl;
        String keyStr = "https://";
        if (url.startsWith(keyStr)) {
            tmpUrl = new StringBuilder(url)
                    .append(getSsoPostFix(vendor))
                    .toString();
        } else if (url.startsWith("http://")) {
            tmpUrl = new StringBuilder(keyStr)
                    .append(url.substring(7))
                    .append(getSsoPostFix(vendor))
                    .toString();
        } else {
            tmpUrl = new StringBuilder(keyStr)
                    .append(url)
                    .append(getSsoPostFix(vendor))
                    .toString();
        }
        return tmpUrl;
    }

    /**
     * Reverses getSsoPostFix for vendor 2 only: a string equal to VendorLabels.getGooglePostfix
     * maps to 2, and anything else maps to 0. A null url throws.
     */
    public static int getVendorForUrl(String url) {
        if (url.equals(VendorLabels.getGooglePostfix())) {
            return 2;
        }
        return 0;
    }

    /**
     * Clears the saved login state before opening the IM screen, then finishes the current
     * activity. The notification flag selects which IMActivity entry point is used.
     */
    private static void openIMAndFinish(@NonNull ZMActivity zmActivity, boolean isCallFromNotification) {
        LoginSessionHelper.clearLoginState(zmActivity);

        if (isCallFromNotification) {
            IMActivity.showFromNotification(zmActivity);
        } else {
            IMActivity.show(zmActivity);
        }

        zmActivity.finish();
        // Called right after finish so that the slide animation replaces the default exit
        // transition.
        zmActivity.overridePendingTransition(R.anim.zm_slide_in_right,
                R.anim.zm_slide_out_left);
    }

    /**
     * The cast happens before the null check, so a context that is not a ZMActivity throws
     * ClassCastException; only null is ignored.
     */
    public static void showMainActivity(@Nullable Context context, boolean isCallFromNotification) {
        ZMActivity zmActivity = (ZMActivity) context;
        if (zmActivity == null) {
            return;
        }
        openIMAndFinish(zmActivity, isCallFromNotification);

    }

    /**
     * Unlike updateSsoUrl, stores ssoInfo exactly as given, with no https prefix or postfix, and
     * without checking the SSO cloud info.
     */
    public static void setVendorAndUrl(String ssoInfo, int vendor) {
        ZoomProductHelper zoomProduct = PTApp.getInstance().getZoomProductHelper();
        if (zoomProduct == null) {
            return;
        }
        zoomProduct.setCurrentVendor(vendor);
        PTApp.getInstance().setSSOURL(ssoInfo, vendor);
    }

    /**
     * Build target 19 always uses loginZoom, whatever the username looks like. The return value is
     * PTApp's result code, passed back unchanged.
     */
    public static int loginWithPassword(String username, byte[] password, boolean isRememberMe) {
        if (BuildTargetId.TARGET_ID == 19) {
            return PTApp.getInstance().loginZoom(username, password, isRememberMe);
        }
        // eleven-digit numbers starting with 1 sign in as phone numbers with country code 86
        final String PHONE_REG = "^[1][\\d]{10}$";
        // The ^ and $ anchors mean a twelve-digit number or one with a leading + fails to match
        // and falls through to loginZoom.
        if (RegexUtils.matches(PHONE_REG, username)) {
            return PTApp.getInstance().loginWithPhonePasswd("86",
                    username, password, isRememberMe);
        }
        return PTApp.getInstance().loginZoom(
                username, password, isRememberMe);
    }

    /**
     * Busy only when PTApp reports an active call and the conference process is also running;
     * either one alone gives false.
     */
    public static boolean isConfProcessBusy() {
        PTApp ptApp = PTApp.getInstance();
        return ptApp.hasActiveCall() && VideoBoxApplication.getNonNullInstance().isConfProcessRunning();
    }

    /**
     * Looks up the tracked LoginActivity by class name; the instanceof check also covers null when
     * no login screen is open.
     */
    public static void finishLoginActivity() {
        Activity activity = ZMActivity.getActivity(LoginActivity.class.getName());
        if (activity instanceof LoginActivity) {
            activity.finish();
        }
    }

    /**
     * launch sign in screen from web.
     */
    public static void launchLoginFromWeb(PTAppProtos.WebLaunchedToLoginParam launchedToLoginParam) {
        // Builds the info that LoginActivity.show receives: type 4 plus the vanity URL and SNS
        // type from the web parameter. LoginActivity is then shown with the application context.
        AutoLogoffChecker.AutoLogoffInfo autoLogoffInfo = new AutoLogoffChecker.AutoLogoffInfo();
        autoLogoffInfo.type = 4;
        autoLogoffInfo.ssoVanityURL = launchedToLoginParam.getSsoVanityURL();
        autoLogoffInfo.snsType = launchedToLoginParam.getSnsType();
        // Finishing runs before show, so the LoginActivity launched next is not in the stack being
        // finished.
        finishNonConfActivities();
        LoginActivity.show(VideoBoxApplication.getGlobalContext(), false, -1, autoLogoffInfo);
    }

    /**
     * Walks the in-process stack from the last index down to 0 and finishes every non-null
     * activity except ConfActivityNormal instances, so a conference screen stays open.
     */
    private static void finishNonConfActivities() {
        int num = ZMActivity.getInProcessActivityCountInStack();
        if (num > 0) {
            for (int i = num - 1; i >= 0; i--) {
                Activity activity = ZMActivity.getInProcessActivityInStackAt(i);
                if (!(activity instanceof ConfActivityNormal) && activity != null) {
                    activity.finish();
                }
            }
        }
    }

}
