/*
 * Logs a user into Weibo with an account and password in the background, then reports the outcome
 * to a Handler as a message code. doInBackground takes the Handler from params[0] and calls login.
 * login posts the credentials through requestAccessToken and keeps the raw reply in responseBody.
 * parseLoginResponse then copies the token fields into Youku or reads the error code.
 * onPostExecute sends resultCode as the message's what value, and that value is only set once
 * login has run.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.youku.paike.upload.UploadUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class WeiboLoginTask extends AsyncTask {

    /**
     * A single verifier shared by every HTTPS connection this class opens.
     */
    private static final HostnameVerifier hostnameVerifier = new WeiboHostnameVerifier();
    /**
     * Raw reply of the request: the success stream on HTTP 200, the error stream otherwise. It
     * stays null if the request throws before a body is read.
     */
    String responseBody;
    /**
     * Stays -1 unless a failure reply held an error_code that parseLoginResponse could read.
     */
    int errorCode = -1;
    /**
     * Message code sent by onPostExecute: 1300 on success, 1302 when errorCode is 21325, and 1301
     * for any other failure.
     */
    private int resultCode;
    private String account;
    private String password;

    public WeiboLoginTask(String mAccount, String mPassword) {
        account = mAccount;
        password = mPassword;
    }

    /**
     * Maps the request outcome to resultCode. For example, a 400 reply with error_code 21325 makes
     * requestAccessToken return false, sets errorCode to 21325 and gives 1302. A network exception
     * leaves responseBody null and errorCode at -1, which gives 1301. The Handler comes back
     * unchanged for onPostExecute.
     */
    private Handler login(Handler[] handlers) {
        if (requestAccessToken(account, password)) {
            resultCode = 1300;
            parseLoginResponse(responseBody, true);
        } else {
            parseLoginResponse(responseBody, false);
            if (errorCode == 21325) {
                resultCode = 1302;
            } else {
                resultCode = 1301;
            }
        }

        return handlers[0];
    }

    /**
     * Reads the whole stream into a String, and unzips it first when the data begins with the GZIP
     * header. The first two bytes are peeked with mark and reset, so whichever stream is read next
     * still starts at byte 0.
     */
    private static String readResponseBody(InputStream is) throws IOException {
        InputStream bis = new BufferedInputStream(is);
        BufferedInputStream bm = (BufferedInputStream) bis;
        bm.mark(2);

        byte headerBuffer[] = new byte[2];
        int result = bm.read(headerBuffer);
        bm.reset();

        // Builds a big-endian value from the two peeked bytes, and the mask keeps the second
        // byte's sign out of the high bits. For 0x1f, 0x8b, the second byte is -117 as a signed
        // byte, masks to 0x8b, and the result is 0x1f8b. An empty stream leaves 0 and is read as
        // plain.
        int headerData = 0;
        if (result != -1) {
            headerData = ((headerBuffer[0] << 8) | headerBuffer[1] & 0xff);
        }

        // GZIP magic number 0x1f8b
        if (headerData == 8075) {
            bis = new GZIPInputStream(bm);
        }

        // Copies the data in 1024-byte chunks until end of stream. Closing bis also closes every
        // stream it wraps.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = bis.read(buffer)) != -1) {
            output.write(buffer, 0, len);
        }
        output.close();
        bis.close();
        // The bytes are decoded with the platform's default charset.
        return new String(output.toByteArray());
    }

    /**
     * On success, fills the Youku.sina* fields from access_token, expires_in and uid and clears
     * the user name. On failure, only errorCode is set. A null body or unparsable JSON changes
     * nothing.
     */
    private void parseLoginResponse(String responseBody, boolean isLoginSuccess) {

        if (responseBody != null) {
            if (isLoginSuccess) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseBody);
                    Youku.sinaToken = JsonUtils.getString(jsonObject,
                            "access_token");
                    Youku.sinaExpiresIn = JsonUtils.getString(jsonObject,
                            "expires_in");// access token 有效期
                    Youku.sinaUid = JsonUtils.getString(jsonObject, "uid");
                    Youku.sinaUserName = "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseBody);
                    errorCode = JsonUtils.getInt(jsonObject, "error_code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    // Form values must be URL-encoded so that characters like '&' or '+' survive the request body
    private static String formEncode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If the encoding lookup throws, the value is sent as given, without encoding.
            return value;
        }
    }

    /**
     * POSTs an OAuth2 password-grant form to the Weibo token endpoint and returns true only for
     * HTTP 200. Whichever stream the body is read from, it lands in responseBody. Any exception is
     * printed and the method returns false.
     */
    private boolean requestAccessToken(String username, String pwd) {

        boolean isSuccess = false;

        String uriString = "https://api.weibo.com/oauth2/access_token";
        // Only the username and password go through formEncode. The other form values are fixed
        // text.
        String requestBody =
                "client_id=" + "YOUR_WEIBO_APP_KEY" + "&client_secret=" + "YOUR_WEIBO_APP_SECRET" + "&grant_type=password" + "&username=" +
                        formEncode(username) + "&password=" + formEncode(pwd);

        HttpURLConnection conn = null;
        try {
            URL url = new URL(uriString);
            // A fresh TLS context built with null arguments uses the default key managers, trust
            // managers and random source. The shared hostnameVerifier is attached to the
            // connection.
            if (url.getProtocol().toLowerCase().equals("https")) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                conn = https;
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, null);
                https.setSSLSocketFactory(sslContext.getSocketFactory());
                https.setHostnameVerifier(hostnameVerifier);
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }

            conn.setDoInput(true);
            conn.setUseCaches(false);
            // Connecting and reading may each take at most 20 seconds (20 * 1000 ms).
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // writeBytes keeps only the low byte of each char, so the body has to be ASCII.
            // URL-encoding the user's values keeps them ASCII.
            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            wr.writeBytes(requestBody);
            wr.flush();
            wr.close();
            // getResponseCode sends the request if it has not been sent yet and blocks until the
            // status line arrives.
            int httpstate = conn.getResponseCode();
            if (httpstate == 200) {
                InputStream is = conn.getInputStream();
                responseBody = readResponseBody(is);
                isSuccess = true;
            } else {
                // A non-200 reply is read from the error stream, which lets parseLoginResponse
                // look for error_code in it.
                InputStream errStream = conn.getErrorStream();
                responseBody = readResponseBody(errStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Releases the connection on every path where one was opened, including paths that
            // threw.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return isSuccess;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return login(new Handler[] { (Handler) params[0] });
    }

    @Override
    protected final void onPostExecute(Object result) {
        // result is the Handler that login returned. resultCode was set by login in doInBackground
        // before this runs on the UI thread.
        Handler handler = (Handler) result;
        Message message = Message.obtain();
        message.what = resultCode;
        handler.sendMessage(message);
        super.onPostExecute(handler);
    }

}
