/*
 * Gets an OAuth request token from the QQ endpoint, stores the token and secret on the activity,
 * and builds the authorize URL into lastMessage. Results reach the activity only as handler
 * messages: 1500 when the URL is ready, 1503 with the server's error code in arg1, and 1501 when
 * signing or I/O throws.
 */
package com.youku.paike;

import android.os.Message;

import com.youku.paike.oauth.CallbackUrlBuilder;
import com.youku.paike.oauth.OAuthRequester;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

final class QQOAuthRequestRunnable implements Runnable {
	final ActivityQQOAuthWebView activity;

	QQOAuthRequestRunnable(ActivityQQOAuthWebView activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			new OAuthRequester();
			String response = OAuthRequester
					.fetchWithOAuth("http://open.z.qq.com/moc/oauth_request_token");
			// A null response, or one with no '&' between parameters, ends the run without sending
			// any message.
			if (null == response || response.indexOf("&") == -1) return;
			// an error response carries its code as the first parameter
			if (response.contains("code")) {
				Message message = Message.obtain();
				String[] result = response.split("&");
				// For a response such as "code=3&msg=x", the first pair splits to "3", so arg1
				// becomes 3.
				message.arg1 = Integer.parseInt(result[0].split("=")[1]);
				message.what = 1503;
				activity.handler.sendMessage(message);
				return;
			}
			String[] result = response.split("&");
			// For "oauth_token=abc&oauth_token_secret=def", the token becomes "abc" and the secret
			// "def"; the values are taken by position, not by key name.
			activity.token = result[0].split("=")[1];
			activity.secret = result[1].split("=")[1];
		} catch (InvalidKeyException e) {
			activity.handler.sendEmptyMessage(1501);
			e.printStackTrace();
			return;
		} catch (NoSuchAlgorithmException e) {
			activity.handler.sendEmptyMessage(1501);
			e.printStackTrace();
			return;
		} catch (IOException e) {
			activity.handler.sendEmptyMessage(1501);
			e.printStackTrace();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("oauth_token", activity.token);
		try {
			new CallbackUrlBuilder();
			activity.lastMessage = CallbackUrlBuilder.buildCallbackUrl(
					"http://open.z.qq.com/moc/oauth_authorize", params);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// If building the URL throws, lastMessage keeps whatever value it had before, and 1500 is
		// sent only if that value is non-null.
		if(activity.lastMessage != null)
		activity.handler
				.sendEmptyMessage(1500);

	}
}
