/*
 * Registers a new account on a screen with a captcha, then binds a previously chosen outside login
 * to that account. onCreate reads from the intent extras which binding was requested, stores it as
 * bindType, looks up the captcha views and starts the captcha fetch task. initViews wires the form
 * fields, the captcha controls and the submit listener. register posts the form, collects the
 * Set-Cookie headers into sessionId and cookies, and sends the bind request with those cookies. It
 * saves the login state only when the bind succeeds, and returns a string resource id that
 * describes the outcome.
 */
package com.youku.paike;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.paike.account.AccountManager;
import com.youku.paike.model.NamePair;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.jni.RegisterAuth;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * The static helpers take the activity as a parameter and write its package-private fields
 * directly, so they share state with the instance methods.
 */
public class Activity_Register_Confirm extends Activity {

    /**
     * Set by register to the name=value part of the last Set-Cookie header whose pair contains the
     * session marker tested there. It stays null if no header matches.
     */
    public String              sessionId;
    /**
     * Every Set-Cookie header value from the register response, joined with ';'. It is sent as the
     * Cookie header of the bind request and is saved when the bind succeeds.
     */
    public String              cookies;
    /**
     * Parsed JSON body of a bind response that came back with HTTP 200. It is not assigned for any
     * other outcome.
     */
    protected JSONObject       bindResult;

    EditText                   nameInput;
    EditText                   emailInput;
    EditText                   passwordInput;
    EditText                   confirmPasswordInput;
    EditText                   captchaInput;
    ProgressBar                progressBar;
    NamePair                   accountInfo;

    ImageView                  captchaView;
    Drawable                   captchaDrawable;
    static Bitmap              captchaBitmap;
    TextView                   captchaRefreshText;
    ProgressBar                captchaProgress;

    public boolean             loginPending      = false;
    public boolean             needSinaBind      = false;
    public boolean             needQqBind        = false;
    public boolean             needQWeiboBind    = false;
    public boolean             needTudouBind     = false;
    public boolean             needRenrenBind    = false;
    /**
     * Stays -1 until onCreate sets it to 0, 1, 2, 4, 8 or 16. register compares it against these
     * codes to build the bind request body.
     */
    public int                 bindType          = -1;

    int                        errorCode         = -999;
    /**
     * Outcome of register, as a string resource id.
     */
    int                        resultCode        = R.string.user_login_error_unknown;


    /**
     * Created along with the instance, so it already exists when onCreate passes it to the captcha
     * fetch task.
     */
    Handler                    handler           = new CaptchaHandler2(this);

