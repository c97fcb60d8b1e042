/*
 * Signs in with a third-party token already held in shared static fields, posting it with type=1
 * to the connection-login endpoint. On success, unless the screen was opened with the
 * "isFromSetting" extra, it logs out the current user and stores the response's cookies and user
 * details as the new session. When the server answers code -2 and the screen came from settings,
 * it falls back to bindSina, which posts the same token to connection-add using the stored session
 * cookie. Both methods report numeric result codes from 1400 to 1408 through the resultCode field.
 * onCreate registers a receiver for the finish-all-login-pages broadcast, and onDestroy
 * unregisters it.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.youku.paike.account.AccountManager;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.x86.R;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class Activity_Login_Sina extends Activity {
    

    
    private ProgressBar progressBar;
    public ProgressDialog loadingDialog;
    /**
     * Checked by default in onCreate. followPaikeIfChecked reads it to decide whether to start the
     * follow task.
     */
    public CheckBox followCheckBox;
    EditText accountInput;
    EditText passwordInput;
    BroadcastReceiver finishReceiver;
    WeiboLoginTask pendingHelper;
    /**
     * -999 is the same "no request code" sentinel used by the confirm screen.
     */
    int requestCode = -999;
	/**
	 * Set from the "isFromSetting" extra. When true, a successful login leaves local session state
	 * untouched, and an existing account (code -2) triggers a bind instead.
	 */
	public boolean fromSetting = false;
	
	/**
	 * Holds the parsed body of the last 200 response from either loginSina or bindSina.
	 */
	protected JSONObject loginResult;
	public int resultCode;
	/**
	 * May be null when the launching intent carried no extras.
	 */
	Bundle intentExtras;
    
    Intent pendingIntent = new Intent();
    
    Handler uiHandler = new SinaLoginHandler(this);

    // Result codes: 1405 bind succeeded, 1406 bind failed, 1402 xauth failed, 1407 already bound.
    private int bindSina() {
        // Sends the token as type 1 using the session cookie already stored in AppConfig, so it
        // links the provider to the account that is currently signed in. It also stores the code
        // in resultCode before returning it.
        try {
            String data = "pid=" + Youku.marketChannel + "&token=" + Youku.sinaToken + "&secret=" + Youku.sinaSecret + "&expires_in="
                    + Youku.sinaExpiresIn + "&p_uid=" + Youku.sinaUid + "&type=1&guid="
                    + Youku.guid + Youku.queryParams;
            URLConnection conn = new URL("http://pkapi.m.youku.com/user/connection/add").openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            HttpURLConnection hConn = (HttpURLConnection) conn;
            hConn.setAllowUserInteraction(false);
            hConn.setInstanceFollowRedirects(true);
            hConn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            hConn.setRequestProperty("Cookie", AppConfig.getCookie());
            hConn.setRequestProperty("User-agent", Youku.userAgent);
            hConn.connect();
            DataOutputStream os = new DataOutputStream(conn.getOutputStream());
            os.writeBytes(data);
            os.flush();
            os.close();
            int res = hConn.getResponseCode();
            if (res == 200) {
                String msg = JsonUtils.readStream(hConn.getInputStream());
                loginResult = new JSONObject(msg);
                if (JsonUtils.optString(loginResult, "status").equals("success")) {
                    // A successful bind also resets the stored expired value to 0 and the push
                    // mode to 3.
                    AppConfig.setSinaBound(true);
                    AppConfig.setSinaExpired(0);
                    AppConfig.setSinaPushMode(3);
                    resultCode = 1405;
                } else {
                    resultCode = 1406;
                }
            } else if (res == 400) {
                // A 400 body with status "failed" maps code -1 to 1402 and -2 to 1407. Code 0 or
                // any other code gives 1406.
                String err = JsonUtils.readStream(hConn.getErrorStream());
                JSONObject obj = new JSONObject(err);
                if (obj.getString("status").equals("failed")) {
                    if (obj.getInt("code") == 0) {
                        resultCode = 1406;
                    } else if (obj.getInt("code") == -1) {
                        resultCode = 1402;
                    } else if (obj.getInt("code") == -2) {
                        resultCode = 1407;
                    } else {
                        resultCode = 1406;
                    }
                }
            } else {
                resultCode = 1406;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            resultCode = 1406;
        } catch (IOException e) {
            e.printStackTrace();
            resultCode = 1406;
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = 1406;
        }
        return resultCode;
    }

    // Opens the activity named in the "targetActivity" extra, passing all extras along.
    static void openTargetActivity(Activity_Login_Sina sina) {
        Bundle bundle = sina.getIntent().getExtras();
        if (bundle != null) {
            String clzName = bundle.getString("targetActivity");
            if (clzName != null && !clzName.equals("")) {
                // Selects the starting tab from the "JumpToTab" extra before the target is
                // launched.
                if (bundle.getBoolean("IsFromTabMain", false)) {
                    TabMain.setStartTab(bundle.getInt("JumpToTab"));
                }
                Intent intent = new Intent();
                try {
                    intent.setClass(sina.getApplicationContext(), Class.forName(clzName));
                    intent.putExtras(bundle);
                    sina.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Result codes: 1400 login succeeded, 1401 login failed, 1402 xauth failed,
    // 1403 account already bound, 1408 service problem.
    public final int loginSina() {
        // The body carries the token, expiry, user id and secret, plus showconn=1. No cookie is
        // sent, because this request is what creates the session.
        try {
            String body = "pid=" + Youku.marketChannel + "&token=" + Youku.sinaToken
                    + "&expires_in=" + Youku.sinaExpiresIn + "&p_uid=" + Youku.sinaUid + "&secret=" + Youku.sinaSecret
                    + "&type=1&guid=" + Youku.guid + "&showconn=1" + Youku.queryParams;
            URLConnection conn = new URL("http://pkapi.m.youku.com/user/connection/login").openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            HttpURLConnection hConn = (HttpURLConnection) conn;
            hConn.setAllowUserInteraction(false);
            hConn.setInstanceFollowRedirects(true);
            hConn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            hConn.setRequestProperty("User-agent", Youku.userAgent);
            hConn.connect();
            DataOutputStream os = new DataOutputStream(conn.getOutputStream());
            os.writeBytes(body);
            os.flush();
            os.close();
            int res = hConn.getResponseCode();
            if (res == 200) {
                String msg = JsonUtils.readStream(hConn.getInputStream());
                loginResult = new JSONObject(msg);
                if (JsonUtils.optString(loginResult, "status").equals("success")) {
                    resultCode = 1400;
                    // When opened from settings, a success only sets 1400 and skips the logout and
                    // session writes below.
                    if (!fromSetting) {
                        if (!TextUtils.isEmpty(AppConfig.getUserId())) {
                            UserStatusReporter.reportOffline(AppConfig.getUserId(),
                                    StatEvent.SWITCH_ACCOUNT_LOGOUT);
                        }
                        AccountManager.logout(this);
                        StringBuffer buffer = new StringBuffer();
                        int k = 1;
                        while (true) {
                            // Reads the Set-Cookie headers of this same login response, starting
                            // at index 1 because index 0 is the status line.
                            String header = conn.getHeaderFieldKey(k);
                            if (header == null) {
                                break;
                            }
                            if (header.equalsIgnoreCase("set-cookie")) {
                                buffer.append(conn.getHeaderField(k) + ";");
                                String cook = conn.getHeaderField(k);
                                // Keeps only the name=value part before the first ';' for the
                                // session cookie.
                                String sess = cook.indexOf(";") >= 0 ? cook.substring(0, cook.indexOf(";")) : cook;
                                if (sess.contains("YOUKUSESSID")) {
                                    AppConfig.setSessionCookie(sess);
                                }
                            }
                            k++;
                        }
                        AppConfig.setCookie(buffer.toString());
                        // Removes the trailing ';' left by the join, so "a=1;b=2;" becomes
                        // "a=1;b=2".
                        if (AppConfig.getCookie() != null && AppConfig.getCookie().length() > 0) {
                            AppConfig.setCookie(AppConfig.getCookie().substring(0, AppConfig.getCookie().length() - 1));
                        }
                        AppConfig.setLoggedIn(true);
                        AppConfig.setSinaBound(true);
                        JSONObject o = loginResult.getJSONObject("results");
                        AppConfig.setUserId(o.getString("userid"));
                        AppConfig.setUserName(o.getString("username"));
                        // Here the user hash comes from the server response, and the login account
                        // is set to the user name, because no password was entered.
                        AppConfig.setUserHash(JsonUtils.optString(o, "userhash"));
                        AppConfig.setLoginAccount(AppConfig.getUserName());
                        AppPrefs.setStringPref("uid", AppConfig.getUserId());
                        AppPrefs.setStringPref("loginAccount", AppConfig.getUserName());
                        AppPrefs.setStringPref("username", AppConfig.getUserName());
                        new UserInfoCache().setUserName(AppConfig.getUserName());
                        new UserInfoCache().saveUser(AppConfig.getUserName(), AppConfig.getUserId(), AppConfig .getUserHash(), AppConfig.getLoginAccount());
                        AppPrefs.setStringPref("userhash", AppConfig.getUserHash());
                        Activity_Login.handleConnections(loginResult);
                        Youku.appContext.sendBroadcast(new Intent("com.youku.paike.all_refresh"));
                        UserStatusReporter.reportOnline(AppConfig.getUserId(), LoginReason.BUTTON_LOGIN);
                    }
                } else {
                    resultCode = 1401;
                }
            } else if (res == 400) {
                String err = JsonUtils.readStream(hConn.getErrorStream());
                JSONObject obj = new JSONObject(err);
                if (obj.getString("status").equals("failed")) {
                    if (obj.getInt("code") == 0) {
                        resultCode = 1401;
                    } else if (obj.getInt("code") == -1) {
                        resultCode = 1402;
                    } else if (obj.getInt("code") == -2) {
                        // An account that already exists gives 1403. From settings, bindSina's own
                        // code (1405, 1406, 1402 or 1407) replaces it.
                        resultCode = 1403;
                        if (fromSetting) {
                            resultCode = bindSina();
                        }
                    } else {
                        resultCode = 1401;
                    }
                }
            } else {
                resultCode = 1401;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            resultCode = 1401;
        } catch (IOException e) {
            e.printStackTrace();
            resultCode = 1408;
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = 1408;
        }
        return resultCode;
    }

    /**
     * Starts the follow task on a new thread only while the checkbox is ticked, and otherwise does
     * nothing.
     */
    public final void followPaikeIfChecked() {
        if (followCheckBox.isChecked()) {
            new Thread(new SinaFollowTask(this)).start();
        }
    }
    
    /**
     * Shows a dialog the user cannot dismiss with a cancel. Its positive button uses the confirm
     * listener, its negative button uses the register listener, and key presses go to the dialog's
     * key listener.
     */
    public final void showHaveYoukuDialog() {
    	new AlertDialog.Builder(this)
				.setTitle(R.string.tips)
				.setMessage(getString(R.string.tips_ask_have_youku))
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton(R.string.tips_ask_have_youku_login,
						new SinaConfirmDialogListener(this))
				.setNegativeButton(R.string.tips_ask_have_youku_register,
						new SinaRegisterDialogListener(this))
				.setOnKeyListener(new SinaDialogKeyListener(this))
				.setCancelable(false).show();
	}
    
    @Override
	public void onBackPressed() {
		finish();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_sina);
        Intent mIntent = getIntent();
        // Kept for later use and may be null. When there are no extras, fromSetting stays false.
        intentExtras = mIntent.getExtras();
		if (mIntent != null && mIntent.getExtras() != null) {
			fromSetting = mIntent.getExtras().getBoolean(
					"isFromSetting");
		}
        progressBar = (ProgressBar) findViewById(R.id.progressBar1_sina);
        followCheckBox = (CheckBox) findViewById(R.id.checkboxSinaFollowPaike);
        // Following is on by default, so the user must untick the box to opt out.
        followCheckBox.setChecked(true);
        accountInput = (EditText) findViewById(R.id.editText1_sina);
        accountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        passwordInput = (EditText) findViewById(R.id.editText2_sina);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button loginButton = (Button) findViewById(R.id.button_sina_login);
        loginButton.setOnClickListener(new SinaLoginClickListener(this));
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.login_isloading));
        loadingDialog.setCancelable(true);
		// The receiver is registered in onCreate so it can finish this screen when the
		// finish-all-login-pages broadcast arrives.
		finishReceiver = new SinaLoginFinishReceiver(this);
		registerReceiver(
				finishReceiver,
				new IntentFilter(
						"com.youku.paike.receiver_finish_all_login_page_after_login_success"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards unregisterReceiver in case onCreate did not reach the
        // registration.
        if (null != finishReceiver) {
            unregisterReceiver(finishReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
}
