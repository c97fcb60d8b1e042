package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's WXMediaMessage: the shared message.
 */
public final class WXMediaMessage {

	public WXVideoObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXVideoObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