    /**
     * Runs the whole register-then-bind exchange on the calling thread and returns a string
     * resource id. It returns network_error when an exception escapes the outer try. A response
     * other than 200 or 400, or an unmatched 400 code, gives the unknown-error id. Otherwise it
     * returns the mapped register error or the bind result.
     */
    final int register(String puid, String email, String pwd, String sessionid,
            String code) {
        // Reset at every call so that an earlier call's outcome never carries into this one.
        resultCode = R.string.user_login_error_unknown;
        try {
            // Whole seconds as text; for example, 12345678 ms gives "12345". The same value is
            // passed to regAuth and sent as cur_time, so both carry the same value.
            String curTime = "" + System.currentTimeMillis() / 1000L;
            String auth = new RegisterAuth().regAuth(Youku.marketChannel, Youku.guid,
                    curTime);

            String pidParam = "pid=" + Youku.marketChannel + "&";
            String guidParam = "guid=" + Youku.guid + Youku.queryParams + "&";
            // Only puid and email are URL-encoded. The password is sent as its md5 from
            // Activity_Login, and sessionid and code are sent as given. The shared queryParams
            // value is appended directly after the guid value.
            String puidParam = "puid=" + URLEncoder.encode(puid, "UTF-8") + "&";
            String emailParam = "email=" + URLEncoder.encode(email, "UTF-8") + "&";
            String pwdParam = "pwd=" + Activity_Login.md5(pwd) + "&";
            String sessionParam = "sessionid=" + sessionid + "&";
            String codeParam = "code=" + code + "&";
            String timeParam = "cur_time=" + curTime + "&";
            String authParam = "auth=" + auth;

            HttpURLConnection conn = (HttpURLConnection) new URL("http://api.videoapp.example/openapi-wireless/user/register")
                    .openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestProperty("User-agent", Youku.userAgent);

            // The body must be written before getResponseCode is called. It goes out as one string
            // in the order pid, guid, puid, email, pwd, sessionid, code, cur_time, auth.
            OutputStream os = conn.getOutputStream();
            os.write((pidParam + guidParam + puidParam + emailParam + pwdParam
                    + sessionParam + codeParam + timeParam + authParam).getBytes("UTF-8"));
            os.close();

            int httpCode = conn.getResponseCode();
            if (httpCode == 200)
            {
                String sBuf = JsonUtils.readStream(conn.getInputStream());
                JSONObject json = new JSONObject(sBuf);

                // A 200 response whose status is not "success" returns the unknown-error id here,
                // which skips both cookie collection and binding.
                if (!JsonUtils.getString(json, "status").equals("success")) {
                    resultCode = R.string.user_login_error_unknown;
                    return resultCode;
                }
                JSONObject results = json.getJSONObject("results");
                StringBuffer sb = new StringBuffer();
                // Starts at index 1 because index 0 of HttpURLConnection headers is the status
                // line, which has a null key. The loop stops at the first null key after that.
                int i = 1;
                while (true) {
                    String headerKey = conn.getHeaderFieldKey(i);
                    if (headerKey == null) {
                        break;
                    }
                    String cookieLog = "COOKIE::" + headerKey + "->"
                            + conn.getHeaderField(i);
                    // Each Set-Cookie value is kept whole in sb. Only the part before its first
                    // ';' is tested for the session marker; for example, "A=1; path=/" is tested
                    // as "A=1".
                    if (headerKey.equalsIgnoreCase("set-cookie")) {
                        sb.append(conn.getHeaderField(i) + ";");
                        String headerValue = conn.getHeaderField(i);
                        int end = headerValue.indexOf(";");
                        String cookie = end >= 0 ? headerValue.substring(0, end) : headerValue;
                        if (cookie.contains("YOUKUSESSID")) {
                            sessionId = cookie;
                        }
                    }
                    i++;
                }
                cookies = sb.toString();
                if (cookies != null && cookies.length() > 0) {
                    // Drops the trailing separator; for example, "a=1; path=/;b=2;" becomes "a=1;
                    // path=/;b=2".
                    cookies = cookies.substring(0, cookies.length() - 1);
                }

                // Bind the third-party account chosen before registering to the new account
                int type = bindType;
                // Exceptions in the bind step are caught here and map to create_fail, not
                // network_error. An account that registered but failed to bind is therefore
                // reported as create_fail and is not saved locally.
                try {
                    String bindPost;
                    // These type codes match the bindType values set in onCreate. For 0 or -1 the
                    // body is empty, but the bind request is still sent.
                    if (type == 1) {
                        bindPost = "pid=" + Youku.marketChannel + "&token=" + Youku.sinaToken
                                + "&expires_in=" + Youku.sinaExpiresIn + "&p_uid="
                                + Youku.sinaUid + "&secret=" + Youku.sinaSecret
                                + "&type=" + type + "&guid=" + Youku.guid + Youku.queryParams;
                    } else if (type == 2) {
                        bindPost = "pid=" + Youku.marketChannel + "&token=" + Youku.qqToken
                                + "&openid=" + Youku.qqOpenId + "&secret=" + Youku.qqSecret
                                + "&type=" + type + "&guid=" + Youku.guid + Youku.queryParams;
                    } else if (type == 4) {
                        bindPost = "pid=" + Youku.marketChannel + "&token=" + Youku.qweiboToken
                                + "&secret=" + Youku.qweiboSecret + "&type=" + type
                                + "&guid=" + Youku.guid + Youku.queryParams;
                    } else if (type == 8) {
                        bindPost = "pid=" + Youku.marketChannel + "&token=" + Youku.tudouToken
                                + "&secret=" + Youku.tudouSecret + "&type=" + type
                                + "&guid=" + Youku.guid + Youku.queryParams;
                    } else if (type == 16) {
                        bindPost = "pid=" + Youku.marketChannel + "&token=" + Youku.renrenToken
                                + "&secret=" + Youku.renrenSecret + "&type=" + type
                                + "&guid=" + Youku.guid + Youku.queryParams;
                    } else {
                        bindPost = "";
                    }
                    URLConnection bindConnection = new URL("http://api.videoapp.example/user/connection/add").openConnection();
                    bindConnection.setConnectTimeout(20000);
                    bindConnection.setReadTimeout(20000);
                    HttpURLConnection connection = (HttpURLConnection) bindConnection;
                    connection.setAllowUserInteraction(false);
                    connection.setInstanceFollowRedirects(true);
                    connection.setRequestMethod("POST");
                    bindConnection.setDoInput(true);
                    bindConnection.setDoOutput(true);
                    bindConnection.setUseCaches(false);
                    // The cookies from the register response are sent with the bind request, so
                    // the server receives the newly created account's session with it.
                    connection.setRequestProperty("Cookie", cookies);
                    connection.setRequestProperty("User-agent", Youku.userAgent);
                    connection.connect();
                    DataOutputStream os2 = new DataOutputStream(
                            bindConnection.getOutputStream());
                    os2.writeBytes(bindPost);
                    os2.flush();
                    os2.close();
                    int bcode = connection.getResponseCode();
                    if (bcode == 200) {
                        String bInfo = JsonUtils.readStream(connection.getInputStream());
                        bindResult = new JSONObject(bInfo);
                        if (!JsonUtils.getString(bindResult, "status")
                                .equals("success")) {
                            resultCode = R.string.create_fail;
                        } else {
                            // Before the new account's values are written below, the previously
                            // stored user, if there is one, is reported offline and
                            // AccountManager.logout runs.
                            resultCode = R.string.bind_success_after_register;
                            if (!TextUtils.isEmpty(AppConfig.getUserId())) {
                                UserStatusReporter.reportOffline(AppConfig.getUserId(),
                                        StatEvent.SWITCH_ACCOUNT_LOGOUT);
                            }
                            AccountManager.logout(this);
                        }

                    } else if (bcode == 400) {
                        // A 400 body is read from the error stream. When status is "failed", code
                        // -1 maps to xauth_error, -2 to bind_repeat, and any other code, including
                        // 0, to create_fail. Any other status leaves the unknown-error id set at
                        // entry, so nothing is saved.
                        String bInfo = JsonUtils.readStream(connection.getErrorStream());
                        JSONObject mjson = new JSONObject(bInfo);
                        if (mjson.getString("status").equals("failed")) {
                            if (mjson.getInt("code") != 0) {
                                if (mjson.getInt("code") == -1) {
                                    resultCode = R.string.xauth_error;
                                } else if (mjson.getInt("code") == -2) {
                                    resultCode = R.string.bind_repeat;
                                } else {
                                    resultCode = R.string.create_fail;
                                }
                            } else {
                                resultCode = R.string.create_fail;
                            }
                        }
                    } else {
                        resultCode = R.string.create_fail;
                    }
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                    resultCode = R.string.create_fail;
                } catch (IOException e) {
                    e.printStackTrace();
                    resultCode = R.string.create_fail;
                } catch (Exception e) {
                    e.printStackTrace();
                    resultCode = R.string.create_fail;
                }

                // Only a successful bind saves the session. It stores the cookies, the user id and
                // name from the register results, the login email and an md5 of the password in
                // AppConfig, AppPrefs and UserInfoCache, then reports the user online. If userid
                // or username is missing, an exception reaches the outer catch and register
                // returns network_error.
                if (resultCode == R.string.bind_success_after_register) {
                    AppConfig.setSessionCookie(sessionId);
                    AppConfig.setCookie(cookies);
                    AppConfig.setUserId(results.getString("userid"));
                    AppConfig.setUserName(results.getString("username"));
                    AppPrefs.setStringPref("uid", AppConfig.getUserId());
                    AppPrefs.setStringPref("username", AppConfig.getUserName());
                    new UserInfoCache().setUserName(AppConfig.getUserName());
                    AppConfig.setLoggedIn(true);
                    AppConfig.setLoginAccount(email);
                    AppConfig.setUserHash(CommonUtil.md5(pwd));
                    AppPrefs.setStringPref("loginAccount", AppConfig.getLoginAccount());
                    AppPrefs.setStringPref("userhash", AppConfig.getUserHash());
                    new UserInfoCache().saveUser(AppConfig
                                    .getUserName(), AppConfig.getUserId(), AppConfig.getUserHash(),
                            AppConfig.getLoginAccount());
                    UserStatusReporter.reportOnline(AppConfig.getUserId(), LoginReason.BUTTON_LOGIN);
                }

            } else if (httpCode == 400) {
                // Maps the server's code string to a message id. Code 3, and any code not listed,
                // leaves the unknown-error id in place.
                String sBuf = JsonUtils.readStream(conn.getErrorStream());
                JSONObject json = new JSONObject(sBuf);
                if (JsonUtils.getString(json, "code").equals("0"))
                {
                    resultCode = R.string.user_login_error_param;
                } else if (JsonUtils.getString(json, "code").equals("1"))
                {
                    resultCode = R.string.user_register_error_exist_name;
                } else if (JsonUtils.getString(json, "code").equals("2"))
                {
                    resultCode = R.string.user_register_error_exist_email;
                } else if (JsonUtils.getString(json, "code").equals("3"))
                {
                    resultCode = R.string.user_login_error_unknown;
                } else if (JsonUtils.getString(json, "code").equals("4"))
                {
                    resultCode = R.string.user_register_error_name_format_error;
                } else if (JsonUtils.getString(json, "code").equals("6"))
                {
                    resultCode = R.string.user_register_error_limit;
                } else if (JsonUtils.getString(json, "code").equals("5"))
                {
                    resultCode = R.string.user_register_error_email_format_error;
                } else if (JsonUtils.getString(json, "code").equals("-1"))
                {
                    resultCode = R.string.user_register_error_captcha_error;
                } else if (JsonUtils.getString(json, "code").equals("-2"))
                {
                    resultCode = R.string.user_register_error_captcha_out_of_data;
                }
            }
        } catch (Exception ex) {
            // Any exception outside the bind block, including a failure to parse the register
            // response, returns network_error directly and ignores resultCode.
            ex.printStackTrace();
            return R.string.network_error;
        }
        return resultCode;
    }

