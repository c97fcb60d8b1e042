/*
 * Runs on a worker thread to finish an OAuth exchange. It reads the token and verifier from the
 * callback query string and builds a signed access-token URL with the activity's secret. It then
 * parses that result as query parameters and stores the token, openid and token secret in static
 * Youku fields. Finally it signals the activity's handler with codes that depend on whether the
 * flow started from settings.
 */
package com.youku.paike;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import com.youku.paike.oauth.OAuthSigner;

final class QQAccessTokenThread extends Thread {
	final OAuthWebViewClient host;
	final String queryString;

	QQAccessTokenThread(OAuthWebViewClient client, String queryString) {
		host = client;
		this.queryString = queryString;
	}

	@Override
	public final void run() {
		Map<String, String> requestTokenResponseMap = ActivityQQOAuthWebView
				.parseQueryParams(queryString);
		String accessUrl = null;
		OAuthSigner oauth = new OAuthSigner();
		try {
			accessUrl = OAuthSigner.buildSignedUrl(
					"http://open.z.qq.com/moc/oauth_access_token",
					(String) requestTokenResponseMap.get("oauth_token"),
					host.activity.secret,
					(String) requestTokenResponseMap.get("oauth_vericode"));
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A signing exception leaves accessUrl null, so nothing is stored and no message is sent.
		if (accessUrl != null && !"".equals(accessUrl)) {
			Map<String, String> accessTokenResponseMap = ActivityQQOAuthWebView
					.parseQueryParams(accessUrl);
			if (accessTokenResponseMap != null) {
				Youku.qqToken = accessTokenResponseMap.get("oauth_token");
				Youku.qqOpenId = (String) accessTokenResponseMap.get("openid");
				Youku.qqSecret = (String) accessTokenResponseMap
						.get("oauth_token_secret");
				if (!host.activity.fromSetting)
					host.activity.handler.sendEmptyMessage(100);
				else {
					host.activity.handler.sendEmptyMessage(1600);
					host.activity.handler.sendEmptyMessage(host.activity
							.addConnection());
				}
			}
		}
	}
}
