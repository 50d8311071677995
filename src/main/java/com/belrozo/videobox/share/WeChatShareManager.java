/*
 * A single shared object wraps the WeChat SDK. init reads the WeChat app id, creates an IWXAPI and
 * registers the app, storing the result in registered. shareText and shareWebpage each wrap their
 * content in a WXMediaMessage inside a SendMessageToWX.Req and send it through the api. Both
 * return early unless registration succeeded, so init must run first. isAvailable also requires
 * WeChat to be installed and to support the API.
 */
package com.belrozo.videobox.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.buildinfo.AppResources;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import us.zoom.androidlib.utils.NullSafe;

public class WeChatShareManager {
	
	private static WeChatShareManager instance;
	private IWXAPI api;
	private boolean registered = false;
	private String appId;
	
	private WeChatShareManager() {
	}

	public synchronized static WeChatShareManager getInstance() {
	    if (instance == null) {
	        instance = new WeChatShareManager();
	    }
	    return instance;
	}
	
	public void init(Context context) {
		appId = getAppId(context);
		if (NullSafe.isEmptyOrNull(appId)) {
			return;
		}
		// A new api is created on every init and replaces the previous one. An empty app id
		// returns first and leaves the old api and flag in place.
		api = WXAPIFactory.createWXAPI(context, appId, true);
		registered = api.registerApp(appId);
	}
	
	public boolean isRegistered() {
		return registered;
	}
	
	public boolean isShareAvailable(Context context) {
		instance.init(context);
		// Sharing counts as available only if registration succeeded and WeChat is installed and
		// supports the API.
		return instance.isRegistered() && instance.isAvailable();
	}
	
	public static String getAppId(Context context) {
		return context.getString(AppResources.string.zm_config_wechat_app_id);
	}

	public void shareText(String text, String desc) {
		if (!registered) {
			return;
		}
		WXTextObject textObject = new WXTextObject();
		textObject.text = text;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObject;
		msg.description = desc;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id is the current time in milliseconds, so two requests made in the same
		// millisecond share an id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
	
		api.sendReq(req);
	}
	
	public void shareWebpage(Context context, String title, String desc, String link) {
		if (!registered) {
			return;
		}

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = link;
		WXMediaMessage msg = new WXMediaMessage(webpage);

		msg.title = title;
		msg.description = desc;

		// The launcher icon is decoded again on each call to serve as the link thumbnail.
		Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
				AppResources.drawable.zm_launcher);
		msg.setThumbImage(thumb);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		
		api.sendReq(req);
	}

	public boolean isAvailable() {
		// The result is false if the app is not registered, if WeChat is not installed, or if
		// WeChat is installed without API support.
		boolean available = registered;
		if (registered) {
			if (api.isWXAppInstalled()) {
				if (!api.isWXAppSupportAPI()) {
					available = false;
				}
			} else {
				available = false;
			}
		}
		return available;
	}
	
}
