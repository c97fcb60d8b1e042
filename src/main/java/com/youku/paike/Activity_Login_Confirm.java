/*
 * Shows the account and password login screen and, when opened to link a third-party account,
 * turns it into a bind screen. onCreate reads five bind flags from the intent extras and folds
 * them into bindType: 1, 2, 4, 8 or 16 for the provider to bind, or 0 when none is set.
 * loginAndBind first posts the credentials to the login URL and collects its cookies. It then
 * posts the chosen provider's token, with those cookies, to the connection-add endpoint, and
 * stores the session and user details only when the bind succeeds. Every outcome is returned as a
 * string resource id, and onResume uses the static shouldFinish flag to forward to the activity
 * named in the "targetActivity" extra and close.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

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

import org.json.JSONObject;

public class Activity_Login_Confirm extends Activity {
	
	private ProgressBar progressBar;
	public ProgressDialog loadingDialog;
	/**
	 * Each of these five flags is filled from the matching "isNeed...Bind" intent extra in
	 * onCreate, and together they decide bindType and whether the screen shows bind mode.
	 */
	public boolean needSinaBind = false;
	public boolean needQQBind = false;
	public boolean needQWeiboBind = false;
	public boolean needTudouBind = false;
	public boolean needRenrenBind = false;
	/**
	 * Stays -1 until onCreate runs. After that it is 1, 2, 4, 8 or 16, which are the same type
	 * numbers loginAndBind sends as "type", or 0 for a plain login.
	 */
	public int bindType = -1;
	EditText accountInput;
	EditText passwordInput;
	View qqLoginView;
	View sinaLoginView;
	View qweiboLoginView;
	View tudouLoginView;
	View renrenLoginView;
	View moreView;
	/**
	 * This flag is static, so it is shared by every instance of the screen. onResume acts on it
	 * and then always resets it to false.
	 */
	public static boolean shouldFinish = false;
	public static boolean pendingFlag = false;
	/**
	 * -999 is the sentinel meaning "start the target with startActivity", used when no
	 * REQUEST_CODE extra is supplied.
	 */
	int requestCode = -999;
	/**
	 * Holds every Set-Cookie value from the login response, joined with ';' and with the trailing
	 * ';' removed, and is sent as the Cookie header of the bind request.
	 */
	public String cookie;
	/**
	 * Holds the name=value part of the Set-Cookie header that contains YOUKUSESSID, without any
	 * cookie attributes.
	 */
	public String sessionId;
	/**
	 * Holds the parsed body of the last connection-add response that came back with status 200.
	 * Because it is static, all instances share it.
	 */
	protected static JSONObject loginResult;
	
	/**
	 * One listener instance is attached to all five provider login views.
	 */
	View.OnClickListener sharedClickListener = new ConfirmThirdPartyClickListener(this);
	/**
	 * Holds the string resource id of the latest outcome, and is -1 before loginAndBind has run.
	 */
	public int resultCode = -1;
	
	/**
	 * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, so the
	 * result is always 32 characters long. If MD5 is unavailable it returns "".
	 */
	private static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] digest = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" instead of
                // "ffffffff". The loop below pads single digits, for example 0x0a becomes "0a".
                String element = Integer.toHexString(0xFF & digest[i]);
                while (element.length() < 2) {
                    element = "0" + element;
                }
                hexString.append(element);
            }
            return hexString.toString();
        }
         catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
	
	// Opens the activity named in the "targetActivity" extra, passing all extras along.
	static void openTargetActivity(Activity_Login_Confirm confirm) {
		// Does nothing when there are no extras or the target name is empty. An unknown class name
		// is logged and then ignored.
		Bundle bundle = confirm.getIntent().getExtras();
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
					intent.setClass(confirm.getApplicationContext(),
							Class.forName(clzName));
					intent.putExtras(bundle);
					confirm.startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Performs the network work synchronously in two steps, login and then bind, and returns a
	 * string resource id. It returns network_error for any exception outside the bind step,
	 * user_login_error for a login 400, and user_login_error_unknown for any other non-200 login
	 * status. Otherwise it returns the bind result in resultCode. The type argument picks which
	 * provider's token fields are posted.
	 */
	public final int loginAndBind(String accountInput, String passwordInput, int type) {
        HttpURLConnection connection = null;
        try {
            // The flag is raised for the whole call. The finally block lowers it on every path,
            // including the early network_error return.
            Youku.autoLoginRunning = true;
            // The account name is URL-encoded, and the password is sent as its MD5 hex in the
            // query string.
            URL url = new URL(ApiUrls.getLoginUrl() + "&uname=" + JsonUtils.urlEncode(accountInput) +
                    "&pwd=" + md5Hex(passwordInput));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setReadTimeout(20 * 1000);
            connection.setConnectTimeout(20 * 1000);
            connection.setRequestProperty("User-agent", Youku.userAgent);
            connection.connect();
            int response = connection.getResponseCode();
            if (response == 200) {
                StringBuffer buffer = new StringBuffer();
                // Header index 0 is the status line, whose key is null, so the scan starts at 1
                // and stops at the first null key.
                int i = 1;
                while (true) {
                    String header = connection.getHeaderFieldKey(i);
                    if (header == null) {
                        break;
                    }
                    if (header.equalsIgnoreCase("set-cookie")) {
                        buffer.append(connection.getHeaderField(i) + ";");
                        String cook = connection.getHeaderField(i);
                        // Keeps only the text before the first ';', for example "YOUKUSESSID=abc;
                        // path=/" becomes "YOUKUSESSID=abc". If several cookies match, the last
                        // one wins.
                        String sess = cook.indexOf(";") >= 0 ? cook.substring(0, cook.indexOf(";")) : cook;
                        if (sess.contains("YOUKUSESSID")) {
                            sessionId = sess;
                        }
                    }
                    i++;
                }
                cookie = buffer.toString();
                // Removes the final separator, so "a=1;b=2;" becomes "a=1;b=2".
                if (cookie != null && cookie.length() > 0) {
                    cookie = cookie.substring(0, cookie.length() - 1);
                }
                HttpURLConnection hConn = null;
                try {
                    // For any type other than 1, 2, 4, 8 or 16, for example bindType 0, the body
                    // stays empty and an empty body is posted.
                    String data = "";
                    if (type == 1) {
                        data = "pid=" + Youku.marketChannel + "&token=" + Youku.sinaToken + "&secret=" + Youku.sinaSecret + "&expires_in="
                                + Youku.sinaExpiresIn + "&p_uid=" + Youku.sinaUid + "&type=" + type + "&guid="
                                + Youku.guid + Youku.queryParams;
                    } else if (type == 2) {
                        data = "pid=" + Youku.marketChannel + "&token=" + Youku.qqToken + "&openid=" + Youku.qqOpenId + "&secret=" + Youku.qqSecret
                                + "&type=" + type + "&guid=" + Youku.guid + Youku.queryParams;
                    } else if (type == 4) {
                        data = "pid=" + Youku.marketChannel + "&token=" + Youku.qweiboToken + "&secret=" + Youku.qweiboSecret + "&type="
                                + type + "&guid=" + Youku.guid + Youku.queryParams;
                    } else if (type == 8) {
                        data = "pid=" + Youku.marketChannel + "&token=" + Youku.tudouToken + "&secret=" + Youku.tudouSecret + "&type=" + type + "&guid="
                                + Youku.guid + Youku.queryParams;
                    } else if (type == 16) {
                        data = "pid=" + Youku.marketChannel + "&token=" + Youku.renrenToken + "&secret=" + Youku.renrenSecret + "&type=" + type + "&guid="
                                + Youku.guid + Youku.queryParams;
                    }
                    // The cookies from the login step authenticate this request, which links the
                    // provider token to the account that just signed in.
                    URLConnection conn = new URL("http://pkapi.m.youku.com/user/connection/add").openConnection();
                    conn.setConnectTimeout(20 * 1000);
                    conn.setReadTimeout(20 * 1000);
                    hConn = (HttpURLConnection) conn;
                    hConn.setAllowUserInteraction(false);
                    hConn.setInstanceFollowRedirects(true);
                    hConn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    hConn.setRequestProperty("Cookie", cookie);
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
                        // On success, the current user, if there is one, is reported offline and
                        // logged out before the new account's state is written further down.
                        if (JsonUtils.optString(loginResult, "status").equals("success")) {
                            if (!TextUtils.isEmpty(AppConfig.getUserId())) {
                                UserStatusReporter.reportOffline(AppConfig.getUserId(),
                                        StatEvent.SWITCH_ACCOUNT_LOGOUT);
                            }
                            AccountManager.logout(this);
                            if (type == 1) {
                                AppConfig.setSinaBound(true);
                            } else if (type == 2) {
                                AppConfig.setQqBound(true);
                            } else if (type == 4) {
                            	AppConfig.markQWeiboBound();
                            } else if (type == 8) {
                                AppConfig.setTudouBound(true);
                            } else if (type == 16) {
                                AppConfig.setRenrenBound(true);
                            }
                            resultCode = R.string.bind_success;
                        } else {
                        	resultCode = R.string.create_fail;
                        }
                    } else if (res == 400) {
                        // A 400 body is JSON with "status" and "code". Code -1 maps to
                        // xauth_error, -2 maps to bind_repeat, and 0 or any other code maps to
                        // create_fail.
                        String err = JsonUtils.readStream(hConn.getErrorStream());
                        JSONObject obj = new JSONObject(err);
                        if (obj.getString("status").equals("failed")) {
                            if (obj.getInt("code") == 0) {
                            	resultCode = R.string.create_fail;
                            } else if (obj.getInt("code") == -1) {
                            	resultCode = R.string.xauth_error;
                            } else if (obj.getInt("code") == -2) {
                            	resultCode = R.string.bind_repeat;
                            } else {
                            	resultCode = R.string.create_fail;
                            }
                        }
                    } else {
                    	resultCode = R.string.create_fail;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    resultCode = R.string.create_fail;
                } catch (IOException e) {
                    e.printStackTrace();
                    resultCode = R.string.create_fail;
                } catch (Exception e) {
                    e.printStackTrace();
                    resultCode = R.string.create_fail;
                } finally {
                    if (hConn != null) {
                        hConn.disconnect();
                    }
                }
                // Session, account and user details are stored only when the bind succeeded. On
                // any other result the method only returns the code.
                if (resultCode == R.string.bind_success) {
                    AppConfig.setSessionCookie(sessionId);
                    AppConfig.setCookie(cookie);
                    AppConfig.setLoggedIn(true);
                    AppConfig.setLoginAccount(accountInput);
                    AppConfig.setUserHash(CommonUtil.md5(passwordInput));
                    AppPrefs.setStringPref("loginAccount", AppConfig.getLoginAccount());
                    AppPrefs.setStringPref("userhash", AppConfig.getUserHash());
                    // The user id and name come from the first (login) response body, which is
                    // read only here, after the bind request has finished. A parse failure here
                    // falls through to the outer catch and returns network_error.
                    String msg = JsonUtils.readStream(connection.getInputStream());
                    JSONObject obj = new JSONObject(msg);
                    JSONObject o = obj.getJSONObject("results");
                    AppConfig.setUserId(o.getString("userid"));
                    AppConfig.setUserName(o.getString("username"));
                    AppPrefs.setStringPref("uid", AppConfig.getUserId());
                    AppPrefs.setStringPref("username", AppConfig.getUserName());
                    new UserInfoCache().setUserName(AppConfig.getUserName());
                    new UserInfoCache().saveUser(AppConfig.getUserName(), AppConfig.getUserId(), AppConfig.getUserHash(), AppConfig.getLoginAccount());
                    Activity_Login.handleConnections(obj);
                    UserStatusReporter.reportOnline(AppConfig.getUserId(), LoginReason.BUTTON_LOGIN);
                    Youku.appContext.sendBroadcast(new Intent("com.youku.paike.all_refresh"));
                }
            } else if (response == 400) {
                String error = "LOGIN ERROR:" + JsonUtils.readStream(connection.getErrorStream());
                resultCode = R.string.user_login_error;
                // This flag is set only when the login request itself is rejected with 400.
                Youku.autoLoginFailed = true;
            } else {
            	resultCode = R.string.user_login_error_unknown;
            }
        } catch (Exception e) {
            String error = "error" + e.toString();
            e.printStackTrace();
            return R.string.network_error;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            Youku.autoLoginRunning = false;
        }
        // This line repeats the finally block's reset on the normal path before resultCode is
        // returned.
        Youku.autoLoginRunning = false;
        return resultCode;
    }
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		Intent mIntent = getIntent();
		// Without extras, every flag stays false and bindType becomes 0.
		if (mIntent != null && mIntent.getExtras() != null) {
			needSinaBind = mIntent.getExtras().getBoolean(
					"isNeedSinaBind");
			needQQBind = mIntent.getExtras().getBoolean(
					"isNeedQQBind");
			needQWeiboBind = mIntent.getExtras().getBoolean(
					"isNeedQWeiboBind");
			needTudouBind = mIntent.getExtras().getBoolean(
					"isNeedTudouBind");
			needRenrenBind = mIntent.getExtras().getBoolean(
					"isNeedRenrenBind");
		}
		// If several flags are true, the first in this order wins, for example Sina and QQ
		// together give 1.
		if (needSinaBind) {
			bindType = 1;
		} else if (needQQBind) {
			bindType = 2;
		} else if (needQWeiboBind) {
			bindType = 4;
		} else if (needTudouBind) {
			bindType = 8;
		} else if (needRenrenBind) {
			bindType = 16;
		} else {
			bindType = 0;
		}
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		accountInput = (EditText) findViewById(R.id.editText1);
		accountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		passwordInput = (EditText) findViewById(R.id.editText2);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		Button loginButton = (Button) findViewById(R.id.button1);
		loginButton.setOnClickListener(new LoginConfirmClickListener(this));

		Button buttonRegister = (Button) findViewById(R.id.button2);
		buttonRegister.setOnClickListener(new ConfirmRegisterClickListener(this));
		
		sinaLoginView = (View) findViewById(R.id.login_sina);
		sinaLoginView.setOnClickListener(sharedClickListener);
		
		qqLoginView = (View) findViewById(R.id.login_qq);
		qqLoginView.setOnClickListener(sharedClickListener);
		
		qweiboLoginView = (View) findViewById(R.id.login_qweibo);
		qweiboLoginView.setOnClickListener(sharedClickListener);
		
		tudouLoginView = (View) findViewById(R.id.login_tudou);
		tudouLoginView.setOnClickListener(sharedClickListener);
		
		renrenLoginView = (View) findViewById(R.id.login_renren);
		renrenLoginView.setOnClickListener(sharedClickListener);
		
		moreView = (View) findViewById(R.id.text_more);
		
		// Bind mode hides registration, the provider buttons and "more", and relabels the login
		// button, so the only action left is signing in to bind.
		if ((needSinaBind) || (needQQBind)||(needQWeiboBind)||(needTudouBind)||(needRenrenBind)) {
			buttonRegister.setVisibility(View.GONE);
			sinaLoginView.setVisibility(View.GONE);
			qqLoginView.setVisibility(View.GONE);
			qweiboLoginView.setVisibility(View.GONE);
			renrenLoginView.setVisibility(View.GONE);
			tudouLoginView.setVisibility(View.GONE);
			moreView.setVisibility(View.GONE);
			loginButton.setText(getString(R.string.bind_text));
		}
	
		// Prefills the last saved login account when one is stored.
		if (!AppPrefs.getStringPref("loginAccount").equals("")){
			accountInput.setText(AppPrefs.getStringPref("loginAccount"));
		}

		// The dialog is built here and cancelled in onDestroy.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.login_isloading));
		loadingDialog.setCancelable(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadingDialog.cancel();
	}

	@Override
	protected void onPause() {
        super.onPause();
    }

	@Override
	protected void onResume() {

		super.onResume();
		// Acts only when shouldFinish was set before this resume. It forwards to the target
		// activity, if one is named, and always finishes.
		if (shouldFinish) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				if (bundle.getBoolean("IsFromTabMain", false)) {
					TabMain.setStartTab(bundle
							.getInt("JumpToTab"));
				}
				String clzName = bundle
						.getString("targetActivity");
				if (clzName != null && !clzName.equals("")) {
					Intent intent = new Intent();
					try {
						intent.setClass(getApplicationContext(),
								Class.forName(clzName));
						// Rebuilds the extras one key at a time. Keys starting with "is" in any
						// case are copied as booleans, and all others as their string form, so an
						// int JumpToTab of 2 arrives as "2" and "IsFromTabMain" stays a boolean.
						for (String key : bundle.keySet()) {
							if (key.toLowerCase().startsWith("is")) {
								intent.putExtra(key, bundle.getBoolean(key));
							} else {
								intent.putExtra(key, bundle.get(key) + "");
							}
						}
						// If a REQUEST_CODE extra is present, the target starts with
						// startActivityForResult. Otherwise the value stays -999 and a plain start
						// is used.
						requestCode = bundle.getInt("REQUEST_CODE",
								requestCode);
						if (requestCode == -999) {
							startActivity(intent);
							finish();
						} else {
							startActivityForResult(intent, requestCode);
							finish();
						}
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
			// Runs even when no target is named or the class lookup failed, so the screen still
			// closes.
			finish();
		}
		// Cleared so that later resumes do not forward again.
		shouldFinish = false;
	}
}
