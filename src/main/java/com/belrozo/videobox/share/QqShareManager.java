/*
 * A single shared object wraps the Tencent QQ SDK for sharing links. init reads the QQ app id from
 * resources and creates one Tencent handle, which is kept in a static field. shareToQq builds the
 * share parameters through doShare and hands them to that handle, and onActivityResult passes
 * activity results back to the SDK. Until init has created the handle, both shareToQq and
 * onActivityResult return without doing anything. The listeners given to the SDK ignore cancel,
 * complete and error.
 */
package com.belrozo.videobox.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.buildinfo.AppResources;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import us.zoom.androidlib.utils.NullSafe;

public class QqShareManager {
	
	private static QqShareManager instance;
	private Context context = null;
	/**
	 * The handle is static and is created only while it is null, so a later init with another app
	 * id keeps the first handle.
	 */
	private static Tencent tencent;
	private boolean registered = false;
	private String appId;
	
	private QqShareManager() {
	}

	/**
	 * The singleton is created lazily under the class lock, so concurrent first calls get the same
	 * object.
	 */
	public synchronized static QqShareManager getInstance() {
	    if (instance == null) {
	        instance = new QqShareManager();
	    }
	    return instance;
	}
	
	/**
	 * Stores the application context and builds the Tencent handle at most once. An empty app id
	 * returns early and leaves registered and the handle unchanged.
	 */
	public void init(Context context) {
		// The application context is stored instead of the caller's context, so no Activity is
		// kept alive by the singleton.
		this.context = context.getApplicationContext();
		appId = getAppId(context);
		if (NullSafe.isEmptyOrNull(appId)) {
			return;
		}
		if (tencent == null) {
			tencent = Tencent.createInstance(appId, context.getApplicationContext());
		}
		if (tencent == null) {
			registered = false;
		} else {
			registered = true;
		}
	}
	
	public boolean isRegistered() {
		return registered;
	}
	
	public boolean isShareAvailable(Context context) {
		// init runs again on every check, so the result follows the current app id resource. With
		// an empty id, registered keeps its earlier value.
		instance.init(context);
		return instance.isRegistered();
	}
	
	public static String getAppId(Context context) {
		return context.getString(AppResources.string.zm_config_qq_app_id);
	}
	
	public void shareToQq(Context context, String summary, String targetUrl) {
		if (tencent == null) {
			return;
		}
		String imageUrl = "";
		String title = context.getString(AppResources.string.zm_app_name);
		String appName = context.getString(AppResources.string.zm_app_name);

		// The context is cast to Activity, so a non-Activity context throws here. The title and
		// appName are both read from the app name string.
		doShare((Activity) context, tencent, title, targetUrl, appName, 
				summary, imageUrl, 1, 
				0, new IUiListener() {

					@Override
					public void onCancel() {
					}

					@Override
					public void onComplete(Object response) {
					}

					@Override
					public void onError(UiError error) {
					}
		});
	}

	private void doShare(final Activity activity, Tencent tencentInstance,
			String title, String targetUrl, String appName, String summary,
			String imageUrl, int requestType, int additionalFlag,
			IUiListener listener) {
		final Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("targetUrl", targetUrl);
		params.putString("summary",
				summary);
		params.putString("imageUrl",
				imageUrl);
		params.putString("appName",
				appName);
		params.putInt("req_type",
				requestType);
		params.putInt("cflag",
				additionalFlag);
		// The handle is checked again because doShare receives it as a parameter rather than
		// reading the field.
		if (tencentInstance != null) {
			tencentInstance.shareToQQ(activity, params, listener);
		}
	}
	
	public Tencent getTencent() {
		return tencent;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (tencent == null) {
			return;
		}
		// The host activity must forward its results here for the SDK to finish the share flow.
		// Every outcome is ignored.
		Tencent.onActivityResultData(requestCode,
				resultCode, data, new IUiListener() {
					@Override
					public void onCancel() {
					}

					@Override
					public void onComplete(Object response) {
					}

					@Override
					public void onError(UiError error) {
					}
		});
	}
	
}
