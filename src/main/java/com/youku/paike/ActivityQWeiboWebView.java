/*
 * Runs a second provider's OAuth page in a WebView and then either signs in with the app server or
 * binds the account. The flow mirrors the other OAuth screen, with type 4 and no openid in the
 * request. onCreate registers a finish receiver and checks connectivity. When online, it enables
 * JavaScript, starts QWeiboTokenRunnable on a worker thread and attaches the chrome and view
 * clients. login and addConnection return numeric codes, keep them in resultCode, and disconnect
 * in finally. Back navigates the page history before it leaves the screen.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.account.AccountManager;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class ActivityQWeiboWebView extends Activity {

    public int resultCode;
    WebView webView;
    Bundle extras;
    /**
     * false means sign in and switch account, true means bind from settings.
     */
    public boolean fromSetting = false;
    Handler handler = new LoginHandler(this);
    int lastStatus = -999;
    protected JSONObject response = null;
    String title = "";
    int retryCount = 0;
    String token = "";
    String secret = "";
    String openId = "";
    private RelativeLayout layout;
    private int flags = 0;
    ProgressBar progressBar;
    boolean running = false;
    BroadcastReceiver receiver;
    Intent pendingIntent = new Intent();

    /**
     * onKeyDown passes BACK on only when the WebView has no history left. The platform then calls
     * this, which closes the screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        extras = intent.getExtras();
        if (intent != null && intent.getExtras() != null)
            fromSetting = intent.getExtras().getBoolean("isFromSetting"); // 判断是由哪一个页面跳转而来

        // 注册登录结束接收器
        receiver = new QWeiboFinishReceiver(this);
        // The receiver is registered before the connectivity check, so it exists even offline, and
        // onDestroy unregisters it.
        this.registerReceiver(receiver, new IntentFilter("com.youku.paike.receiver_finish_all_login_page_after_login_success"));
        running = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_VERFIER");
        // A window feature must be requested before setContentView, or the platform throws.
        this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.qweibo_webview);
        layout = (RelativeLayout) this.findViewById(R.id.qweibo_webview_releativelayout);
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // When offline, the screen shows a toast and hides the spinner. It skips the WebView setup
        // and the token thread, leaving an empty page.
        if (!CommonUtil.isConnected()) { // 检测网络
            Youku.showToastById(R.string.none_network);
            progressBar.setVisibility(View.GONE);
        } else {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setBuiltInZoomControls(false);
            new Thread(new QWeiboTokenRunnable(this)).start();

            webView.setWebChromeClient(new QWeiboWebChromeClient(this));
            webView.setWebViewClient(new QWeiboWebViewClient(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is removed from its layout before destroy, so the view hierarchy no
            // longer refers to it.
            layout.removeView(webView);
            webView.destroy();
        }
        if (receiver != null)
            this.unregisterReceiver(receiver);
        running = false;
    }

    /**
     * Binds the provider account to the current session using the stored cookie. It returns 1505
     * on success, 1502 for server code -1, 1507 for -2, and 1506 for all other replies and
     * exceptions.
     */
    final int addConnection() {
        HttpURLConnection conn = null;
        try {

            String params = "pid=" + Youku.marketChannel + "&token=" + Youku.qweiboToken + "&secret=" + Youku.qweiboSecret + "&type=4&guid=" + Youku.guid + Youku.queryParams;

            URL url = new URL("http://api.example/user/connection/add");
            URLConnection urlConnection = url.openConnection();
            urlConnection.setConnectTimeout(20000);
            urlConnection.setReadTimeout(20000);
            conn = (HttpURLConnection) urlConnection;
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("POST");

            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            conn.setRequestProperty("Cookie", AppConfig.getCookie());
            conn.setRequestProperty("User-agent", Youku.userAgent);
            conn.connect();

            // Here the stream is closed only on the normal path. A write failure goes to the
            // IOException catch, and finally still disconnects.
            DataOutputStream out = new DataOutputStream(urlConnection.getOutputStream());
            out.writeBytes(params);
            out.flush();
            out.close();

            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                String responseString = JsonUtils.readStream(conn.getInputStream());
                response = new JSONObject(responseString);
                if (JsonUtils.getString(response, "status").equals("success")) {
                    AppConfig.markQWeiboBound();
                    AppConfig.setQWeiboPushMode(3);
                    resultCode = 1505;
                    return resultCode;
                } else {
                    resultCode = 1506;
                    return resultCode;
                }
            } else if (responseCode == 400) {
                // A 400 body is read from the error stream. Codes 0 and unknown give 1506, -1
                // gives 1502, and -2 gives 1507. The local shadows the response field.
                String responseString = JsonUtils.readStream(conn.getErrorStream());
                JSONObject response = new JSONObject(responseString);
                if (response.getString("status").equals("failed")) {
                    if (response.getInt("code") == 0) {
                        resultCode = 1506;
                        return resultCode;
                    } else if (response.getInt("code") == -1) {
                        resultCode = 1502;
                        return resultCode;
                    } else if (response.getInt("code") == -2) {
                        resultCode = 1507;
                        return resultCode;
                    } else {
                        resultCode = 1506;
                        return resultCode;
                    }
                }
            } else {
                resultCode = 1506;
                return resultCode;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            resultCode = 1506;
            return resultCode;
        } catch (IOException e) {
            e.printStackTrace();
            resultCode = 1506;
            return resultCode;
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = 1506;
            return resultCode;
        } finally {
            // finally runs after every return above, so the connection is released whichever code
            // comes back.
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only when a 400 body's status is not "failed". It returns the previous
        // resultCode.
        return resultCode;
    }

    // 跳转到extras中指定的目标页面
    static void startTargetActivity(ActivityQWeiboWebView activity) {
        // Same rules as the other OAuth screen: a null or empty target does nothing, an unknown
        // class is logged, and all extras are forwarded.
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

    /**
     * Signs in and sends no Cookie header. It returns 1500 on success, 1501 for a refused reply or
     * bad URL, 1502 for code -1, and 1503 for code -2. With fromSetting, code -2 is replaced by
     * addConnection's result, which opens a second connection while this one stays open until
     * finally. I/O and other exceptions give 1508.
     */
    public final int login() {
        HttpURLConnection conn = null;
        try {
            String params = "pid=" + Youku.marketChannel + "&token=" + Youku.qweiboToken + "&secret=" + Youku.qweiboSecret + "&type=4&guid=" + Youku.guid + "&showconn=1" + Youku.queryParams;

            URL url = new URL("http://api.example/user/connection/login");
            URLConnection urlConnection = url.openConnection();
            urlConnection.setConnectTimeout(20000);
            urlConnection.setReadTimeout(20000);
            conn = (HttpURLConnection) urlConnection;
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            conn.setRequestProperty("User-agent", Youku.userAgent);
            conn.connect();

            DataOutputStream out = new DataOutputStream(urlConnection.getOutputStream());
            out.writeBytes(params);
            out.flush();
            out.close();

            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                String responseString = JsonUtils.readStream(conn.getInputStream());
                response = new JSONObject(responseString);
                if (JsonUtils.getString(response, "status").equals("success")) {
                    resultCode = 1500;
                    // Only a sign-in outside settings rewrites local state. The old user is
                    // reported offline and logged out first.
                    if (!fromSetting) {// 即使判断目前是登录状态，仍然需要切换账号
                        if (!TextUtils.isEmpty(AppConfig.getUserId())) {
                            UserStatusReporter.reportOffline(AppConfig.getUserId(), StatEvent.SWITCH_ACCOUNT_LOGOUT);
                        }
                        // 切换帐号需要清空临时缓存数据
                        AccountManager.logout(this);

                        StringBuffer cookies = new StringBuffer();
                        String key = "";
                        // Starts at index 1 because the status line has a null key. Each
                        // Set-Cookie value is appended with ';', and the session-id cookie is cut
                        // at its first ';' and stored separately.
                        for (int i = 1; (key = conn.getHeaderFieldKey(i)) != null; i++) {
                            String cookieLog = "COOKIE::" + key + "->" + conn.getHeaderField(i);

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

                        // Drops the last ';'. For example, "a=1" and "b=2" become "a=1;b=2", and
                        // an empty result is left as is.
                        AppConfig.setCookie(cookies.toString());
                        if (AppConfig.getCookie() != null
                                && AppConfig.getCookie().length() > 0) {
                            AppConfig.setCookie(AppConfig.getCookie().substring(0,
                                    AppConfig.getCookie().length() - 1));
                        }
                        AppConfig.setLoggedIn(true);
                        AppConfig.setQWeiboBound(true);

                        // A missing "userid" or "username" throws, which ends in 1508 after the
                        // previous session has already been cleared.
                        JSONObject result = response.getJSONObject("results");
                        AppConfig.setUserId(result.getString("userid"));
                        AppConfig.setUserName(result.getString("username"));
                        AppConfig.setUserHash(JsonUtils.getString(result, "userhash"));
                        AppConfig.setLoginAccount(AppConfig.getUserName());

                        AppPrefs.setStringPref("uid", AppConfig.getUserId());
                        AppPrefs.setStringPref("loginAccount", AppConfig.getUserName());
                        AppPrefs.setStringPref("username", AppConfig.getUserName());
                        new UserInfoCache().setUserName(AppConfig.getUserName());
                        new UserInfoCache().saveUser(AppConfig.getUserName(), AppConfig.getUserId(), AppConfig.getUserHash(), AppConfig.getLoginAccount());
                        AppPrefs.setStringPref("userhash", AppConfig.getUserHash());

                        Activity_Login.handleConnections(response);
                        // 登录成功，通知全部刷新
                        Youku.appContext.sendBroadcast(new Intent("com.youku.paike.all_refresh"));
                        // 登录成功，通知欢迎页关闭
                        Youku.appContext.sendBroadcast(new Intent("com.youku.paike.finish_welcome"));
                        // 汇报上线
                        UserStatusReporter.reportOnline(AppConfig.getUserId(), LoginReason.BUTTON_LOGIN);
                    }
                    return resultCode;
                } else {
                    resultCode = 1501;
                    return resultCode;
                }
            } else if (responseCode == 400) {
                String responseString = JsonUtils.readStream(conn.getErrorStream());
                JSONObject response = new JSONObject(responseString);
                if (response.getString("status").equals("failed")) {
                    if (response.getInt("code") == 0) {
                        resultCode = 1501;
                        return resultCode;
                    } else if (response.getInt("code") == -1) {
                        resultCode = 1502;
                        return resultCode;
                    } else if (response.getInt("code") == -2) {
                        // From settings, code -2 means the account is not yet linked, so the
                        // method binds it instead.
                        resultCode = 1503;
                        // 绑定
                        if (fromSetting)
                            resultCode = addConnection();
                        return resultCode;
                    } else {
                        resultCode = 1501;
                        return resultCode;
                    }
                }
            } else {
                resultCode = 1501;
                return resultCode;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            resultCode = 1501;
            return resultCode;
        } catch (IOException e) {
            e.printStackTrace();
            resultCode = 1508;
            return resultCode;
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = 1508;
            return resultCode;
        } finally {
            // The connection is released on every path, including after addConnection has run.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return resultCode;
    }

    /**
     * The dialog cannot be cancelled. Keys go to NoOpKeyListener, and the buttons lead to login or
     * register.
     */
    public final void showLoginDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(getString(R.string.tips_ask_have_youku))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(R.string.tips_ask_have_youku_login, new QWeiboLoginListener(this))
                .setNegativeButton(R.string.tips_ask_have_youku_register, new QWeiboRegisterListener(this))
                .setOnKeyListener(new NoOpKeyListener(this)).setCancelable(false).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // BACK first steps back through the OAuth pages. Once there is no history, the spinner
            // is hidden and the key goes to the superclass, which ends in onBackPressed.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
