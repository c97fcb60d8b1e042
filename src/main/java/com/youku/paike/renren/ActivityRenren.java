/*
 * Shows the service's authorize page in a WebView, and once the redirect yields a token,
 * RenrenWebViewClient starts RenrenLoginTask, which runs login() off the main thread and passes
 * its code to showResult(). login() signs the user in on the app's server with that token, or,
 * when the page was opened from settings and the token has no account yet, goes on to
 * addConnection() to link it to the account already signed in. Both return numeric codes that
 * showResult() turns into a tip, a follow-up dialog or the next activity. The starting intent's
 * extras are kept so the next screen receives them.
 */
package com.youku.paike.renren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.youku.paike.Activity_Login;
import com.youku.paike.AppConfig;
import com.youku.paike.JsonUtils;
import com.youku.paike.LoginReason;
import com.youku.paike.StatEvent;
import com.youku.paike.TabMain;
import com.youku.paike.UserInfoCache;
import com.youku.paike.UserStatusReporter;
import com.youku.paike.Youku;
import com.youku.paike.account.AccountManager;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.x86.R;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 人人网登录/绑定: the Renren authorize page in a WebView; its redirect carries the access token,
 * which logs in (connection/login, type 16) or, from settings, links the account
 * (connection/add).
 */
public class ActivityRenren extends Activity {

    // 应用的key, 在开放平台申请
    static final String CLIENT_ID = "YOUR_RENREN_APP_KEY";
    // 授权后人人网跳回的地址, RenrenWebViewClient 在此截获
    static final String REDIRECT_URI = "http://graph.renren.com/oauth/login_success.html";

