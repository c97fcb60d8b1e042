package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's WXVideoObject: a video shared by its page URL.
 */
public final class WXVideoObject {

	public String videoUrl;
}
