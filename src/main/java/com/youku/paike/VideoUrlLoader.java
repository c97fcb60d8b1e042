/*
 * Resolves a playable stream address for the video held by an AccessVerifyTask and posts the
 * result to that task's handler. doInBackground picks the format and writes it into the owner,
 * requests the play info with the optional password, and builds a Message. parseVideoUrl writes
 * the final url into the owner, so the owner carries this loader's state. onPostExecute only
 * forwards the Message, and sends nothing when none was built.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.youku.paike.prefs.ApiUrls;
import com.youku.paike.util.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class VideoUrlLoader extends AsyncTask {
    /**
     * Supplies videoId, password, flag and handler, and receives format, formatName and url.
     */
    final AccessVerifyTask owner;

    VideoUrlLoader(AccessVerifyTask owner) {
        this.owner=owner;
    }

    /**
     * Every Java platform must support UTF-8, so the wrapped exception is not expected; "a b&c"
     * becomes "a+b%26c".
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the url of results.<formatName>[0] and returns true only if owner.url ends up
     * non-empty. Any exception gives false.
     */
    private boolean parseVideoUrl(JSONObject json) {
        boolean success = false;
        try {
            JSONObject jsonResult = json.getJSONObject("results");
            if (!jsonResult.isNull(owner.formatName)) {
                JSONArray formatUrl = jsonResult.getJSONArray(owner.formatName);
                if (!formatUrl.isNull(0)) {
                    JSONObject data = formatUrl.getJSONObject(0);
                    String videoUrl = JsonUtils.getString(data, "url");
                    // An HLS address is used as given, with the password added as a query. Any
                    // other format is replaced by the target of its redirect.
                    if (owner.formatName
                            .equals("m3u8")) {
                        owner.url = videoUrl;
                        if (!TextUtils.isEmpty(owner.password)) {
                            owner.url += "?password=" + encodeParam(owner.password);
                        }
                    } else {
                        owner.url = CommonUtil
                                .getRedirectLocation(videoUrl);
                    }

                    if (!TextUtils.isEmpty(owner.url)) {
                        success = true;
                    }
                }
            }
        } catch (Exception e) {

        }

        return success;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // 支持HLS时使用m3u8格式，否则使用3gphd
        if (Youku.sdkVersion >= 14 && Youku.supportsHls
                && owner.flag == 0) {
            // For example, sdkVersion 16 with HLS support and flag 0 gives format 6, while
            // sdkVersion 13 falls to format 4.
            owner.format = 6;
            owner.formatName = "m3u8";
        } else {
            owner.format = 4;
            owner.formatName = "3gphd";
        }

        // For format 4 and password "x y", the query is ?format=4&password=x+y.
        StringBuilder params1 = new StringBuilder();
        params1.append("?");
        params1.append("format=" + owner.format);
        if (!TextUtils.isEmpty(owner.password)) {
            params1.append("&password=" + encodeParam(owner.password));
        }

        JSONObject jsonObj = CommonUtil.getJsonAllowingError(
                ApiUrls.getPlayUrl(owner.videoId) + params1.toString());

        Message msg = null;
        // When no JSON comes back, the message has what 103 and code -999.
        if (jsonObj != null) {
            String status = JsonUtils.getString(jsonObj, "status");

            if (status.equals("success")) { // 正确执行
                boolean res = parseVideoUrl(jsonObj); // 是否成功，解析json成功
                // A parsed url gives what 102, carrying the url and code 200.
                if (res) {
                    msg = Message.obtain();
                    msg.what = 102;
                    Bundle data = new Bundle();
                    data.putString("url", owner.url);
                    data.putInt("code", 200);
                    msg.setData(data);
                } else {
                    msg = Message.obtain();
                    // A success response with no usable url gives what 105 on SDK 14 and above,
                    // otherwise 103, with code -999.
                    if (Youku.sdkVersion >= 14) {
                        msg.what = 105;
                    } else {
                        msg.what = 103;
                    }
                    Bundle data = new Bundle();
                    data.putInt("code", -999);
                    msg.setData(data);
                }
            } else if (status.equals("failed")) { // 失败则提示错误信息
                int errorCode = JsonUtils.getInt(jsonObj, "code");
                // Only these six codes produce a message: what is 105 on SDK 14 and above,
                // otherwise 104, and the server code is kept. Other codes and other statuses leave
                // msg null.
                if (-100 == errorCode
                        || -101 == errorCode
                        || -102 == errorCode
                        || -104 == errorCode
                        || -105 == errorCode
                        || -106 == errorCode) {
                    msg = Message.obtain();
                    if (Youku.sdkVersion >= 14) {
                        msg.what = 105;
                    } else {
                        msg.what = 104;
                    }
                    Bundle data = new Bundle();
                    data.putInt("code", errorCode);
                    msg.setData(data);
                }
            }
        } else {
            msg = Message.obtain();
            msg.what = 103;

            Bundle data = new Bundle();
            data.putInt("code", -999);
            msg.setData(data);
        }
        // This may be null, and then nothing is posted.
        return msg;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Message message = (Message) obj;
        // Nothing is sent when the owner has no handler or no message was built.
        if (owner.handler != null) {
            if (message != null)
                owner.handler.sendMessage(message);
        }
    }
}
