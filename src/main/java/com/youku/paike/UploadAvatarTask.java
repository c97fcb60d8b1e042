/*
 * Uploads a new avatar on a background thread and updates the profile screen with the outcome.
 * doInBackground calls postMultipart, which sends a POST with the app cookie, writes the image as
 * one multipart part, then has writeParams add each map entry as a text field before the closing
 * boundary. The upload counts as successful only when the server answers 200 with a body
 * containing SUCCESS. onPostExecute then shows the uploaded bytes as the avatar and stores them in
 * the user cache, or else shows a failure toast; both paths dismiss the activity's upload dialog
 * if it exists.
 */
package com.youku.paike;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.youku.paike.model.BackgroundImage;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;
import com.umeng.analytics.MobclickAgent;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

final class UploadAvatarTask extends AsyncTask {
	final Activity_Space_Mine_New activity;
    private final int connectTimeout;   //超时时间
    private final String contentType;
    private final String boundaryPrefix;
    private final String boundary;
    private final String lineEnd;    //行分隔符
    private Map params;
    private BackgroundImage image;

    public UploadAvatarTask(final Activity_Space_Mine_New activity,
			Map params, BackgroundImage image) {
        super();
        this.activity = activity;
        connectTimeout = 8000;
        contentType = "multipart/form-data";
        boundaryPrefix ="--";
        boundary = "*****";
        lineEnd = "\r\n";
        this.params = params;
        this.image = image;
    }

    /**
     * Returns the response body on HTTP 200 and null for any other status or any exception; the
     * finally block closes the stream and disconnects on every path.
     */
    private static String postMultipart(String url, Map params, BackgroundImage image){
        HttpURLConnection connection = null;
        DataOutputStream out = null;
        try {
            URL serverUrl = new URL(url);
            connection = (HttpURLConnection)serverUrl.openConnection();
            connection.setConnectTimeout(8000);

            connection.setDoInput(true);
            connection.setDoOutput(true);

            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection","keep-alive");
            // The boundary named here must equal the ***** used in each part delimiter and in the
            // closing --*****-- line, or the server cannot split the parts.
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=*****");
            // The request carries the cookie held by AppConfig; it is the only credential set
            // here.
            connection.setRequestProperty("Cookie", AppConfig.getCookie());
            connection.connect();

            out = new DataOutputStream(connection.getOutputStream());

            //添加图片信息
            StringBuilder sb1 = new StringBuilder();
            // Part layout: delimiter line, Content-Disposition with the image's field and file
            // name, its content type, a blank line, then the raw bytes.
            sb1.append("--");
            sb1.append("*****");
            sb1.append("\r\n");
            //name是post中传参的key，filename是文件的名称
            sb1.append("Content-Disposition: form-data; name=\"" + image.getFieldName() + "\"; filename=\"" + image.getFileName() + "\"" + "\r\n");
            sb1.append("Content-Type: " + image.getContentType() + "\r\n");
            sb1.append("\r\n");
            // An IOException while writing the image part is only printed; the fields, the closing
            // boundary and the response read still follow.
            try {
                out.writeBytes(sb1.toString());
                out.write(image.getData(), 0, image.getData().length);
                out.writeBytes("\r\n");
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Upload the other parameters if set
            writeParams(params, out);

            // Write the form end boundary
            out.writeBytes("--*****--\r\n");
			// Flushing before getResponseCode makes sure the whole body has gone out before the
			// response is read.
			out.flush();

            String strResponse = null;
            // Any status other than 200 leaves strResponse null, which doInBackground counts as
            // failure.
            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
                strResponse = CommonUtil.readStreamToString(connection.getInputStream());
            }
            return strResponse;

        } catch (IOException e){
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
					e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
     
    /**
     * Buffers each entry as its own part (delimiter, Content-Disposition with the key, blank line,
     * value) and writes them in one call; a null or empty map writes nothing. Keys and values are
     * cast to String, so a non-String entry throws ClassCastException, which postMultipart's catch
     * turns into a null result.
     */
    private static void writeParams(Map params, DataOutputStream out){
        if (params == null || params.size() == 0) {
            return;
        }
        StringBuilder sb1 = new StringBuilder();
        for(Iterator iter = params.entrySet().iterator(); iter.hasNext();){
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String)entry.getKey();
            String value = (String)entry.getValue();

            sb1.append("--");
            sb1.append("*****");
            sb1.append("\r\n");
            sb1.append("Content-Disposition: form-data; name=\"" + key + "\"" + "\r\n");
            sb1.append("\r\n");
            sb1.append(value + "\r\n");
        }
        // A write failure here is only printed; the caller still writes the closing boundary.
        try {
          out.writeBytes(sb1.toString());
        } catch (IOException e) {
		e.printStackTrace();
        }
    }
    
	@Override
	protected final Object doInBackground(Object... params) {
		// A null body from postMultipart, an empty body, or one lacking SUCCESS all yield false.
		String response = postMultipart("https://i.youku.com/u/uploadAvatar", this.params, image);
		if (TextUtils.isEmpty(response) || !response.contains("SUCCESS")) {
			return false;
		}

		return true;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the main thread with the Boolean returned by doInBackground.
		if ((Boolean) result) {
			// The avatar shown is decoded from the same bytes that were uploaded, not fetched back
			// from the server.
			Bitmap bitmap = BitmapFactory.decodeByteArray(image.getData(), 0,
					image.getData().length);
			activity.isOther = true;
			AppConfig.setAvatar(new BitmapDrawable(bitmap));
			activity.getAdapter().notifyDataSetChanged();
			if (activity.uploadProgressDialog != null) {
				activity.uploadProgressDialog.dismiss();
			}
			Youku.showToastById(R.string.information_edit_upload_avatar_success);
			// Stores the new drawable in UserInfoCache as well as AppConfig.
			UserInfoCache accountStore = new UserInfoCache();
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			AppConfig.setAvatar(drawable);
			accountStore.setAvatar(drawable);
			
			// 上传头像成功后友盟统计
			StatsTracker.getInstance();
			MobclickAgent.onEvent(activity, "SpaceNew", "更改头像成功次数");
		} else {
			// The failure path dismisses the same dialog before the toast.
			if (activity.uploadProgressDialog != null) {
				activity.uploadProgressDialog.dismiss();
			}
			Youku.showToastById(R.string.information_edit_upload_avatar_failure);
		}
	}
}
