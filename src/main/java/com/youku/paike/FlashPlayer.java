/*
 * Plays one video full screen in a WebView by loading the web Flash player page for the id passed
 * in the intent extras. onCreate copies the session cookie into the WebView cookie store before
 * loading, so the player request carries the user's session. The pause and resume callbacks pause
 * and resume the WebView's timers and its own callbacks, and a finishing pause blanks the page.
 */
package com.youku.paike;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.paike.x86.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FlashPlayer extends Activity {
	WebView webView;
	TextView loadingText;
	View progressBar;

	private String vid;
	String password;

	/**
	 * Calls a public no-argument WebView method by name through reflection; if the method is
	 * missing or the call fails, the exception is swallowed and nothing happens.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				Method m = WebView.class.getMethod(methodName);
				m.invoke(webView);
			} catch (NoSuchMethodException | IllegalAccessException
					| InvocationTargetException e) {
			}
		}
	}

	@Override
	protected void onCreate(Bundle state) {
		// The fullscreen flag is set before setContentView so the first layout already lacks the
		// status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(state);

		this.setContentView(R.layout.flashplayer);

		try {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent = getIntent();
		vid = intent.getStringExtra("vid");
		password = intent.getStringExtra("password");

		// Without a video id there is nothing to load, so the activity closes at once.
		if (vid == null || vid.equals("")) {
			finish();
			return;
		}

		String key = "?isAutoPlay=true&isShowRelatedVideo=false&partnerid=YOUR_PARTNER_ID";
		String flashUrl = "http://player.youku.com/player.php/sid/" + vid
				+ "/v.swf" + key;

		CookieSyncManager cookieSyncManager = CookieSyncManager
				.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Cookie writes reach the WebView only after the sync that follows.
		cookieManager.setCookie("http://youku.com", AppConfig.getSessionCookie());
		cookieSyncManager.sync();

		webView = (WebView) findViewById(R.id.webView);
		progressBar = findViewById(R.id.progressBar);
		loadingText = (TextView) findViewById(R.id.loading);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webView.setBackgroundColor(0x00000000);
		webView.setBackgroundResource(R.drawable.flashplayer_bg);

		webView.setWebViewClient(new FlashWebViewClient(this));

		webView.loadUrl(flashUrl);
		webView.requestFocus();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// On one device model the WebView is never destroyed; everywhere else it is released here.
		if (!Youku.deviceModel.equals("Lenovo+S2-38AH0")) {
			if (webView != null)
				webView.destroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// pauseTimers pauses timers for all WebViews in the process, not only this one.
		webView.pauseTimers();
		if (isFinishing()) {
			// When the activity is finishing, a blank page and an empty content view stop the
			// player before teardown.
			webView.loadUrl("about:blank");
			setContentView(new FrameLayout(this));
		}
		invokeWebViewMethod("onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.resumeTimers();
		invokeWebViewMethod("onResume");
	}
}
