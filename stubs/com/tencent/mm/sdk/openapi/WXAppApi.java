package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the WeChat SDK's API object. WeChat counts as installed only when the package
 * manager knows the package "com.tencent.mm" (a run installs it in Robolectric's package manager);
 * a sent request goes to that package as an intent with the message in its extras.
 */
final class WXAppApi implements IWXAPI {

	static final String WECHAT_PACKAGE = "com.tencent.mm";
	static final String ACTION_SEND = "com.tencent.mm.sdk.openapi.SEND_MESSAGE";

	private final Context context;
	private String appId;

	WXAppApi(Context context, String appId) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.appId = appId;
	}

	private PackageInfo getWeChatPackage() {
		try {
			return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public boolean registerApp(String appId) {
		this.appId = appId;
		return isInstalled();
	}

	public boolean isInstalled() {
		return getWeChatPackage() != null;
	}

	public int getApiLevel() {
		PackageInfo info = getWeChatPackage();
		return info == null ? 0 : info.versionCode;
	}

	public boolean isApiSupported() {
		return getApiLevel() > 0;
	}

	public boolean sendReq(SendMessageToWX.Req req) {
		if (!isInstalled() || req == null || req.message == null) {
			return false;
		}
		Intent intent = new Intent(ACTION_SEND);
		intent.setPackage(WECHAT_PACKAGE);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("appId", appId);
		intent.putExtra("transaction", req.transaction);
		intent.putExtra("scene", req.scene);
		intent.putExtra("title", req.message.title);
		intent.putExtra("description", req.message.description);
		intent.putExtra("thumbData", req.message.thumbData);
		if (req.message.mediaObject != null) {
			intent.putExtra("videoUrl", req.message.mediaObject.videoUrl);
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
