/*
 * Registers a new account and, when the caller asked for it, binds a third-party account right
 * after. onCreate reads the bind flags from the intent extras into bindType and starts a captcha
 * fetch that reports to the handler. The static initViews wires the form and its listeners and
 * must run after onCreate, because it uses captchaView, which onCreate assigns. register posts the
 * form, replaces any signed-in user with the new account, stores its cookies and login state,
 * optionally posts a bind request, and returns a string resource id that describes the outcome.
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
import com.youku.paike.util.CommonUtil;
import com.youku.paike.jni.RegisterAuth;
import com.youku.paike.x86.R;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

public class Activity_Register extends Activity {
    /**
     * Static, so it is shared by every instance; initViews shows the captcha image when it is
     * non-null and the refresh text otherwise.
     */
    static Bitmap captchaBitmap;

    EditText nameEdit;
    EditText emailEdit;
    EditText passwordEdit;
    EditText confirmPasswordEdit;
    ImageView captchaView;
    TextView captchaRefreshText;
    ProgressBar progressBar;
    public boolean autoLogin = false;
    public boolean needSinaBind = false;

    public boolean needQqBind = false;
    public boolean needQWeiboBind = false;

    public boolean needTudouBind = false;
    public boolean needRenrenBind = false;

    /**
     * Stays -1 until onCreate runs, which sets 0 for no binding or one of 1, 2, 4, 8, 16.
     */
    public int bindType = -1;

    int lastErrorCode = -999;

    /**
     * Outcome resource id that register overwrites and returns; it starts as the unknown-error
     * message.
     */
    int errorMessageRes = R.string.user_login_error_unknown;

    NamePair userProfile;

    Drawable captchaDrawable;

    ProgressBar captchaProgress;

    EditText captchaEdit;
    
    /**
     * Holds the parsed body of a bind response that came back with status 200.
     */
    protected JSONObject responseJson;

    Handler handler = new CaptchaHandler(this);

    /**
     * Blocks on two possible HTTP round trips and returns a string resource id. Any exception that
     * escapes the registration request yields network_error. A 200 response without "success"
     * yields the unknown-error message. A status other than 200 or 400, or an unmapped 400 code,
     * returns errorMessageRes unchanged from its earlier value.
     */
    final int register(String name, String email, String pwd, String sessionid, String code) {
        try {
            // 服务器地址
            String server_url = "http://api.m.videoapp.example/openapi-wireless/user/register";

            // 获取当前系统时间(秒)
            long cur_time = System.currentTimeMillis() / 1000;
            // Seconds since the epoch as text, for example 1700000000123 ms becomes "1700000000";
            // this one string is both passed to regAuth and sent as cur_time.
            String curTime = "" + cur_time;
            /* 计算注册校验串 */
            RegisterAuth ra = new RegisterAuth();
            String authReg = ra.regAuth(Youku.marketChannel, Youku.guid, curTime);

            // 包装请求数据
            String paramPid = "pid=" + Youku.marketChannel + "&";
            // The global query suffix is appended directly after the guid value, before the "&".
            String paramGuid = "guid=" + Youku.guid + Youku.queryParams + "&";
            // Name and email are URL-encoded, the password goes through Activity_Login.md5, and
            // sessionid and code are sent as given. Every pair ends with "&" except auth, so the
            // body has no trailing separator.
            String paramPuid = "puid=" + URLEncoder.encode(name, "UTF-8") + "&";
            String paramEmail = "email=" + URLEncoder.encode(email, "UTF-8") + "&";
            String paramPwd = "pwd=" + Activity_Login.md5(pwd) + "&";
            String paramSessionid = "sessionid=" + sessionid + "&";
            String paramCode = "code=" + code + "&";
            String paramCurTime = "cur_time=" + curTime + "&";
            String paramAuth = "auth=" + authReg;
            String requestParams = paramPid + paramGuid + paramPuid + paramEmail + paramPwd
                    + paramSessionid + paramCode + paramCurTime + paramAuth;

            // 建立连接.
            URL url = new URL(server_url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setDoOutput(true);
            conn.setDoInput(true);
            ((HttpURLConnection) conn).setRequestMethod("POST");
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);

            conn.setRequestProperty("User-agent", Youku.userAgent);

            OutputStream output = conn.getOutputStream();
            // 准备要发送的数据
            output.write(requestParams.getBytes("UTF-8"));
            // The body must be written and the stream closed before getResponseCode reads the
            // reply.
            output.close();

            int response_code = ((HttpURLConnection) conn).getResponseCode();


            if (response_code == 200) {
                InputStream in_stream = conn.getInputStream();

                String s = JsonUtils.readStream(in_stream);
                JSONObject jo = new JSONObject(s);
                
                // Returns early, before any local login state is touched.
                if (!JsonUtils.getString(jo, "status").equals("success")) {
                    errorMessageRes = R.string.user_login_error_unknown;
                    return errorMessageRes;
                }
                
                // Only after a successful response: a signed-in user is reported offline with the
                // switch-account reason, then logged out, so the new account replaces it.
                if(!TextUtils.isEmpty(AppConfig.getUserId())){
                	UserStatusReporter.reportOffline(AppConfig.getUserId(),StatEvent.SWITCH_ACCOUNT_LOGOUT);
                }
                // 退出当前用户
                AccountManager.logout(this);
                
                // getString throws if userid or username is missing, and the outer catch turns
                // that into network_error after the logout has already happened.
                JSONObject jo_results = jo.getJSONObject("results");
                String uid = jo_results.getString("userid");
                AppConfig.setUserId(uid);
                String username = jo_results.getString("username");
                AppConfig.setUserName(username);
                AppPrefs.setStringPref("uid", AppConfig.getUserId());
                AppPrefs.setStringPref("username", AppConfig.getUserName());
                // 更新用户信息缓存
				new UserInfoCache().setUserName(AppConfig.getUserName());
                
                StringBuffer sb = new StringBuffer();

                // COOKIE保存
                for (int j = 1; (conn.getHeaderFieldKey(j)) != null; j++) {
                    String key = conn.getHeaderFieldKey(j);
                    String value = "COOKIE::" + key + "->"
                            + conn.getHeaderField(j);
                    if (key.equalsIgnoreCase("set-cookie")) {
                        sb.append(conn.getHeaderField(j) + ";");
                        String cookie_temp = conn.getHeaderField(j);
                        int cookie_end = cookie_temp.indexOf(";");
                        String cookie_pure = cookie_end >= 0
                                ? cookie_temp.substring(0, cookie_end) : cookie_temp;
                        
                        if (cookie_pure.contains("YOUKUSESSID")) {
                            AppConfig.setSessionCookie(cookie_pure);
                        }

                    }
                }
                
                // Joined cookies get their last ";" removed, for example "a=1; path=/;b=2;"
                // becomes "a=1; path=/;b=2", while an empty string stays empty.
                AppConfig.setCookie(sb.toString());
                
                // 去除最后一个;
                if(null != AppConfig.getCookie() && AppConfig.getCookie().length() > 0){
                   AppConfig.setCookie(AppConfig.getCookie().substring(0, AppConfig
                           .getCookie().length()-1));
               }
                // 保存登录状态
                AppConfig.setLoggedIn(true);
                AppConfig.setLoginAccount(email);
                AppConfig.setUserHash(CommonUtil.md5(pwd));
                AppPrefs.setStringPref("loginAccount", AppConfig.getLoginAccount());
                AppPrefs.setStringPref("userhash", AppConfig.getUserHash());
                // 保存用户账号信息
                new UserInfoCache().saveUser(AppConfig.getUserName() , AppConfig.getUserId() , AppConfig.getUserHash() ,AppConfig.getLoginAccount());
                UserStatusReporter.reportOnline(AppConfig.getUserId(),LoginReason.BUTTON_LOGIN);

                // 无需绑定
                if (bindType == 0) {
                	errorMessageRes = R.string.user_register_success;
                } else {
                    /* 构造请求数据 */
                    String data = "";
                    // Each case sends pid, token, secret, type and guid; case 1 adds expires_in
                    // and p_uid, and case 2 adds openid. None of the values are URL-encoded, and a
                    // bindType outside these cases posts an empty body.
                    switch (bindType) {
                        case 1:
                            data = "pid=" + Youku.marketChannel + "&token=" + Youku.sinaToken
                                    + "&expires_in="
                                    + Youku.sinaExpiresIn + "&p_uid=" + Youku.sinaUid
                                    + "&secret="
                                    + Youku.sinaSecret + "&type=" + bindType
                                    + "&guid=" + Youku.guid + Youku.queryParams;
                            break;
                        case 2:
                            data = "pid=" + Youku.marketChannel + "&token=" + Youku.qqToken
                                    + "&secret=" + Youku.qqSecret + "&openid="
                                    + Youku.qqOpenId + "&type=" + bindType + "&guid="
                                    + Youku.guid + Youku.queryParams;
                            break;
                        case 4:
                            data = "pid=" + Youku.marketChannel + "&token=" + Youku.qweiboToken
                                    + "&secret=" + Youku.qweiboSecret + "&type=" + bindType
                                    + "&guid=" + Youku.guid + Youku.queryParams;
                            break;
                        case 8:
                            data = "pid=" + Youku.marketChannel + "&token=" + Youku.tudouToken
                                    + "&secret=" + Youku.tudouSecret + "&type=" + bindType
                                    + "&guid=" + Youku.guid + Youku.queryParams;
                            break;
                        case 16:
                            data = "pid=" + Youku.marketChannel + "&token=" + Youku.renrenToken
                                    + "&secret=" + Youku.renrenSecret + "&type=" + bindType
                                    + "&guid=" + Youku.guid + Youku.queryParams;
                            break;
                    }
                    // Bind failures are caught here, so the registration and stored login stay in
                    // place; any exception only sets create_fail.
                    try {
                        /* 构造连接对象 */
                        URL url_bind = new URL(
                                "http://api.m.videoapp.example/user/connection/add");
                        URLConnection conn_bind = url_bind.openConnection();
                        conn_bind.setConnectTimeout(20000);
                        conn_bind.setReadTimeout(20000);
                        // 设置请求方式
                        ((HttpURLConnection) conn_bind).setAllowUserInteraction(false);
                        ((HttpURLConnection) conn_bind).setInstanceFollowRedirects(true);
                        ((HttpURLConnection) conn_bind).setRequestMethod("POST");
                        // 设置允许输入,输出
                        conn_bind.setDoInput(true);
                        conn_bind.setDoOutput(true);
                        conn_bind.setUseCaches(false);

                        ((HttpURLConnection) conn_bind).setRequestProperty("Cookie",
                                AppConfig.getCookie());
                        // 设置请求头部信息
                        ((HttpURLConnection) conn_bind).setRequestProperty("User-agent",
                                Youku.userAgent);

                        ((HttpURLConnection) conn_bind).connect();
                        // 将要传递的参数输出
                        DataOutputStream out = new DataOutputStream(
                                conn_bind.getOutputStream());
                        /* 输出数据 */
                        out.writeBytes(data);
                        out.flush();
                        out.close();

                        // 获得返回码
                        response_code = ((HttpURLConnection) conn_bind)
                                .getResponseCode();
                        // 200 with "success" maps to bind_success_after_register, any other 200 to
                        // create_fail. A 400 with status "failed" maps code -1 to xauth_error, -2
                        // to bind_repeat and anything else to create_fail. A 400 with another
                        // status leaves the value unchanged, and any other status gives
                        // create_fail.
                        if (response_code == 200) {
                            String json_result = JsonUtils
                                    .readStream(((HttpURLConnection) conn_bind)
                                            .getInputStream());
                            responseJson = new JSONObject(json_result);
                            if (JsonUtils.getString(responseJson, "status")
                                    .equals("success")) {
                            	errorMessageRes = R.string.bind_success_after_register;
                            } else {
                            	errorMessageRes = R.string.create_fail;
                            }
                        } else if (response_code == 400) {
                            String error_result = JsonUtils
                                    .readStream(((HttpURLConnection) conn_bind)
                                            .getErrorStream());
                            JSONObject response_json_data = new JSONObject(error_result);

                            if (response_json_data.getString("status").equals("failed")) {
                                if (response_json_data.getInt("code") != 0) {
                                    if (response_json_data.getInt("code") == -1) {
                                    	errorMessageRes = R.string.xauth_error;
                                    } else if (response_json_data.getInt("code") == -2) {
                                    	errorMessageRes = R.string.bind_repeat;
                                    } else {
                                    	errorMessageRes = R.string.create_fail;
                                    }
                                } else {
                                	errorMessageRes = R.string.create_fail;
                                }
                            }

                        } else {
                        	errorMessageRes = R.string.create_fail;
                        }

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        errorMessageRes = R.string.create_fail;
                    } catch (IOException e) {
                        e.printStackTrace();
                        errorMessageRes = R.string.create_fail;
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorMessageRes = R.string.create_fail;
                    }
                }

            } else if (response_code == 400) {

                // Registration errors arrive on the error stream; their code is compared as a
                // string. "0" to "6", "-1" and "-2" each map to a message such as taken name,
                // taken email, bad format, limit or captcha problems, and any other code leaves
                // errorMessageRes unchanged.
                String json_result = JsonUtils.readStream(conn.getErrorStream());

                JSONObject code_json = new JSONObject(json_result);

                if (JsonUtils.getString(code_json, "code").equals("0")) {
                	errorMessageRes = R.string.user_login_error_param;
                } else if (JsonUtils.getString(code_json, "code").equals("1")) {
                	errorMessageRes = R.string.user_register_error_exist_name;
                } else if (JsonUtils.getString(code_json, "code").equals("2")) {
                	errorMessageRes = R.string.user_register_error_exist_email;
                } else if (JsonUtils.getString(code_json, "code").equals("3")) {
                	errorMessageRes = R.string.user_login_error_unknown;
                } else if (JsonUtils.getString(code_json, "code").equals("4")) {
                	errorMessageRes = R.string.user_register_error_name_format_error;
                } else if (JsonUtils.getString(code_json, "code").equals("5")) {
                	errorMessageRes = R.string.user_register_error_email_format_error;
                } else if (JsonUtils.getString(code_json, "code").equals("6")) {
                	errorMessageRes = R.string.user_register_error_limit;
                } else if (JsonUtils.getString(code_json, "code").equals("-1")) {
                	errorMessageRes = R.string.user_register_error_captcha_error;
                } else if (JsonUtils.getString(code_json, "code").equals("-2")) {
                	errorMessageRes = R.string.user_register_error_captcha_out_of_data;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return R.string.network_error;
        }
        return errorMessageRes;

    }

    /**
     * Checks length only, inclusive 6 to 16: "abcde" (5) fails, "abcdef" passes, and 17 characters
     * fail; a null argument throws NullPointerException.
     */
    public static boolean isValidPassword(String password) {
        int length = password.length();
        if (length > 16) {
            return false;
        } else if (length < 6) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 解码Base64图片.
     *
     * @param encodedData
     *            the encoded data
     * @return the bitmap
     */
    public static Bitmap decodeBase64Bitmap(String encodedData) {
        // Returns null when Base64 decoding throws or when BitmapFactory cannot decode the bytes.
        Bitmap bitmap = null;
        try {
            byte[] array = Base64.decode(encodedData, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /* 注册后跳转到资料编辑页，并带上原有参数 */
    static void startEditInfo(Activity_Register register) {
        // Extras are added after FromActivity, so an incoming "FromActivity" extra would overwrite
        // that value.
        Bundle extras = register.getIntent().getExtras();
        Intent intent = new Intent();
        intent.setClass(register.getApplicationContext(), Activity_Space_EditInfo.class);
        intent.putExtra("FromActivity", "Activity_Register");
        if (extras != null) {
            intent.putExtras(extras);
        }
        register.startActivity(intent);
    }

    /**
     * Static and given the activity; it reads captchaView and captchaDrawable from that instance,
     * so those fields must already be set.
     */
    static void initViews(Activity_Register register) {
        register.progressBar = (ProgressBar) register.findViewById(R.id.progressBar1);
        register.emailEdit = (EditText) register.findViewById(R.id.editText3);
        register.emailEdit.setInputType(33);
        register.nameEdit = (EditText) register.findViewById(R.id.editText4);
        register.passwordEdit = (EditText) register.findViewById(R.id.editText5);
        register.passwordEdit.setInputType(129);
        register.confirmPasswordEdit = (EditText) register.findViewById(R.id.editText6);
        register.confirmPasswordEdit.setInputType(129);
        register.captchaEdit = (EditText) register.findViewById(R.id.editText7);
        register.captchaRefreshText = (TextView) register.findViewById(R.id.tv_captcha);
        // Only the static bitmap decides which view shows; the image is drawn from the instance's
        // captchaDrawable, not from the bitmap itself.
        if (captchaBitmap != null) {
            String s = "captcha != null,captchaBitmap=======" + captchaBitmap.toString();
            register.captchaRefreshText.setVisibility(View.INVISIBLE);
            register.captchaView.setVisibility(View.VISIBLE);
            register.captchaView.setBackgroundDrawable(register.captchaDrawable);
        } else {
            register.captchaView.setVisibility(View.INVISIBLE);
            register.captchaRefreshText.setVisibility(View.VISIBLE);
        }
        // Tapping the image or the refresh text and pressing the submit button each go to a
        // listener that holds this activity.
        register.captchaView.setOnClickListener(new RegisterCaptchaClickListener(register));
        register.captchaRefreshText.setOnClickListener(new RegisterCaptchaRefreshClickListener(register));
        ((Button) register.findViewById(R.id.button4)).setOnClickListener(new RegisterSubmitClickListener(register));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);

        Intent progIntent = getIntent();
        // A missing key reads as false, so absent extras mean no binding.
        if (progIntent.getExtras() != null) {
            needSinaBind = progIntent.getExtras().getBoolean("isNeedSinaBind");
            needQqBind = progIntent.getExtras().getBoolean("isNeedQQBind");
            needQWeiboBind = progIntent.getExtras().getBoolean("isNeedQWeiboBind");

            needTudouBind = progIntent.getExtras().getBoolean("isNeedTudouBind");
            needRenrenBind = progIntent.getExtras().getBoolean("isNeedRenrenBind");
        }

        // The first true flag wins in this order, for example qq and renren both true gives 2;
        // only one bind type is ever chosen.
        if (needSinaBind) {
            bindType = 1;
        } else if (needQqBind) {
            bindType = 2;
        } else if (needQWeiboBind) {
            bindType = 4;
        } else if(needTudouBind) {
            bindType = 8;
        } else if(needRenrenBind){
            bindType = 16;
        } else {
            bindType = 0;
        }

        captchaView = ((ImageView) findViewById(R.id.captcha));
        captchaProgress = ((ProgressBar) findViewById(R.id.progress_captcha));

        // A captcha fetch starts on every creation and reports through the handler, which wraps
        // this activity.
        new CaptchaFetchTask(this).execute(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /** {@inheritDoc} */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
