package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's IWXAPI (WeChat is another program): only the members the app
 * calls. WXAPIFactory gives the one implementation.
 */
public interface IWXAPI {

	/** True when the WeChat package is installed. */
	boolean registerApp(String appId);

	boolean isInstalled();

	/** The installed WeChat's API level (its versionCode), 0 when it is not installed. */
	int getApiLevel();

	boolean isApiSupported();

	/** Hands the request on to WeChat as an intent; false when WeChat is not installed. */
	boolean sendReq(SendMessageToWX.Req req);
}
