/*
 * Opens the login screen and carries out the logout flows. showLoginScreen picks between
 * LoginActivity and a configured activity class reached by reflection. The logout methods finish
 * in-process activities, log out through PTApp and relaunch LoginActivity with auto-logoff info, a
 * prefilled name or an error code; they differ in which activities survive and whether logout runs
 * before or after the stack is cleared. The restricted-login helpers turn specific error codes
 * into a message posted through EventDispatcher.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.RestrictedLoginEvent;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.AutoLogoffChecker;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;

import java.lang.reflect.Method;

import app.buildinfo.AppResources;
import us.zoom.androidlib.app.EventDispatcher;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ResourcesUtil;
import us.zoom.androidlib.utils.StringUtil;

/**
 * 登录与退出登录相关的工具方法
 */
public class LoginUtil {

	private static final String TAG = "LoginUtil";

	/**
	 * 配置不使用Zoom登录页时，通过反射显示配置中的登录Activity
	 */
	public static boolean showLoginScreen(Context context,
			boolean autoLogin, int loginType) {
		// The flag defaults to true, so without the resource the built-in screen is used; on the
		// reflective path autoLogin and loginType are not passed on, and an empty class name
		// returns false.
		if (ResourcesUtil
				.getBoolean(context, AppResources.ResourceBools.zm_config_use_zoom_login, true)){
			return LoginActivity.show(context, autoLogin, loginType);
		}else {
			String loginActClsStr = ResourcesUtil
					.getString(context, AppResources.ResourceStrings.zm_config_login_activity);
			if (!StringUtil.isEmptyOrNull(loginActClsStr)) {
				return showLoginActivityByClass(context, loginActClsStr);
			}
		}
		return false;
	}

	private static boolean showLoginActivityByClass(Context context, @NonNull String loginActClsStr) {
		boolean ret = false;
		try {
			Class<?> clsLoginActivity = Class.forName(loginActClsStr);
			// The target needs a public static show(Context) returning boolean, since invoke gets
			// a null receiver; any reflective or invocation failure leaves the result false.
			Method showLoginScreen = clsLoginActivity.getMethod("show", Context.class);
			ret = (boolean)showLoginScreen.invoke(null, context);
		} catch (Exception x) {
		}
		return ret;
	}

	public static void logoutToLoginScreen(final boolean autoLoginToAccount, boolean fromVerifyFailure) {
		AutoLogoffChecker.AutoLogoffInfo info = null;
		// The info object is created even without a saved account, leaving its user name unset;
		// with autoLoginToAccount false, null info is passed on.
		if (autoLoginToAccount) {
			PTAppProtos.ZoomAccount account = PTApp.getInstance().getSavedZoomAccount();
			info = new AutoLogoffChecker.AutoLogoffInfo();
			if (account != null) {
				info.userName = account.getUserName();
			}
		}

		Activity topActivity = ZMActivity.getFrontActivity();
		// When login is already in front, only the logout happens: nothing is finished and no new
		// login screen is launched.
		if (topActivity instanceof LoginActivity) {
			PTApp.getInstance().logout(0);
			return;
		}

		int count = ZMActivity.getInProcessActivityCountInStack();
		if (count > 0) {
			// Walks from the newest index down, finishing everything except the front activity,
			// which is kept to launch the login screen below.
			for (int i = count - 1; i >= 0; i--) {
				Activity activity = ZMActivity.getInProcessActivityInStackAt(i);
				if (activity != null && topActivity != activity) {
					activity.finish();
				}
			}
		}
		PTApp.getInstance().logout(0);
		PTApp.getInstance().setNeedToReturnToMeetingOnResume(fromVerifyFailure);

		if (topActivity != null) {
			LoginActivity.show(topActivity, false, 0, info);
			topActivity.finish();
		} else {
			LoginActivity.show(VideoBoxApplication.getGlobalContext(), false, 0, info);
		}
	}

	public static void logoutWithPrefillName(@Nullable String prefillName, boolean fromVerifyFailure) {
		Activity topActivity = ZMActivity.getFrontActivity();
		if (topActivity instanceof LoginActivity) {
			PTApp.getInstance().logout(0);
			return;
		}
		int count = ZMActivity.getInProcessActivityCountInStack();
		if (count > 0) {
			for (int i = count - 1; i >= 0; i--) {
				Activity activity = ZMActivity.getInProcessActivityInStackAt(i);
				if (activity != null && topActivity != activity) {
					activity.finish();
				}
			}
		}
		PTApp.getInstance().logout(0);
		PTApp.getInstance().setNeedToReturnToMeetingOnResume(fromVerifyFailure);

		if (topActivity != null) {
			LoginActivity.showWithPrefillName(topActivity, false, 0, prefillName);
			topActivity.finish();
		} else {
			LoginActivity.showWithPrefillName(VideoBoxApplication.getGlobalContext(), false, 0, prefillName);
		}
	}

	/**
	 * Show error tip when restricted login
	 *
	 * @return if the tip shown
	 */
	public static boolean showRestrictedLoginTip(int errorCode, boolean isUseZoomDomian) {
		// Codes other than the listed ones return false and post nothing; for 6001 the message may
		// be null when no restricted domain format is set.
		String msg = "";
		boolean showTip = true;
		switch (errorCode) {
			case 6001:
				msg = getRestrictedLoginDomainMessage();
				break;
			case 6002:
			case 6003:
				msg = VideoBoxApplication.getNonNullInstance().getString(AppResources.ResourceStrings.zm_restricted_login_web_start_129757);
				break;
			case 6005:
				msg = VideoBoxApplication.getNonNullInstance().getString(AppResources.ResourceStrings.zm_restricted_email_login_129757);
				break;
			default:
				showTip = false;
		}
		// A recognised code returns true even when isUseZoomDomian suppresses the event.
		if (showTip && !isUseZoomDomian) {
			RestrictedLoginEvent event = new RestrictedLoginEvent(RestrictedLoginEvent.class.getName(), msg);
			EventDispatcher.getInstance().post(event);
		}
		return showTip;
	}

	@Nullable
	public static String getRestrictedLoginDomainMessage() {
		String fmtRestrictedLoginDomian = PTApp.getInstance().getFmtRestrictedLoginDomain();
		if (StringUtil.isEmptyOrNull(fmtRestrictedLoginDomian)) {
			return null;
		}
		// For example "a.com&b.com" becomes "a.com,b.com" before being inserted into the resource
		// message.
		fmtRestrictedLoginDomian = fmtRestrictedLoginDomian.replace("&", ",");
		return String.format(
				VideoBoxApplication.getNonNullInstance().getString(AppResources.ResourceStrings.zm_require_sign_with_company_message_129757),
				fmtRestrictedLoginDomian);
	}

	public static void logoutWithError(int errorCode) {
		AutoLogoffChecker.AutoLogoffInfo info = new AutoLogoffChecker.AutoLogoffInfo();
		info.type = 3;
		info.errorCode = errorCode;

		// Here logout runs before the stack is cleared, and ConfActivityNormal instances are kept
		// while every other activity, the front one included, is finished.
		PTApp.getInstance().logout(0);
		int count = ZMActivity.getInProcessActivityCountInStack();
		if (count > 0) {
			for (int i = count - 1; i >= 0; i--) {
				Activity activity = ZMActivity.getInProcessActivityInStackAt(i);
				if (!(activity instanceof ConfActivityNormal) && activity != null) {
					activity.finish();
				}
			}
		}
		LoginActivity.show(VideoBoxApplication.getGlobalContext(), false, -1, info);
	}
}
