/*
 * Static helpers start activities after checking the intent and target for null, returning quietly
 * when either is null. One variant catches ActivityNotFoundException and reports success as a
 * boolean. Another shows a notification instead when the app is in the background on Android 10 or
 * later.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.utils.ZmOsUtils;

public class ActivityStartHelper {
	private static final String TAG = "ActivityStartHelper";

	public static void startActivityForResult(Fragment fragment, Intent it, int requestCode) {
		if (it == null || fragment == null) {
			return;
		}

		// No exception is caught here, so ActivityNotFoundException reaches the caller.
		fragment.startActivityForResult(it, requestCode);
	}

	public static boolean startActivityForResultSafely(Activity activity, Intent it, int requestCode) {
		if (it == null || activity == null) {
			return false;
		}

		try {
            activity.startActivityForResult(it, requestCode);
            return true;
		} catch (ActivityNotFoundException e) {
		    return false;
        }
	}

	public static void startActivity(Context context, Intent it) {
		if (it == null || context == null) {
			return;
		}

		context.startActivity(it);
	}

	public static void startActivityOrNotify(Context context, Intent it, String content, Object idObj) {
		if (it == null || context == null) {
			return;
		}

		// Android 10 restricts starting activities from the background, so when the app is not in
		// front, a notification carrying the intent is shown instead.
		if (ZmOsUtils.isAtLeastQ()) {
			VideoBoxApplication app = VideoBoxApplication.getNonNullInstance();
			if (!app.isAppInFront()) {
				NotificationMgr.showStartActivityNotification(context, it, content, idObj);

				return;
			}
		}

		// This is reached below Android 10, or when the app is in front.
		context.startActivity(it);
	}
}
