/*
 * Signs a user in and stores the session. The class is both the login screen and a set of helpers
 * that POST credentials to the login URL from ApiUrls and, when the JSON reply says "success",
 * copy its cookies, user id, name and linked accounts into AppConfig, AppPrefs and UserInfoCache.
 * login, switchAccount and bindAccount run the same sequence: request, read the Set-Cookie
 * headers, store the user fields, call handleConnections, send the refresh broadcasts and report
 * the user online. They differ in whether pwd is hashed before sending, whether the previous user
 * is logged out first, and whether a second request binds a third-party account. Each returns a
 * string resource id, which is also written to the static loginResult.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.youku.paike.account.AccountManager;
import com.youku.paike.prefs.ApiUrls;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Login extends Activity {
    /**
     * Result shared by login, switchAccount and bindAccount as a string resource id; -1 only until
     * one of them sets it, and being static it holds whichever call wrote last.
     */
    static int loginResult = -1;
    /**
     * Parsed JSON reply of the most recent bind request in bindAccount; it stays null until a bind
     * call gets an HTTP 200 reply.
     */
    protected static JSONObject connectionResult;
    EditText accountInput;
    EditText passwordInput;
    public ProgressDialog progressDialog;
    /**
     * Set from intent extras in onCreate; at most one of these drives bindType, checked in the
     * order listed.
     */
    public boolean needSinaBind = false;
    public boolean needQqBind = false;
    public boolean needQWeiboBind = false;
    public boolean needTudouBind = false;
    public boolean needRenrenBind = false;
    /**
     * When true, onBackPressed ignores the back key, so the screen can only close by other means.
     */
    public boolean cannotFinishOnBack = false;
    public boolean isAddAccount = false;
    /**
     * Type code for bindAccount: 0 for a plain login, or 1, 2, 4, 8 or 16 for the account kinds
     * handled there; -1 only before onCreate runs.
     */
    public int bindType = -1;
    /**
     * Values of the last entry handled by handleConnections; after the loop they describe the
     * final element of the "connections" array, not every entry.
     */
    public static String share;
    public static String pUserId;
    public static String pUsername;
    public static int connectionType;
    public static int expired;
    Bundle intentExtras;
    int pendingResult = -999;
    BroadcastReceiver finishReceiver;
    View loginSinaView;
    View loginQqView;
    View loginQWeiboView;
    View loginTudouView;
    View loginRenrenView;
    View textMoreView;

    /**
     * Logs in with a value already in the form the server expects: pwd goes into the URL unchanged
     * and is also stored as the user hash. Sets autoLoginRunning for the duration of the call and
     * clears it on every return path. Returns user_login_success, user_login_error (server
     * refused, or HTTP 400), user_login_error_unknown (any other status) or network_error (any
     * exception, including JSON parse failures after a 200).
     */
    public static int login(String uname, String pwd) {
        HttpURLConnection connection = null;
        try {
            Youku.autoLoginRunning = true;
            String loginUrl = ApiUrls.getLoginUrl();
            // Only uname is encoded here; pwd is appended exactly as passed in.
            URL url = new URL(loginUrl + "&uname=" + JsonUtils.encode(uname) + "&pwd=" + pwd);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setReadTimeout(20000);
            connection.setConnectTimeout(20000);
            connection.setRequestProperty("User-agent", Youku.userAgent);
            connection.connect();

            int code = connection.getResponseCode();
            if (code == 200) {
                String content = JsonUtils.readStream(connection.getInputStream());
                JSONObject jsonObj = new JSONObject(content);
                if (JsonUtils.getString(jsonObj, "status").equals("success")) {
                    StringBuffer sb = new StringBuffer();
                    // Index 0 is skipped because HttpURLConnection reports the status line there
                    // with a null key; the loop ends at the first later index whose key is null.
                    for (int i = 1; connection.getHeaderFieldKey(i) != null; ++i) {
                        if (connection.getHeaderFieldKey(i).equalsIgnoreCase("set-cookie")) {
                            sb.append(connection.getHeaderField(i) + ";");
                            String cookieval = connection.getHeaderField(i);
                            // Keeps only the name=value part before the first semicolon, e.g.
                            // "YOUKUSESSID=abc; path=/" gives "YOUKUSESSID=abc", which becomes the
                            // session cookie.
                            String maincookie = cookieval.indexOf(";") >= 0 ? cookieval.substring(0, cookieval.indexOf(";")) : cookieval;
                            if (maincookie.contains("YOUKUSESSID")) {
                                AppConfig.setSessionCookie(maincookie);
                            }
                        }
                    }
                    // sb holds every Set-Cookie value followed by ";", e.g. "a=1; path=/;b=2;";
                    // the next step removes the last character to give "a=1; path=/;b=2".
                    AppConfig.setCookie(sb.toString());
                    if (AppConfig.getCookie() != null && AppConfig.getCookie().length() > 0) {
                        AppConfig.setCookie(AppConfig.getCookie().substring(0,
                                AppConfig.getCookie().length() - 1));
                    }
                    // From here the user is marked logged in before the results object is read, so
                    // if "results" or its fields are missing, the exception handler returns
                    // network_error while these earlier values stay set.
                    AppConfig.setLoggedIn(true);
                    loginResult = R.string.user_login_success;
                    AppConfig.setLoginAccount(uname);
                    AppPrefs.setStringPref("loginAccount", AppConfig.getLoginAccount());
                    AppConfig.setUserHash(pwd);
                    AppPrefs.setStringPref("userhash", AppConfig.getUserHash());
                    JSONObject resutls = jsonObj.getJSONObject("results");
                    AppConfig.setUserId(resutls.getString("userid"));
                    AppPrefs.setStringPref("uid", AppConfig.getUserId());
                    AppConfig.setUserName(resutls.getString("username"));
                    AppPrefs.setStringPref("username", AppConfig.getUserName());
                    // The user name is written to the cache first and then the full record of
                    // name, id, hash and account is saved; both read the AppConfig values set just
                    // above.
                    new UserInfoCache().setUserName(AppConfig.getUserName());
                    new UserInfoCache().saveUser(AppConfig.getUserName(),
                            AppConfig.getUserId(), AppConfig.getUserHash(), AppConfig.getLoginAccount());
                    loginResult = R.string.user_login_success;
                    // Runs after the user fields are stored, so any expiry broadcast it sends
                    // follows a complete login.
                    handleConnections(jsonObj);
                    // Tells other screens to reload and the welcome screen to close; these are
                    // sent only on a successful login.
                    Youku.appContext.sendBroadcast(new Intent("com.youku.paike.all_refresh"));
                    Youku.appContext.sendBroadcast(new Intent("com.youku.paike.finish_welcome"));
                    UserStatusReporter.reportOnline(AppConfig.getUserId(), LoginReason.AUTO_LOGIN);
                } else {
                    // Returns early with autoLoginRunning cleared; the finally block still
                    // disconnects.
                    loginResult = R.string.user_login_error;
                    Youku.autoLoginRunning = false;
                    return R.string.user_login_error;
                }
            } else if (code == 400) {
                // The error body is read and not parsed; a 400 marks auto-login as failed, which
                // the other non-200 statuses do not.
                String content = JsonUtils.readStream(connection.getErrorStream());
                loginResult = R.string.user_login_error;
                Youku.autoLoginFailed = true;
            } else {
                loginResult = R.string.user_login_error_unknown;
            }
        } catch (Exception e) {
            // Any failure, including a bad URL, a timeout or malformed JSON, ends here as
            // network_error.
            e.printStackTrace();
            Youku.autoLoginRunning = false;
            return R.string.network_error;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached by the 400 and other-status paths, and by the success path once all of its steps
        // have run.
        Youku.autoLoginRunning = false;
        return loginResult;
    }

    /**
     * Returns the MD5 of the string's default-charset bytes as 32 lowercase hex digits. Each byte
     * is masked with 0xFF so negative bytes become 0 to 255, then padded to two digits: byte -1
     * gives "ff" and byte 10 gives "a", padded to "0a". If MD5 is not available it returns an
     * empty string.
     */
    public static String md5(String string) {
        byte[] hash;
        String md5hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
            StringBuffer hashsb = new StringBuffer();
            for (int i = 0; i < hash.length; ++i) {
                String hex = Integer.toHexString(0xFF & hash[i]);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                hashsb.append(hex);
            }
            md5hash = hashsb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            md5hash = "";
        }
        return md5hash;
    }

    /**
     * Walks the reply's "connections" array and marks each linked account in AppConfig by its
     * numeric type: 1 also stores user name and id, and 2, 4, 8, 16 and 32 store bound flag, push
     * mode from "share" and expiry. A missing array is logged and the expiry check still runs. A
     * "share" that does not parse as an integer throws NumberFormatException, which the
     * JSONException handler does not catch, so it reaches the caller. Types outside these six are
     * ignored.
     */
    public static void handleConnections(JSONObject jsonObj) {
        try {
            JSONArray connectionsArray = jsonObj.getJSONArray("connections");
            for (int i = 0; i < connectionsArray.length(); ++i) {
                JSONObject connectionObj = connectionsArray.getJSONObject(i);
                share = JsonUtils.getString(connectionObj, "share");
                pUserId = JsonUtils.getString(connectionObj, "p_userid");
                pUsername = JsonUtils.getString(connectionObj, "p_username");
                connectionType = JsonUtils.getInt(connectionObj, "type");
                expired = JsonUtils.getInt(connectionObj, "expired");
                if(connectionType == 1) {
                    AppConfig.setSinaBound(true);
                    AppConfig.setSinaPushMode(Integer.valueOf(share).intValue());
                    AppConfig.setSinaUserName(pUsername);
                    AppConfig.setSinaUserId(pUserId);
                    AppConfig.setSinaExpired(expired);
                }else if(connectionType == 2) {
                    AppConfig.setQqBound(true);
                    AppConfig.setQqPushMode(Integer.valueOf(share).intValue());
                    AppConfig.setQqExpired(expired);
                }else if(connectionType == 4) {
                    AppConfig.markQWeiboBound();
                    AppConfig.setQWeiboPushMode(Integer.valueOf(share).intValue());
                    AppConfig.setQWeiboExpired(expired);
                }else if(connectionType == 8) {
                    AppConfig.setTudouBound(true);
                    AppConfig.setTudouPushMode(Integer.valueOf(share).intValue());
                    AppConfig.setTudouExpired(expired);
                }else if(connectionType == 16) {
                    AppConfig.setRenrenBound(true);
                    AppConfig.setRenrenPushMode(Integer.valueOf(share).intValue());
                    AppConfig.setRenrenExpired(expired);
                }else if(connectionType == 32) {
                    AppConfig.setKaixinBound(true);
                    AppConfig.setKaixinPushMode(Integer.valueOf(share).intValue());
                    AppConfig.setKaixinExpired(expired);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // Reads the expiry values back from AppConfig rather than from the loop, so accounts
        // recorded before this call can also trigger the notice.
        if(AppConfig.getSinaExpire()>0||AppConfig.getQWeiboExpire()>0||AppConfig.getQqExpire()>0||AppConfig.getRenrenExpire()>0||AppConfig.getTudouExpire()>0||AppConfig.getKaixinExpired()>0){
            // Builds a comma-separated list of expired account names; for example, two expired
            // kinds give "nameA,nameB," and the trailing comma is then removed.
            StringBuffer notify=new StringBuffer("");
            
            if(AppConfig.getSinaExpire()>0){
                notify.append(Youku.appContext.getString(R.string.account_expired_sina)).append(",");
            }
            if(AppConfig.getQWeiboExpire()>0){
                notify.append(Youku.appContext.getString(R.string.account_expired_qweibo)).append(",");
            }
            if(AppConfig.getQqExpire()>0){
                notify.append(Youku.appContext.getString(R.string.account_expired_qzone)).append(",");
            }
            if(AppConfig.getRenrenExpire()>0){
                notify.append(Youku.appContext.getString(R.string.account_expired_renren)).append(",");
            }
            if(AppConfig.getTudouExpire()>0){
                notify.append(Youku.appContext.getString(R.string.account_expired_tudou)).append(",");
            }
            if(AppConfig.getKaixinExpired()>0){
                notify.append(Youku.appContext.getString(R.string.account_expired_kaixin)).append(",");
            }
            // Cannot act on an empty buffer, because the enclosing condition guarantees that at
            // least one name and comma were appended.
            notify.deleteCharAt(notify.length()-1);
            
            // The joined names are both broadcast to the main tab screen and kept in
            // accountExpired and expiredAccountName for code that reads them later.
            Intent broadcast = new Intent("com.youku.paike.tabmain.account_expired");
            broadcast.putExtra("account_string", notify.toString());
            Youku.appContext.sendBroadcast(broadcast);
            Youku.accountExpired = true;
            Youku.expiredAccountName=notify.toString();
        
        }
    }

    /**
     * Replaces the current user with another account, using the same request and storage steps as
     * login but without touching the auto-login flags. The previous user is reported offline and
     * logged out only after the server accepts the new credentials, so a failed switch leaves the
     * current session in place. Returns the same resource ids as login.
     */
    public static int switchAccount(String uname, String pwd) {
        HttpURLConnection connection = null;
        try {
            String loginUrl = ApiUrls.getLoginUrl();
            URL url = new URL(loginUrl + "&uname=" + JsonUtils.encode(uname) + "&pwd=" + pwd);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setReadTimeout(20000);
            connection.setConnectTimeout(20000);
            connection.setRequestProperty("User-agent", Youku.userAgent);
            connection.connect();

            int code = connection.getResponseCode();
            if (code == 200) {
                String content = JsonUtils.readStream(connection.getInputStream());
                JSONObject jsonObj = new JSONObject(content);
                if (JsonUtils.getString(jsonObj, "status").equals("success")) {
                    // Reported while AppConfig still holds the old user id, so the offline event
                    // names the account being left before setUserId replaces it.
                    if (!TextUtils.isEmpty(AppConfig.getUserId())) {
                        UserStatusReporter.reportOffline(AppConfig.getUserId(),
                                StatEvent.SWITCH_ACCOUNT_LOGOUT);
                    }
                    // Runs before the new cookies and user fields are written, so the values
                    // stored below are the last ones written during the switch.
                    AccountManager.logout(Youku.appContext);
                    StringBuffer sb = new StringBuffer();
                    for (int i = 1; connection.getHeaderFieldKey(i) != null; ++i) {
                        if (connection.getHeaderFieldKey(i).equalsIgnoreCase("set-cookie")) {
                            sb.append(connection.getHeaderField(i) + ";");
                            String cookieval = connection.getHeaderField(i);
                            String maincookie = cookieval.indexOf(";") >= 0 ? cookieval.substring(0, cookieval.indexOf(";")) : cookieval;
                            if (maincookie.contains("YOUKUSESSID")) {
                                AppConfig.setSessionCookie(maincookie);
                            }
                        }
                    }
                    AppConfig.setCookie(sb.toString());
                    if (AppConfig.getCookie() != null && AppConfig.getCookie().length() > 0) {
                        AppConfig.setCookie(AppConfig.getCookie().substring(0,
                                AppConfig.getCookie().length() - 1));
                    }
                    AppConfig.setLoggedIn(true);
                    loginResult = R.string.user_login_success;
                    AppConfig.setLoginAccount(uname);
                    AppPrefs.setStringPref("loginAccount", AppConfig.getLoginAccount());
                    AppConfig.setUserHash(pwd);
                    AppPrefs.setStringPref("userhash", AppConfig.getUserHash());

                    JSONObject resutls = jsonObj.getJSONObject("results");
                    AppConfig.setUserId(resutls.getString("userid"));
                    AppPrefs.setStringPref("uid", AppConfig.getUserId());
                    AppConfig.setUserName(resutls.getString("username"));
                    AppPrefs.setStringPref("username", AppConfig.getUserName());
                    new UserInfoCache().setUserName(AppConfig.getUserName());
                    new UserInfoCache().saveUser(AppConfig.getUserName(),
                            AppConfig.getUserId(), AppConfig.getUserHash(), AppConfig.getLoginAccount());
                    loginResult = R.string.user_login_success;
                    handleConnections(jsonObj);
                    Youku.appContext.sendBroadcast(new Intent("com.youku.paike.all_refresh"));
                    Youku.appContext.sendBroadcast(new Intent("com.youku.paike.finish_welcome"));
                    UserStatusReporter.reportOnline(AppConfig.getUserId(),
                            LoginReason.SWITCH_ACCOUNT_LOGIN);
                } else {
                    // No early return here, unlike login; the result falls through to the final
                    // return.
                    loginResult = R.string.user_login_error;
                }
            } else if (code == 400) {
                // A 400 reply body is read and discarded, and the result is the same as a refused
                // login.
                String content = JsonUtils.readStream(connection.getErrorStream());
                loginResult = R.string.user_login_error;
            } else {
                loginResult = R.string.user_login_error_unknown;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return R.string.network_error;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return loginResult;
    }

    // Opens the activity named in the "targetActivity" extra, if one was given.
    static void startTargetActivity(Activity_Login login) {
        // Copies all extras, including "targetActivity" itself, onto the new intent, so the
        // started screen sees the same flags this one received.
        Bundle extras = login.getIntent().getExtras();
        if (extras != null) {
            String targetActivity = extras.getString("targetActivity");
            if (targetActivity != null && !targetActivity.equals("")) {
                // JumpToTab defaults to 0 when absent, since Bundle.getInt returns 0 for a missing
                // key.
                if (extras.getBoolean("IsFromTabMain", false)) {
                    TabMain.setStartTab(extras.getInt("JumpToTab"));
                }
                Intent intent = new Intent();
                try {
                    // Needs a fully qualified class name; an unknown name is logged and nothing is
                    // started.
                    Class<?> targetClass = Class.forName(targetActivity);
                    intent.setClass(login.getApplicationContext(), targetClass);
                    intent.putExtras(extras);
                    login.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Logs in with a plain password, hashing it with md5 for the request, then, if type is not 0,
     * posts the third-party token fields stored in the shared app state to link that account. The
     * bind outcome replaces the login result: bind_success, create_fail, xauth_error or
     * bind_repeat. Even when the bind fails, the login itself is kept and the handleConnections,
     * cache, broadcast and online-report steps still run. A failed login returns the same codes as
     * login.
     */
    public final int bindAccount(String uname, String pwd, int type) {
        HttpURLConnection connection = null;
        try {
            Youku.autoLoginRunning = true;
            String loginUrl = ApiUrls.getLoginUrl();
            URL url = new URL(loginUrl + "&uname=" + JsonUtils.encode(uname) + "&pwd="
                    + md5(pwd));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setReadTimeout(20000);
            connection.setConnectTimeout(20000);
            connection.setRequestProperty("User-agent", Youku.userAgent);
            connection.connect();

            int code = connection.getResponseCode();
            if (code == 200) {
                String content = JsonUtils.readStream(connection.getInputStream());
                JSONObject jsonObj = new JSONObject(content);
                if (JsonUtils.getString(jsonObj, "status").equals("success")) {
                    if (!TextUtils.isEmpty(AppConfig.getUserId())) {
                        UserStatusReporter.reportOffline(AppConfig.getUserId(),
                                StatEvent.SWITCH_ACCOUNT_LOGOUT);
                    }
                    // Logs out the current user through this activity's context before the new
                    // session is stored.
                    AccountManager.logout(this);
                    StringBuffer sb = new StringBuffer();
                    for (int i = 1; connection.getHeaderFieldKey(i) != null; ++i) {
                        if (connection.getHeaderFieldKey(i).equalsIgnoreCase("set-cookie")) {
                            sb.append(connection.getHeaderField(i) + ";");
                            String cookieval = connection.getHeaderField(i);
                            String maincookie = cookieval.indexOf(";") >= 0 ? cookieval.substring(0, cookieval.indexOf(";")) : cookieval;
                            if (maincookie.contains("YOUKUSESSID")) {
                                AppConfig.setSessionCookie(maincookie);
                            }
                        }
                    }

                    AppConfig.setCookie(sb.toString());
                    if (AppConfig.getCookie() != null && AppConfig.getCookie().length() > 0) {
                        AppConfig.setCookie(AppConfig.getCookie().substring(0,
                                AppConfig.getCookie().length() - 1));
                    }
                    AppConfig.setLoggedIn(true);
                    AppConfig.setLoginAccount(uname);
                    // The stored hash comes from CommonUtil.md5, not the md5 method in this class
                    // that built the request URL.
                    AppConfig.setUserHash(CommonUtil.md5(pwd));
                    loginResult = R.string.user_login_success;
                    AppPrefs.setStringPref("loginAccount", AppConfig.getLoginAccount());
                    AppPrefs.setStringPref("userhash", AppConfig.getUserHash());
                    JSONObject resutls = jsonObj.getJSONObject("results");
                    AppConfig.setUserId(resutls.getString("userid"));
                    AppConfig.setUserName(resutls.getString("username"));
                    AppPrefs.setStringPref("uid", AppConfig.getUserId());
                    AppPrefs.setStringPref("username", AppConfig.getUserName());
                    // Type 0 skips the bind request and leaves the result as a plain login
                    // success.
                    if (type != 0) {
                        HttpURLConnection httpURLConnection = null;
                        try {
                            // Each type code selects its own set of token fields; a type other
                            // than these five leaves the body empty and it is still posted.
                            String requestBody = "";
                            if (type == 1) {
                                requestBody = "pid=" + Youku.marketChannel + "&token=" + Youku.sinaToken
                                        + "&secret=" + Youku.sinaSecret + "&expires_in="
                                        + Youku.sinaExpiresIn + "&p_uid=" + Youku.sinaUid
                                        + "&type=" + type + "&guid=" + Youku.guid
                                        + Youku.queryParams;
                            } else if (type == 2) {
                                requestBody = "pid=" + Youku.marketChannel + "&token="
                                        + Youku.qqToken + "&openid=" + Youku.qqOpenId
                                        + "&secret=" + Youku.qqSecret + "&type=" + type
                                        + "&guid=" + Youku.guid + Youku.queryParams;
                            } else if (type == 4) {
                                requestBody = "pid=" + Youku.marketChannel + "&token="
                                        + Youku.qweiboToken + "&secret=" + Youku.qweiboSecret
                                        + "&type=" + type + "&guid=" + Youku.guid
                                        + Youku.queryParams;
                            } else if (type == 8) {
                                requestBody = "pid=" + Youku.marketChannel + "&token="
                                        + Youku.tudouToken + "&openid=" + Youku.tudouOpenId
                                        + "&secret=" + Youku.tudouSecret + "&type=" + type
                                        + "&guid=" + Youku.guid + Youku.queryParams;
                            } else if (type == 16) {
                                requestBody = "pid=" + Youku.marketChannel + "&token="
                                        + Youku.renrenToken + "&secret=" + Youku.renrenSecret
                                        + "&type=" + type + "&guid=" + Youku.guid
                                        + Youku.queryParams;
                            }
                            // A separate connection is used for the bind, so it needs the session
                            // cookie stored above to act as the newly logged-in user.
                            String bindUrl = "http://api.example/user/connection/add";
                            url = new URL(bindUrl);

                            URLConnection connection2 = url.openConnection();
                            connection2.setConnectTimeout(20000);
                            connection2.setReadTimeout(20000);
                            httpURLConnection = (HttpURLConnection) connection2;
                            httpURLConnection.setAllowUserInteraction(false);
                            httpURLConnection.setInstanceFollowRedirects(true);
                            httpURLConnection.setRequestMethod("POST");
                            connection2.setDoInput(true);
                            // Output must be enabled before connect and getOutputStream, or
                            // writing the form body would fail.
                            connection2.setDoOutput(true);
                            connection2.setUseCaches(false);
                            httpURLConnection.setRequestProperty("Cookie", AppConfig.getCookie());
                            httpURLConnection.setRequestProperty("User-agent", Youku.userAgent);
                            httpURLConnection.connect();
                            // The body is form-encoded text written as bytes; the stream is closed
                            // even if the write throws, before the response code is read.
                            DataOutputStream tmpOut = new DataOutputStream(
                                    connection2.getOutputStream());
                            try {
                                tmpOut.writeBytes(requestBody);
                                tmpOut.flush();
                            } finally {
                                tmpOut.close();
                            }
                            code = httpURLConnection.getResponseCode();
                            if (code == 200) {
                                content = JsonUtils.readStream(httpURLConnection.getInputStream());
                                connectionResult = new JSONObject(content);
                                // A 200 reply whose status is not "success" counts as create_fail;
                                // on success only the bound flag for the chosen type is set here,
                                // and handleConnections later fills in the rest from the login
                                // reply.
                                if (JsonUtils.getString(connectionResult, "status")
                                        .equals("success")) {
                                    if(type == 1) {
                                        AppConfig.setSinaBound(true);
                                    }else if(type == 2) {
                                        AppConfig.setQqBound(true);
                                    }else if(type == 4) {
                                        AppConfig.markQWeiboBound();
                                    }else if(type == 8) {
                                        AppConfig.setTudouBound(true);
                                    }else if(type == 16) {
                                        AppConfig.setRenrenBound(true);
                                    }
                                    loginResult = R.string.bind_success;
                                    
                                } else {
                                    loginResult = R.string.create_fail;
                                }
                            } else if (code == 400) {
                                // Error codes in the 400 body: -1 gives xauth_error, -2 gives
                                // bind_repeat, and any other value, including 0, gives
                                // create_fail. If status is not "failed", loginResult keeps the
                                // user_login_success set earlier.
                                content = JsonUtils.readStream(httpURLConnection.getErrorStream());
                                JSONObject errorObj = new JSONObject(content);
                                if (errorObj.getString("status").equals("failed")) {
                                    if (errorObj.getInt("code") != 0) {
                                        if (errorObj.getInt("code") == -1) {
                                            loginResult = R.string.xauth_error;
                                        } else if (errorObj.getInt("code") == -2) {
                                            loginResult = R.string.bind_repeat;
                                        } else {
                                            loginResult = R.string.create_fail;
                                        }
                                    } else {
                                        loginResult = R.string.create_fail;
                                    }
                                }
                            } else {
                                loginResult = R.string.create_fail;
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            loginResult = R.string.create_fail;
                        } catch (IOException e) {
                            e.printStackTrace();
                            loginResult = R.string.create_fail;
                        } catch (Exception e) {
                            e.printStackTrace();
                            loginResult = R.string.create_fail;
                        } finally {
                            if (httpURLConnection != null) {
                                httpURLConnection.disconnect();
                            }
                        }
                    } else {
                        loginResult = R.string.user_login_success;
                    }
                    // Runs after the bind, using the connections from the first login reply, so a
                    // link made just now appears only through the bound flag set above.
                    handleConnections(jsonObj);
                    new UserInfoCache().setUserName(AppConfig.getUserName());
                    new UserInfoCache().saveUser(AppConfig.getUserName(),
                            AppConfig.getUserId(), AppConfig.getUserHash(), AppConfig.getLoginAccount());
                    Youku.appContext.sendBroadcast(new Intent("com.youku.paike.all_refresh"));
                    Youku.appContext.sendBroadcast(new Intent("com.youku.paike.finish_welcome"));
                    UserStatusReporter.reportOnline(AppConfig.getUserId(), LoginReason.BUTTON_LOGIN);
                } else {
                    loginResult = R.string.user_login_error;
                    Youku.autoLoginRunning = false;
                    return R.string.user_login_error;
                }
            } else if (code == 400) {
                // A 400 on the login request sets autoLoginFailed, as in login.
                String content = JsonUtils.readStream(connection.getErrorStream());
                loginResult = R.string.user_login_error;
                Youku.autoLoginFailed = true;
            } else {
                loginResult = R.string.user_login_error_unknown;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Youku.autoLoginRunning = false;
            return R.string.network_error;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Cleared here and on each early return, so autoLoginRunning stays set only while this
        // method runs.
        Youku.autoLoginRunning = false;
        return loginResult;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so when cannotFinishOnBack is true the back key does nothing at
        // all.
        if (!cannotFinishOnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        Intent intent = getIntent();
        // intentExtras keeps the launch extras for later use by this activity.
        intentExtras = intent.getExtras();
        if (intent != null && intent.getExtras() != null) {
            needSinaBind = intent.getExtras().getBoolean("isNeedSinaBind");
            needQqBind = intent.getExtras().getBoolean("isNeedQQBind");
            needQWeiboBind = intent.getExtras().getBoolean("isNeedQWeiboBind");
            needTudouBind = intent.getExtras().getBoolean("isNeedTudouBind");
            needRenrenBind = intent.getExtras().getBoolean("isNeedRenrenBind");
            isAddAccount = intent.getExtras().getBoolean("isAddAccount");
            cannotFinishOnBack = intent.getExtras().getBoolean("isCanNotFinish_pressBack");
        }
        // 0 means a plain login without binding a third-party account
        if (needSinaBind) {
            bindType = 1;
        }else if (needQqBind) {
            bindType = 2;
        }else if (needQWeiboBind) {
            bindType = 4;
        }else if (needTudouBind) {
            bindType = 8;
        }else if (needRenrenBind) {
            bindType = 16;
        }else {
            bindType = 0;
        }
        accountInput = (EditText) findViewById(R.id.editText1);
        accountInput.setInputType(0x21);
        passwordInput = (EditText) findViewById(R.id.editText2);
        passwordInput.setInputType(0x81);
        Button loginBtn = (Button) findViewById(R.id.button1);
        // The listeners receive this activity so they can reach its fields, such as the inputs,
        // bindType and progressDialog.
        loginBtn.setOnClickListener(new LoginClickListener(this));
        Button registerBtn = (Button) findViewById(R.id.button2);
        registerBtn.setOnClickListener(new RegisterClickListener(this));
        loginSinaView = findViewById(R.id.login_sina);
        loginSinaView.setOnClickListener(clickListener);
        loginQqView = findViewById(R.id.login_qq);
        loginQqView.setOnClickListener(clickListener);
        loginQWeiboView = findViewById(R.id.login_qweibo);
        loginQWeiboView.setOnClickListener(clickListener);
        loginTudouView = findViewById(R.id.login_tudou);
        loginTudouView.setOnClickListener(clickListener);
        loginRenrenView = findViewById(R.id.login_renren);
        loginRenrenView.setOnClickListener(clickListener);
        textMoreView = findViewById(R.id.text_more);
        // In bind mode only the account and password fields and the login button stay visible;
        // registration and the social login views are hidden.
        if (needSinaBind || needQqBind || needQWeiboBind || needTudouBind || needRenrenBind) {
            registerBtn.setVisibility(View.GONE);
            loginSinaView.setVisibility(View.GONE);
            loginQqView.setVisibility(View.GONE);
            loginQWeiboView.setVisibility(View.GONE);
            loginRenrenView.setVisibility(View.GONE);
            loginTudouView.setVisibility(View.GONE);
            textMoreView.setVisibility(View.GONE);
        }
        // Prefills the account from "loginAccount", or from "loginAccount_backup" when the first
        // is empty; neither is used when adding another account.
        if (!com.youku.paike.prefs.AppPrefs.getStringPref("loginAccount").equals("")
                && !isAddAccount) {
            accountInput.setText(com.youku.paike.prefs.AppPrefs.getStringPref("loginAccount"));
        } else if (!com.youku.paike.prefs.AppPrefs.getStringPref("loginAccount_backup").equals("")
                && !isAddAccount) {
            accountInput.setText(com.youku.paike.prefs.AppPrefs.getStringPref("loginAccount_backup"));
        }
        // Created here and cancelled in onDestroy; it can be cancelled by the user.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.login_isloading));
        progressDialog.setCancelable(true);
        // Lets another screen close this one after a successful login; the receiver is
        // unregistered in onDestroy.
        finishReceiver = new FinishReceiver(this);
        registerReceiver(finishReceiver, new IntentFilter(
                "com.youku.paike.receiver_finish_all_login_page_after_login_success"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // progressDialog is always created in onCreate, so it is set by the time onDestroy runs.
        progressDialog.cancel();
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so this listener
     * already exists when onCreate attaches it to the five social login views.
     */
    View.OnClickListener clickListener = new SocialLoginClickListener(this);

}
