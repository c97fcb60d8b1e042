/*
 * Fetches an OAuth request token for the web-view activity and reports through its handler. A
 * reply containing "code" is an error, whose number from the first parameter is sent as arg1 with
 * what 1. Otherwise the first two parameters become secret and openId, an authorize URL built from
 * oauth_token is stored in token, and 1 is sent. Any exception sends 2.
 */
package com.youku.paike;

import android.os.Message;

import com.youku.paike.qqauth.QqAuthClient;

import java.util.HashMap;

final class QWeiboTokenRunnable implements Runnable {

	QWeiboTokenRunnable(ActivityQWeiboWebView activity) {
		webView = activity;
	}

	@Override
	public void run() {
		try {
			new QqAuthClient();
			String s = QqAuthClient.fetchRequestToken("https://open.t.qq.com/cgi-bin/request_token");
			// Replies without "&" or containing oauth_problem=timestamp_refused send no message at
			// all.
			if (s != null && s.indexOf("&") != -1)
				if (s == null || !s.contains("oauth_problem=timestamp_refused")) {
					// A "code" answer carries an error code in its first parameter
					if (s.contains("code")) {
						Message message = Message.obtain();
						message.arg1 = Integer.parseInt(s.split("&")[0].split("=")[1]);
						message.what = 1;
						webView.handler.sendMessage(message);
					} else {
						String parts[] = s.split("&");
						webView.secret = parts[0].split("=")[1];
						webView.openId = parts[1].split("=")[1];
						HashMap params = new HashMap<String, String>();
						params.put(
								"oauth_token", webView.secret);
						new QqAuthClient();
						webView.token = QqAuthClient.buildTokenUrl("https://open.t.qq.com/cgi-bin/authorize",
								params);
						webView.handler.sendEmptyMessage(1);
					}
				}
		} catch (Exception exception) {
			webView.handler.sendEmptyMessage(2);
			exception.printStackTrace();
		}
	}

	final ActivityQWeiboWebView webView;
}
