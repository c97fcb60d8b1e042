/*
 * Runs a third-party OAuth page in a WebView and then either signs in with the app server or binds
 * the provider account to the current user. onCreate registers a finish receiver, configures the
 * WebView and starts QQOAuthRequestRunnable on a worker thread. login posts the provider token,
 * openid and secret. On success, when not opened from settings, it replaces the local account with
 * the returned user's cookies and profile. When opened from settings and the server reports code
 * -2, it calls addConnection to bind instead. Both methods return numeric result codes and also
 * leave them in resultCode. The dialog and static helpers supply the listeners with UI and
 * navigation.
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
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.account.AccountManager;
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

public class ActivityQQOAuthWebView extends Activity {
    Bundle extras;
    protected JSONObject response = null;
    String token = null;
    String secret = null;
    public int resultCode;
    public int state;
    /**
     * Chooses the mode: false means log in and switch account, true means the account is being
     * bound from settings.
     */
    public boolean fromSetting = false;
    Handler handler = new QQOAuthHandler(this);
    int lastStatus = -999;
    String lastMessage = null;
    Intent pendingIntent = new Intent();
    WebView webView;
    ProgressBar progressBar;
    /**
     * Set true just before the worker thread starts and cleared in onDestroy, so code holding this
     * activity can check whether it is still alive.
     */
    public boolean running;
    BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        receiver = new FinishActivityReceiver(this);
        // Registered here and unregistered in onDestroy. receiver is non-null exactly when this
        // registration has been attempted.
        this.registerReceiver(receiver, new IntentFilter("com.youku.paike.receiver_finish_all_login_page_after_login_success"));

        Intent intent = this.getIntent();
        extras = intent.getExtras();
        if (intent != null && intent.getExtras() != null)
            fromSetting = intent.getExtras().getBoolean("isFromSetting"); // 判断是由哪一个页面跳转而来

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new OAuthWebViewClient(this));

        running = true;
        // The HTTP work in login and addConnection blocks, so it runs on a worker thread. On
        // recent Android, network calls on the main thread throw NetworkOnMainThreadException.
        new Thread(new QQOAuthRequestRunnable(this)).start();
    }

    /**
     * Binds the provider account to the signed-in user. It returns 1405 on success, 1402 for
     * server code -1, 1407 for code -2, and 1406 for everything else. Unlike login, it sends the
     * stored cookie, so the request is tied to the current session.
     */
    final int addConnection() {
        try {
            // queryParams is appended straight after the guid value with no separator of its own.
            String params = "pid=" + Youku.marketChannel + "&token=" + Youku.qqToken + "&openid=" + Youku.qqOpenId
                    + "&secret=" + Youku.qqSecret + "&type=2&guid=" + Youku.guid + Youku.queryParams;

            URL url = new URL("http://api.example/user/connection/add");
            URLConnection urlConnection = url.openConnection();
            // A connect or read timeout of 20 seconds raises an IOException, which the catch below
            // turns into 1406.
            urlConnection.setConnectTimeout(20000);
            urlConnection.setReadTimeout(20000);
            HttpURLConnection conn = (HttpURLConnection) urlConnection;
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("POST");

            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            conn.setRequestProperty("Cookie", AppConfig.getCookie());
            conn.setRequestProperty("User-agent", Youku.userAgent);
            conn.connect();

            // If the write fails, the connection is dropped and the exception rethrown to the
            // outer IOException catch. finally closes the stream either way.
            DataOutputStream out = new DataOutputStream(urlConnection.getOutputStream());
            try {
                out.writeBytes(params);
                out.flush();
            } catch (IOException e) {
                conn.disconnect();
                throw e;
            } finally {
                out.close();
            }

            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                String responseString = JsonUtils.readStream(conn.getInputStream());
                response = new JSONObject(responseString);
                // Only a status of exactly "success" counts. Any other value in a 200 reply gives
                // 1406.
                if (JsonUtils.getString(response, "status").equals("success")) {
                    AppConfig.setQqBound(true);
                    AppConfig.setQqPushMode(3);
                    resultCode = 1405;
                    return resultCode;
                } else {
                    resultCode = 1406;
                    return resultCode;
                }
            } else if (responseCode == 400) {
                String responseString = JsonUtils.readStream(conn.getErrorStream());
                // This local shadows the field, so a 400 reply never replaces the stored response.
                JSONObject response = new JSONObject(responseString);
                if (response.getString("status").equals("failed")) {
                    if (response.getInt("code") == 0) {
                        resultCode = 1406;
                        return resultCode;
                    } else if (response.getInt("code") == -1) {
                        resultCode = 1402;
                        return resultCode;
                    } else if (response.getInt("code") == -2) {
                        resultCode = 1407;
                        return resultCode;
                    } else {
                        resultCode = 1406;
                        return resultCode;
                    }
                }
            } else {
                resultCode = 1406;
                return resultCode;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            resultCode = 1406;
            return resultCode;
        } catch (IOException e) {
            e.printStackTrace();
            resultCode = 1406;
            return resultCode;
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = 1406;
            return resultCode;
        }
        // Reached only when a 400 body has a status other than "failed". It returns whatever
        // resultCode already held.
        return resultCode;
    }

    /**
     * Signs in with the provider credentials and sends no Cookie header. It returns 1400 on
     * success and 1401 for a rejected or unexpected reply. Server code -1 gives 1402. Code -2
     * gives 1403, or addConnection's result when fromSetting is true. I/O and other exceptions
     * give 1408, so a network failure can be told apart from a refusal.
     */
    public final int login() {
        try {
            String params = "pid=" + Youku.marketChannel + "&token=" + Youku.qqToken + "&openid=" + Youku.qqOpenId
                    + "&secret=" + Youku.qqSecret + "&type=2&guid="
                    + Youku.guid + "&showconn=1" + Youku.queryParams;

            URL url = new URL("http://api.example/user/connection/login");
            URLConnection urlConnection = url.openConnection();
            urlConnection.setConnectTimeout(20000);
            urlConnection.setReadTimeout(20000);
            HttpURLConnection conn = (HttpURLConnection) urlConnection;
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            conn.setRequestProperty("User-agent", Youku.userAgent);
            conn.connect();

            DataOutputStream out = new DataOutputStream(urlConnection.getOutputStream());
            try {
                out.writeBytes(params);
                out.flush();
            } catch (IOException e) {
                conn.disconnect();
                throw e;
            } finally {
                out.close();
            }

            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                String responseString = JsonUtils.readStream(conn.getInputStream());
                response = new JSONObject(responseString);
                if (JsonUtils.getString(response, "status").equals("success")) {
                    resultCode = 1400;
                    // From settings, success returns 1400 and leaves local account state
                    // untouched. Otherwise the previous user is reported offline, then logged out,
                    // before any new session data is written.
                    if (!fromSetting) {// 即使判断目前是登录状态，仍然需要切换账号
                        if (!TextUtils.isEmpty(AppConfig.getUserId())) {
                            UserStatusReporter.reportOffline(AppConfig.getUserId(), StatEvent.SWITCH_ACCOUNT_LOGOUT);
                        }

                        // 切换帐号需要清空临时缓存数据
                        AccountManager.logout(this);

                        StringBuffer cookies = new StringBuffer();
                        String key = "";
                        // Header index 0 holds the status line, whose key is null, so the scan
                        // starts at 1 and stops at the first null key. Every Set-Cookie value is
                        // appended in full with a trailing ';'. The one naming the session id is
                        // cut at its first ';' and stored on its own. For example, "S=abc; path=/"
                        // becomes "S=abc".
                        for (int i = 1; (key = conn.getHeaderFieldKey(i)) != null; i++) {
                            String cookieLog = "COOKIE::" + key + "->"
                                    + conn.getHeaderField(i);
                            if (key.equalsIgnoreCase("set-cookie")) {
                                cookies.append(conn.getHeaderField(i) + ";");
                                String cookie = conn.getHeaderField(i);
                                int end = cookie.indexOf(";");
                                if (end >= 0)
                                    cookie = cookie.substring(0, end);
                                if (cookie.contains("YOUKUSESSID"))
                                    AppConfig.setSessionCookie(cookie);
                            }
                        }

                        // The trailing ';' is removed from the joined string. For example, "a=1;
                        // path=/" and "b=2" build "a=1; path=/;b=2;", which is saved as "a=1;
                        // path=/;b=2". With no Set-Cookie headers the string is empty and the trim
                        // is skipped.
                        AppConfig.setCookie(cookies.toString());
                        if (AppConfig.getCookie() != null
                                && AppConfig.getCookie().length() > 0) {
                            AppConfig.setCookie(AppConfig.getCookie().substring(0,
                                    AppConfig.getCookie().length() - 1));
                        }
                        AppConfig.setLoggedIn(true);
                        AppConfig.setQqBound(true);

                        // "results" must contain "userid" and "username". getString throws if
                        // either is missing, which ends in 1408 after the old session is already
                        // cleared.
                        JSONObject result = response.getJSONObject("results");
                        AppConfig.setUserId(result.getString("userid"));
                        AppConfig.setUserName(result.getString("username"));
                        AppConfig.setUserHash(JsonUtils.getString(result, "userhash"));
                        // The login account is set to the username returned by the server, not to
                        // anything the user typed.
                        AppConfig.setLoginAccount(AppConfig.getUserName());

                        AppPrefs.setStringPref("uid", AppConfig.getUserId());
                        AppPrefs.setStringPref("loginAccount",
                                AppConfig.getUserName());
                        AppPrefs.setStringPref("username", AppConfig.getUserName());
                        new UserInfoCache().setUserName(AppConfig.getUserName());
                        new UserInfoCache().saveUser(AppConfig.getUserName(),
                                AppConfig.getUserId(), AppConfig.getUserHash(),
                                AppConfig.getLoginAccount());
                        AppPrefs.setStringPref("userhash", AppConfig.getUserHash());

                        // Connections are handled before the refresh and welcome-close broadcasts
                        // go out, and the online report is sent last.
                        Activity_Login.handleConnections(response);
                        // 登录成功，通知全部刷新
                        Youku.appContext.sendBroadcast(new Intent(
                                "com.youku.paike.all_refresh"));
                        // 登录成功，通知欢迎页关闭
                        Youku.appContext.sendBroadcast(new Intent(
                                "com.youku.paike.finish_welcome"));
                        // 汇报上线
                        UserStatusReporter.reportOnline(AppConfig.getUserId(), LoginReason.BUTTON_LOGIN);
                    }

                    return resultCode;
                } else {
                    resultCode = 1401;
                    return resultCode;
                }
            } else if (responseCode == 400) {
                String responseString = JsonUtils.readStream(conn.getErrorStream());
                JSONObject response = new JSONObject(responseString);
                if (response.getString("status").equals("failed")) {
                    if (response.getInt("code") == 0) {
                        resultCode = 1401;
                        return resultCode;
                    } else if (response.getInt("code") == -1) {
                        resultCode = 1402;
                        return resultCode;
                    } else if (response.getInt("code") == -2) {
                        resultCode = 1403;
                        // 绑定
                        if (fromSetting)
                            resultCode = addConnection();
                        return resultCode;
                    } else {
                        resultCode = 1401;
                        return resultCode;
                    }
                }
            } else {
                resultCode = 1401;
                return resultCode;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            resultCode = 1401;
            return resultCode;
        } catch (IOException e) {
            e.printStackTrace();
            resultCode = 1408;
            return resultCode;
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = 1408;
            return resultCode;
        }
        // As in addConnection, reached only when a 400 body's status is not "failed".
        return resultCode;
    }

    /**
     * Back and outside taps cannot dismiss the dialog. The user must pick login or register, and
     * keys go to QQOAuthDialogKeyListener.
     */
    public final void showLoginDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(getString(R.string.tips_ask_have_youku))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(R.string.tips_ask_have_youku_login, new LoginConfirmDialogListener(this))
                .setNegativeButton(R.string.tips_ask_have_youku_register, new QQBindDialogListener(this))
                .setOnKeyListener(new QQOAuthDialogKeyListener(this)).setCancelable(false).show();
    }

    public final void showErrorDialog(int errorCode) {
        // errorCode 1091 selects the time-error message. Any other code shows the temporary-token
        // error.
        String msg = (errorCode == 1091) ? getString(R.string.login_time_error_message) : getString(R.string.error_fetch_temp_token);
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(getString(R.string.tips))
                .setMessage(msg)
                .setPositiveButton(getString(R.string.done), new QQOAuthCancelListener(this))
                .setCancelable(false).show();
    }

    // 解析URL中的查询参数
    static Map parseQueryParams(String url) {
        // Takes everything after the first '?'. With no '?', indexOf gives -1 and the whole string
        // is parsed. For example, "u?x=1&y=&z" gives x→"1", y→"" and z→"". A repeated key keeps
        // its last value, and "k=a=b" keeps only "a". Values are not URL-decoded.
        String[] pairs = url.substring(url.indexOf("?") + 1).split("&");
        Map params;
        if (pairs == null) {
            params = null;
        } else {
            params = new HashMap<>();
            for (String pair : pairs) {
                String[] keyValue = pair.split("=");
                params.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }
        return params;
    }

    // 跳转到extras中指定的目标页面
    static void startTargetActivity(ActivityQQOAuthWebView activity) {
        // Opens the class named by the "targetActivity" extra and forwards every extra to it. A
        // null or empty name does nothing. An unknown class name is only logged. When
        // IsFromTabMain is set, the start tab comes from JumpToTab, which defaults to 0.
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            String target = extras.getString("targetActivity");
            if (target != null && !target.equals("")) {
                if (extras.getBoolean("IsFromTabMain", false)) {
                    TabMain.setStartTab(extras.getInt("JumpToTab"));
                }
                Intent intent = new Intent();
                try {
                    Class targetClass = Class.forName(target);
                    intent.setClass(activity.getApplicationContext(), targetClass);
                    intent.putExtras(extras);
                    activity.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // running is cleared after the WebView is destroyed, and the receiver is released to match
        // onCreate.
        if (webView != null)
            webView.destroy();
        running = false;
        if (receiver != null)
            this.unregisterReceiver(receiver);
    }
}
