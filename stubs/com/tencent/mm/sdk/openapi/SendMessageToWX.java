package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's SendMessageToWX.
 */
public final class SendMessageToWX {

	private SendMessageToWX() {
	}

	/** scene 0 sends to a chat, 1 posts to the timeline. */
	public static final class Req {
		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