    /**
     * Accepts 6 to 16 characters inclusive, so length 5 fails, 6 and 16 pass, and 17 fails. A null
     * password throws.
     */
    public static boolean isPasswordLengthValid(String password) {
        int length = password.length();
        return length <= 16 && length >= 6;
    }

    /**
     * Returns null when the text is not valid Base64, because the decode exception is caught. It
     * also returns null when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap decodeBase64Bitmap(String data) {
        Bitmap bitmap = null;
        byte[] decode;
        try {
            decode = Base64.decode(data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Forwards every extra from this activity's own launch intent to the edit-info screen. The
     * extras are added after FromActivity, so a FromActivity key among them replaces
     * "Activity_Register".
     */
    static void openEditInfo(Activity_Register_Confirm confirm) {
        Bundle extras = confirm.getIntent().getExtras();
        Intent intent = new Intent();
        intent.setClass(confirm.getApplicationContext(), Activity_Space_EditInfo.class);
        intent.putExtra("FromActivity", "Activity_Register");
        if (extras != null) {
            intent.putExtras(extras);
        }
        confirm.startActivity(intent);
    }

    /**
     * Uses captchaView without a null check, so captchaView must already be assigned; onCreate
     * assigns it. When the static captchaBitmap, which all instances share, is set, the image is
     * shown and the refresh text is hidden. The image is drawn from this instance's
     * captchaDrawable, not from the bitmap itself.
     */
    static void initViews(Activity_Register_Confirm confirm) {
        confirm.progressBar = (ProgressBar) confirm.findViewById(R.id.progressBar1);
        confirm.nameInput = (EditText) confirm.findViewById(R.id.editText3);
        // text + email address variation
        confirm.nameInput.setInputType(33);
        confirm.emailInput = (EditText) confirm.findViewById(R.id.editText4);
        confirm.passwordInput = (EditText) confirm.findViewById(R.id.editText5);
        // text + password variation
        confirm.passwordInput.setInputType(129);
        confirm.confirmPasswordInput = (EditText) confirm.findViewById(R.id.editText6);
        // Uses the same text-plus-password input type as the first password field.
        confirm.confirmPasswordInput.setInputType(129);
        confirm.captchaInput = (EditText) confirm.findViewById(R.id.editText7);
        confirm.captchaRefreshText = (TextView) confirm.findViewById(R.id.tv_captcha);
        if (captchaBitmap != null) {
            String captchaLog = "captcha != null,captchaBitmap=======" + captchaBitmap.toString();
            confirm.captchaRefreshText.setVisibility(View.INVISIBLE);
            confirm.captchaView.setVisibility(View.VISIBLE);
            confirm.captchaView.setBackgroundDrawable(confirm.captchaDrawable);
        } else {
            confirm.captchaView.setVisibility(View.INVISIBLE);
            confirm.captchaRefreshText.setVisibility(View.VISIBLE);
        }
        confirm.captchaView.setOnClickListener(new RegisterConfirmClickListener(confirm));
        confirm.captchaRefreshText.setOnClickListener(new RegisterConfirmResendClickListener(confirm));
        ((Button) confirm.findViewById(R.id.button4)).setOnClickListener(new RegisterSubmitListener(confirm));
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen and sets no result for the caller.
        finish();
    }

    /**
     * Missing extras leave every flag false, which gives bindType 0. The first true flag in the
     * order checked wins, so when two bindings are requested only the first one's type is used.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            needSinaBind = intent.getExtras()
                    .getBoolean("isNeedSinaBind");
            needQqBind = intent.getExtras()
                    .getBoolean("isNeedQQBind");
            needQWeiboBind = intent.getExtras()
                    .getBoolean("isNeedQWeiboBind");
            needTudouBind = intent.getExtras()
                    .getBoolean("isNeedTudouBind");
            needRenrenBind = intent.getExtras()
                    .getBoolean("isNeedRenrenBind");
        }

        if (needSinaBind) {
            bindType = 1;
        } else if (needQqBind) {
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


        // The captcha views are looked up before the fetch task starts, and the task receives
        // handler as its argument.
        captchaView = (ImageView) findViewById(R.id.captcha);
        captchaProgress = (ProgressBar) findViewById(R.id.progress_captcha);
        new CaptchaFetchTask2(this).execute(handler);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }
}
