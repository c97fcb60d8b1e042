/*
 * Hosts a WebView login page for a Tudou account and turns the server's reply into local login
 * state. onCreate wipes cookies and cache, sets up the WebView and starts RequestTokenTask on a
 * new thread. loginWithAccount posts the token fields held in static fields of Youku and maps each
 * HTTP and JSON outcome to an integer code, which it also keeps in loginResult. On a fresh login
 * it logs out the previous account, saves the returned cookies and user details, and sends refresh
 * broadcasts. When opened from settings, a server code of -2 makes bindSinaAccount attach the
 * account to the current user instead. clearWebData and onDestroy remove web data again when the
 * page closes.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.ProgressBar;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.x86.R;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActivityTudouWebView extends Activity {

	// Handles the result codes sent by the login threads
	Handler handler;

	// WebView showing the login page
	WebView webView;

    /**
     * Read from the "isFromSetting" extra in onCreate; when true, a successful login leaves the
     * stored session untouched, and a -2 failure switches to binding.
     */
    public boolean fromSetting = false; // 来自设置界面


	String cookie = "";
	String response = "";
	String errorText = "";

	// Result code of the last login or bind request
	private int loginResult;

	// ProgressBar
	ProgressBar progressBar;

	int pendingCode = 0;
	/**
	 * Set to true in onCreate just before the WebView cache is cleared.
	 */
	boolean cacheCleared = false;

	/**
	 * Intent extras captured in onCreate; null when the intent carries none.
	 */
	Bundle extras;

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	BroadcastReceiver loginReceiver;

	/**
	 * Creating the handler here means it exists before onCreate starts the token thread and before
	 * clearWebData posts 1700 to it.
	 */
	public ActivityTudouWebView() {
		handler = new TudouMessageHandler(this);
	}

	/**
	 * Splits the query part of a URL into a key/value map.
	 */
	static Map<String, String> parseUrlParams(String url) {
		// Takes the text after the first '?'; with no '?', indexOf gives -1, so the whole string
		// is parsed. For example "p?x=1&y&z=a=b" gives x→"1", y→"", z→"a". A repeated key keeps
		// its last value, and an empty string yields one entry "" → "".
		String[] pairs = url.substring(url.indexOf("?") + 1).split("&");
		Map<String, String> params;
		if (pairs == null) {
			params = null;
		} else {
			params = new HashMap<String, String>();
			for (String pair : pairs) {
				String[] keyValue = pair.split("=");
				params.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
			}
		}
		return params;
	}

	/**
	 * Background method: posts the Tudou login request and handles the JSON result
	 * 
	 * @return the resulting message code
	 */
	final int loginWithAccount() {
		try {
			// Values are joined without URL encoding, and queryParams is appended as-is, so it
			// must carry its own leading '&'.
			String postData = "pid=" + Youku.marketChannel + "&token=" + Youku.tudouToken
					+ "&openid=" + Youku.tudouOpenId + "&secret=" + Youku.tudouSecret + "&type=8"
					+ "&guid=" + Youku.guid + "&showconn=1"
					+ Youku.queryParams;

			// Create URL connection
			URL url = new URL("http://api.example/user/connection/login");
			URLConnection urlConn = url.openConnection();
			// A connect or read timeout after 20 seconds surfaces as an IOException, which the
			// catch below maps to 1508.
			urlConn.setConnectTimeout(20000);
			urlConn.setReadTimeout(20000);
			HttpURLConnection httpConn = (HttpURLConnection) urlConn;
			// Set the connection parameters
			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("POST");
			httpConn.setDoInput(true);
			httpConn.setDoOutput(true);
			httpConn.setUseCaches(false);
			httpConn.setRequestProperty("User-agent", Youku.userAgent);
			// Connect to server
			httpConn.connect();
			// Write data to the connection stream
			DataOutputStream out = new DataOutputStream(
					httpConn.getOutputStream());
			// writeBytes sends only the low byte of each char, so the body goes out as single-byte
			// text.
			out.writeBytes(postData);
			out.flush();
			out.close();

			int response = 0;
			// 200 parses the body, 400 parses the error body for a failure code, and any other
			// status returns 1501.
			response = httpConn.getResponseCode();
			String log = "=======Login_Sina====response======" + response;
			if (response == HttpURLConnection.HTTP_OK) {
				String jsonstring = JsonUtils.readStream(httpConn
						.getInputStream());
				String log_rec = "===TUDOU登录==jsonstring====="
						+ jsonstring;
				JSONObject innerJsonObject = new JSONObject(jsonstring);
				String status = JsonUtils.getStringField(innerJsonObject,
						"status");
				// Any status other than "success" returns 1501 at once, before any local state
				// changes.
				if (status.equals("success")) {
					loginResult = 1500;
				} else {
					loginResult = 1501;
					return loginResult;
				}
				// Runs only for a fresh login; from settings the method just returns 1500. The
				// offline report for the current user id is sent before the account is logged out.
				if (!fromSetting) {
					// 第一时间报下线
					if (!TextUtils.isEmpty(AppConfig.getUserId())) {
						UserStatusReporter.reportOffline(AppConfig.getUserId(),
								StatEvent.SWITCH_ACCOUNT_LOGOUT);
					}
					com.youku.paike.account.AccountManager
							.logout(ActivityTudouWebView.this);
					StringBuffer setCookie = new StringBuffer();
					// Starts at index 1 because index 0 is the status line, whose key is null and
					// would end the loop at once; the loop stops at the first null key.
					for (int i = 1;; i++) {
						String headerName = httpConn.getHeaderFieldKey(i);
						if (headerName == null)
							break;
						String cookieKey = new StringBuffer(headerName)
								.toString();
						String cookie = "COOKIE" + "::" + cookieKey + "->"
								+ httpConn.getHeaderField(i);
						if (cookieKey.equalsIgnoreCase("set-cookie")) {
							// Each full Set-Cookie value is appended with a trailing ';'. Headers
							// "A=1; Path=/" and "YOUKUSESSID=x; Path=/" build "A=1;
							// Path=/;YOUKUSESSID=x; Path=/;", and the session cookie is saved as
							// "YOUKUSESSID=x".
							setCookie.append(httpConn.getHeaderField(i) + ";");
							String cookieSeg = httpConn.getHeaderField(i);
							// keep only the name=value part of the cookie
							int segEnd = cookieSeg.indexOf(";");
							// A header with no ';' is kept whole.
							if (segEnd >= 0)
								cookieSeg = cookieSeg.substring(0, segEnd);
							if (cookieSeg.contains("YOUKUSESSID"))
								AppConfig.setSessionCookie(cookieSeg);
						}
					}
					AppConfig.setCookie(setCookie.toString());
					// Drops the single trailing ';' added after the last header; skipped when no
					// Set-Cookie header was found.
					if (AppConfig.getCookie() != null
							&& AppConfig.getCookie().length() > 0)
						AppConfig
								.setCookie(AppConfig.getCookie()
										.substring(
												0,
												AppConfig.getCookie()
														.length() - 1));
					// The logged-in and bound flags are set before "results" is read. A missing
					// results, userid or username throws a JSONException, which the generic catch
					// turns into 1508 after these flags are already set.
					AppConfig.setLoggedIn(true);
					AppConfig.setTudouBound(true);
					// complete login, save local account information and some
					// other user information
					JSONObject users = innerJsonObject.getJSONObject("results");
					AppConfig.setUserId(users.getString("userid"));
					AppConfig.setUserName(users.getString("username"));
					AppConfig.setUserHash(JsonUtils.getStringField(users,
							"userhash"));
					AppConfig.setLoginAccount(AppConfig.getUserName());
					AppPrefs.setStringPref("uid", AppConfig.getUserId());// uid
					AppPrefs.setStringPref("loginAccount",
							AppConfig.getUserName()); // Account Username
					AppPrefs.setStringPref("username",
							AppConfig.getUserName());
					new UserInfoCache().setUserName(AppConfig.getUserName());
					new UserInfoCache().saveUser(AppConfig.getUserName(),
							AppConfig.getUserId(), AppConfig.getUserHash(),
							AppConfig.getLoginAccount());
					AppPrefs.setStringPref("userhash",
							AppConfig.getUserHash()); // userhash

                    Activity_Login.handleConnections(innerJsonObject);

					// "finish_welcome" is the action ActivityWelcome registers for in its
					// onCreate.
					Youku.appContext.sendBroadcast(new Intent("com.youku.paike.all_refresh"));
					Youku.appContext.sendBroadcast(new Intent("com.youku.paike.finish_welcome"));

					UserStatusReporter.reportOnline(AppConfig.getUserId(), LoginReason.BUTTON_LOGIN);
				}
			} else if (response == HttpURLConnection.HTTP_BAD_REQUEST) {
				String jsonstring = JsonUtils.readStream(httpConn
						.getErrorStream());
				String log_rec = "===!!!!!!!!!==jsonstring====="
						+ jsonstring;
				JSONObject innerJsonObject = new JSONObject(jsonstring);
				// Unlike the success path, getString throws when "status" is absent, which ends up
				// as 1508.
				String status = innerJsonObject.getString("status");
				if (status.equals("failed")) {
					if (innerJsonObject.getInt("code") == 0) {
						loginResult = 1501;
						return loginResult;
					} else if (innerJsonObject.getInt("code") == -1) {
						loginResult = 1502;
						return loginResult;
					} else if (innerJsonObject.getInt("code") == -2) {
						loginResult = 1503;
						if (fromSetting) {
							// bind the account to the current user instead
							loginResult = bindSinaAccount();
						}
						return loginResult;
					} else {
						loginResult = 1501;
						return loginResult;
					}
				}
			} else {
				loginResult = 1501;
				return loginResult;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			loginResult = 1501;
			return loginResult;
		} catch (IOException e) {
			e.printStackTrace();
			loginResult = 1508;
			return loginResult;
		} catch (Exception e) {
			e.printStackTrace();
			loginResult = 1508;
			return loginResult;
		}

		// Reached with 1500 after a successful login, or with loginResult unchanged from an
		// earlier call (initially 0) when a 400 reply's status is not "failed".
		return loginResult;
	}

	/**
	 * Posts the same fields as the login, without showconn, to the add endpoint, and sends the
	 * stored cookie so the server can tie the account to the current session. Success sets the
	 * bound flag and push mode 3 and gives 1505. A -1 code gives 1502 and -2 gives 1507. Every
	 * other failure, including all exceptions, gives 1506, so this method never returns 1508.
	 */
	final int bindSinaAccount() {
		try {
			String postData = "pid=" + Youku.marketChannel + "&token=" + Youku.tudouToken
					+ "&openid=" + Youku.tudouOpenId + "&secret=" + Youku.tudouSecret + "&type=8"
					+ "&guid=" + Youku.guid + Youku.queryParams;

			// Create URL connection
			URL url = new URL("http://api.example/user/connection/add");
			URLConnection urlConn = url.openConnection();
			urlConn.setConnectTimeout(20000);
			urlConn.setReadTimeout(20000);
			HttpURLConnection httpConn = (HttpURLConnection) urlConn;
			// Set the connection parameters
			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("POST");
			httpConn.setDoInput(true);
			httpConn.setDoOutput(true);
			httpConn.setUseCaches(false);
			// Uses the cookie saved by an earlier login; the call made from settings does not
			// refresh it first.
			httpConn.setRequestProperty("Cookie", AppConfig.getCookie());
			httpConn.setRequestProperty("User-agent", Youku.userAgent);
			// Connect to server
			httpConn.connect();
			// Write data to the connection stream
			DataOutputStream out = new DataOutputStream(
					httpConn.getOutputStream());
			out.writeBytes(postData);
			out.flush();
			out.close();

			int response = 0;
			response = httpConn.getResponseCode();
			String log = "bindSina response======" + response;
			if (response == HttpURLConnection.HTTP_OK) {
				String jsonstring = JsonUtils.readStream(httpConn
						.getInputStream());
				JSONObject innerJsonObject = new JSONObject(jsonstring);
				String status = JsonUtils.getStringField(innerJsonObject,
						"status");
				if (status.equals("success")) {
					AppConfig.setTudouBound(true);
					AppConfig.setTudouPushMode(3);
					loginResult = 1505;
				} else {
					loginResult = 1506;
					return loginResult;
				}
			} else if (response == HttpURLConnection.HTTP_BAD_REQUEST) {
				String jsonString = JsonUtils.readStream(httpConn
						.getErrorStream());
				String log_rec = "==========jsonString======!!!!!!!!==="
						+ jsonString;
				JSONObject innerJsonObject = new JSONObject(jsonString);
				// Get the status:
				String status = innerJsonObject.getString("status");
				if (status.equals("failed")) {
					if (innerJsonObject.getInt("code") == 0) {
						loginResult = 1506;
						return loginResult;
					} else if (innerJsonObject.getInt("code") == -1) {
						loginResult = 1502;
						return loginResult;
					} else if (innerJsonObject.getInt("code") == -2) {
						loginResult = 1507;
						return loginResult;
					} else {
						loginResult = 1506;
						return loginResult;
					}
				}
			} else {
				loginResult = 1506;
				return loginResult;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			loginResult = 1506;
			return loginResult;
		} catch (IOException e) {
			e.printStackTrace();
			loginResult = 1506;
			return loginResult;
		} catch (Exception e) {
			e.printStackTrace();
			loginResult = 1506;
			return loginResult;
		}

		// Reached only after a success (1505) or a 400 reply whose status is not "failed".
		return loginResult;
	}

	/**
	 * Clears the web view's cookies, files and saved passwords
	 */
	final void clearWebData() {
		// If any step throws, the remaining steps and the 1700 message are skipped and only a
		// stack trace is printed.
		try {
			CookieManager.getInstance().removeAllCookie();
			CookieManager.getInstance().removeExpiredCookie();
			CookieManager.getInstance().removeSessionCookie();
			// fileList lists every file in the app's private files directory, so all of them are
			// deleted, not just WebView data.
			String[] fileList = fileList();
	        for (String fileName : fileList) {
	            deleteFile(fileName);
	        }
			WebViewDatabase.getInstance(this).clearUsernamePassword();
			WebViewDatabase.getInstance(this).clearHttpAuthUsernamePassword();
			handler.sendEmptyMessage(1700);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the activity named in the "targetActivity" extra, passing the extras on.
	 */
	static void jumpToTargetActivity(ActivityTudouWebView activity) {
		// targetActivity must be a fully qualified class name. All extras are forwarded, and an
		// unknown class only prints a stack trace and starts nothing. With IsFromTabMain set,
		// JumpToTab (0 when absent) picks the start tab.
		Bundle extras = activity.getIntent().getExtras();
		if (extras != null) {
			String targetActivity = extras.getString("targetActivity");
			if (targetActivity != null && !targetActivity.equals("")) {
				if (extras.getBoolean("IsFromTabMain", false)) {
					TabMain.setStartTab(extras.getInt("JumpToTab"));
				}
				Intent intent = new Intent();
				try {
					Class<?> targetClass = Class.forName(targetActivity);
					intent.setClass(activity.getApplicationContext(), targetClass);
					intent.putExtras(extras);
					activity.startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Asks whether the user already has an account
	 */
	public final void showLoginDialog() {
		// The dialog cannot be dismissed by touching outside it. Key presses go to
		// TudouDialogKeyListener; the positive button leads to login and the negative button to
		// register.
		new AlertDialog.Builder(this).setTitle(R.string.tips) // Title
				.setMessage(getString(R.string.tips_ask_have_youku)) // message
				.setIcon(android.R.drawable.ic_dialog_info).setPositiveButton(
						R.string.tips_ask_have_youku_login,
						new TudouLoginListener(this))
				.setNegativeButton(R.string.tips_ask_have_youku_register,
						new TudouRegisterListener(this)).setOnKeyListener(
						new TudouDialogKeyListener(this)).setCancelable(false)
				.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_tudou);

        // getBoolean returns false when the extra is absent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromSetting = getIntent().getExtras().getBoolean("isFromSetting");
        }

		extras = getIntent().getExtras();

		loginReceiver = new FinishActivityReceiver2(ActivityTudouWebView.this);
		registerReceiver(loginReceiver, new IntentFilter("com.youku.paike.receiver_finish_all_login_page_after_login_success"));

		webView = (WebView) findViewById(R.id.webViewTudou);
		progressBar = (ProgressBar) findViewById(R.id.progressbarTudou);
		// CookieSyncManager must be created before its getInstance can be called.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		// Clears old cookies so the login page starts without a previous session.
		if (CookieManager.getInstance().hasCookies()) {
			CookieManager.getInstance().removeSessionCookie();
			CookieManager.getInstance().removeAllCookie();
			CookieManager.getInstance().removeExpiredCookie();
		}
		cacheCleared = true;
		webView.clearCache(true);
		webView.clearHistory();
		// JavaScript is enabled, while caching, app cache, database and form saving are turned off
		// so login input is not kept on disk.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setDatabaseEnabled(false);
		webView.getSettings().setSaveFormData(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(new TudouAuthWebViewClient(this));
		// The token request runs off the main thread, because Android rejects network calls on it;
		// it starts only after the WebViewClient is set.
		new Thread(new RequestTokenTask(this)).start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Skipped when onCreate never got as far as assigning the WebView; otherwise cookies are
		// cleared again and clearWebData wipes the remaining files and credentials.
		if (webView != null) {
			CookieSyncManager.createInstance(this);
			CookieSyncManager.getInstance().startSync();
			if (CookieManager.getInstance().hasCookies()) {
				CookieManager.getInstance().removeSessionCookie();
				CookieManager.getInstance().removeAllCookie();
				CookieManager.getInstance().removeExpiredCookie();
			}
			clearWebData();
		}

		if (loginReceiver != null) {
			unregisterReceiver(loginReceiver);
		}
	}

}