    WebView webView;
    ProgressBar progressBar;
    /**
     * Extras of the starting intent; may be null, and are passed on to the target activity and to
     * the screens the account dialog opens.
     */
    Bundle extras;
    /**
     * True when opened from settings to link an account rather than sign in; it changes which
     * codes login() returns.
     */
    public boolean fromSetting = false;
    /**
     * Set once the redirect is seen, so the token is handled only once and onPageFinished stops
     * hiding the progress bar.
     */
    boolean tokenReceived = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        extras = getIntent().getExtras();
        if (extras != null) {
            fromSetting = extras.getBoolean("isFromSetting");
        }
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new RenrenWebViewClient(this));
        try {
            // response_type=token asks for the token in the redirect address itself, which
            // RenrenWebViewClient reads; the redirect address is URL-encoded because it is itself
            // a query value.
            webView.loadUrl("https://graph.renren.com/oauth/authorize?client_id=" + CLIENT_ID
                    + "&redirect_uri=" + URLEncoder.encode(REDIRECT_URI, "UTF-8")
                    + "&response_type=token&display=touch");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Connection login with the Renren token: 1400 logged in, 1401 failed, 1402 xauth error,
     * 1403 not linked to an account yet (from settings: the link is added instead), 1408 network.
     */
    final int login() {
        HttpURLConnection conn = null;
        try {
            // The same fields addConnection() sends, plus showconn=1; the values are concatenated
            // as they stand.
            String params = "pid=" + Youku.marketChannel + "&token=" + Youku.renrenToken
                    + "&secret=" + Youku.renrenSecret + "&type=16&guid=" + Youku.guid
                    + "&showconn=1" + Youku.queryParams;
            conn = post("http://api.example/user/connection/login", params, null);
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                JSONObject response = new JSONObject(JsonUtils.readStream(conn.getInputStream()));
                // A 200 answer whose status is not "success" counts as a failed login.
                if (!JsonUtils.getString(response, "status").equals("success")) {
                    return 1401;
                }
                // From settings no sign-in is made; the answer is reported as 1407, which
                // showResult() shows as already linked.
                if (fromSetting) {
                    return 1407;
                }
                // Any user still signed in is reported offline and logged out before the new
                // session is stored, so the new account's cookies and ids replace theirs.
                if (!TextUtils.isEmpty(AppConfig.getUserId())) {
                    UserStatusReporter.reportOffline(AppConfig.getUserId(), StatEvent.SWITCH_ACCOUNT_LOGOUT);
                }
                AccountManager.logout(this);
                StringBuffer cookies = new StringBuffer();
                String key;
                // Each Set-Cookie value is appended whole, with a trailing ';', to the stored
                // cookie string. The one containing YOUKUSESSID, cut at its first ';', is also
                // saved as the session cookie; for example, "YOUKUSESSID=ab; path=/" gives
                // "YOUKUSESSID=ab".
                for (int i = 1; (key = conn.getHeaderFieldKey(i)) != null; i++) {
                    if (key.equalsIgnoreCase("set-cookie")) {
                        String cookie = conn.getHeaderField(i);
                        cookies.append(cookie + ";");
                        if (cookie.indexOf(";") >= 0) {
                            cookie = cookie.substring(0, cookie.indexOf(";"));
                        }
                        if (cookie.contains("YOUKUSESSID")) {
                            AppConfig.setSessionCookie(cookie);
                        }
                    }
                }
                // Drops the ';' after the last cookie, so two cookies "a=1" and "b=2" are stored
                // as "a=1;b=2".
                if (cookies.length() > 0) {
                    cookies.deleteCharAt(cookies.length() - 1);
                }
                AppConfig.setCookie(cookies.toString());
                AppConfig.setLoggedIn(true);
                AppConfig.setRenrenBound(true);
                // A missing userid or username makes getString throw, which the general catch
                // turns into 1401.
                JSONObject result = response.getJSONObject("results");
                AppConfig.setUserId(result.getString("userid"));
                AppConfig.setUserName(result.getString("username"));
                AppConfig.setUserHash(JsonUtils.getString(result, "userhash"));
                // The user name also serves as the login account for this sign-in.
                AppConfig.setLoginAccount(AppConfig.getUserName());
                AppPrefs.setStringPref("uid", AppConfig.getUserId());
                AppPrefs.setStringPref("loginAccount", AppConfig.getLoginAccount());
                AppPrefs.setStringPref("username", AppConfig.getUserName());
                AppPrefs.setStringPref("userhash", AppConfig.getUserHash());
                new UserInfoCache().setUserName(AppConfig.getUserName());
                new UserInfoCache().saveUser(AppConfig.getUserName(), AppConfig.getUserId(),
                        AppConfig.getUserHash(), AppConfig.getLoginAccount());
                Activity_Login.handleConnections(response);
                Youku.appContext.sendBroadcast(new Intent("com.youku.paike.all_refresh"));
                Youku.appContext.sendBroadcast(new Intent("com.youku.paike.finish_welcome"));
                UserStatusReporter.reportOnline(AppConfig.getUserId(), LoginReason.BUTTON_LOGIN);
                return 1400;
            } else if (responseCode == 400) {
                JSONObject error = new JSONObject(JsonUtils.readStream(conn.getErrorStream()));
                int code = error.optInt("code");
                if (code == -1) {
                    return 1402;
                } else if (code == -2) {
                    return fromSetting ? addConnection() : 1403;
                }
            }
            return 1401;
        } catch (IOException e) {
            e.printStackTrace();
            return 1408;
        } catch (Exception e) {
            e.printStackTrace();
            return 1401;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Links the Renren account to the signed-in user: 1405 linked, 1406 failed, 1407 already
     * linked, 1402 xauth error.
     */
    final int addConnection() {
        HttpURLConnection conn = null;
        try {
            String params = "pid=" + Youku.marketChannel + "&token=" + Youku.renrenToken
                    + "&secret=" + Youku.renrenSecret + "&type=16&guid=" + Youku.guid
                    + Youku.queryParams;
            // Sent with the stored cookie so the server links the token to the user already signed
            // in.
            conn = post("http://api.example/user/connection/add", params,
                    AppConfig.getCookie());
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                JSONObject response = new JSONObject(JsonUtils.readStream(conn.getInputStream()));
                // Only a 200 with status "success" links; any other status, an unknown 400 code,
                // another response code or an exception ends at 1406 below.
                if (JsonUtils.getString(response, "status").equals("success")) {
                    AppConfig.setRenrenBound(true);
                    AppConfig.setRenrenPushMode(3);
                    return 1405;
                }
            } else if (responseCode == 400) {
                // On 400, code -1 is an xauth error and -2 means the account is already linked.
                JSONObject error = new JSONObject(JsonUtils.readStream(conn.getErrorStream()));
                if (error.optInt("code") == -1) {
                    return 1402;
                } else if (error.optInt("code") == -2) {
                    return 1407;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return 1406;
    }

    /**
     * Opens a POST to address, writes body and returns the connection with the request sent; the
     * caller reads the response and disconnects. A null cookie sends no Cookie header. writeBytes
     * keeps only the low byte of each char, so the body is expected to be ASCII.
     */
    private static HttpURLConnection post(String address, String body, String cookie)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(20000);
        conn.setRequestMethod("POST");
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        if (cookie != null) {
            conn.setRequestProperty("Cookie", cookie);
        }
        conn.setRequestProperty("User-agent", Youku.userAgent);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        out.writeBytes(body);
        out.flush();
        out.close();
        return conn;
    }

    /**
     * Shows the outcome of login() or addConnection() and closes the page, except for 1403,
     * which asks whether the user already has an account.
     */
    final void showResult(int code) {
        // Hidden for every code, including 1403, where the page stays open behind the dialog.
        progressBar.setVisibility(View.GONE);
        if (code == 1400) {
            Youku.showTips(getString(R.string.user_login_success));
            sendBroadcast(new Intent("com.youku.paike.receiver_finish_all_login_page_after_login_success"));
            openTargetActivity();
        } else if (code == 1403) {
            // Either button opens the login or register page and closes this one, so the dialog
            // can't be cancelled and this path returns without finish().
            new AlertDialog.Builder(this).setTitle(R.string.tips)
                    .setMessage(getString(R.string.tips_ask_have_youku))
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton(R.string.tips_ask_have_youku_login, new RenrenAccountDialogListener(this, true))
                    .setNegativeButton(R.string.tips_ask_have_youku_register, new RenrenAccountDialogListener(this, false))
                    .setCancelable(false).show();
            return;
        } else if (code == 1405) {
            Youku.showTips(getString(R.string.sina_bind_success));
            Intent intent = new Intent("com.youku.paike.share_enter");
            intent.putExtra("share_enter_type", 5);
            sendBroadcast(intent);
        } else if (code == 1407) {
            Youku.showTips(getString(R.string.sina_bind_havebind));
        } else if (code == 1406) {
            Youku.showTips(getString(R.string.sina_bind_fail));
        } else if (code == 1402) {
            Youku.showTips(getString(R.string.xauth_error));
        } else if (code == 1408) {
            Youku.showTips(getString(R.string.user_login_fail_network));
        } else {
            Youku.showTips(getString(R.string.user_login_fail));
        }
        finish();
    }

    // Opens the activity named in the "targetActivity" extra, if one was given.
    private void openTargetActivity() {
        // Without a target class name only the page closes.
        if (extras == null || TextUtils.isEmpty(extras.getString("targetActivity"))) {
            return;
        }
        // When started from the tab screen, the tab to show is set before the target opens.
        if (extras.getBoolean("IsFromTabMain", false)) {
            TabMain.setStartTab(extras.getInt("JumpToTab"));
        }
        try {
            // The target is looked up by its class name and gets all of this page's extras; a name
            // with no matching class is only logged and nothing is opened.
            Intent intent = new Intent(getApplicationContext(),
                    Class.forName(extras.getString("targetActivity")));
            intent.putExtras(extras);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
