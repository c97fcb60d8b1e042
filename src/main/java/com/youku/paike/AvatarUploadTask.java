/*
 * Uploads a new avatar image in the background and then updates the screen. doInBackground builds
 * a multipart/form-data POST by hand in postMultipart: one file part with the image bytes from the
 * BackgroundImage, then one text part for each entry of the form-field map, then the closing
 * boundary. The upload counts as successful only when the HTTP status is 200 and the body contains
 * SUCCESS. On success, onPostExecute decodes the same bytes into a bitmap, shows it in
 * avatarImage, and stores it through AppConfig and a new UserInfoCache. The activity's
 * uploadDialog is dismissed on both outcomes.
 */
package com.youku.paike;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.youku.paike.model.BackgroundImage;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

final class AvatarUploadTask extends
		AsyncTask {

	final Activity_Space_EditInfo activity;
	private final int connectTimeout = 8000;
	private final String contentType = "multipart/form-data";
	private final String boundaryPrefix = "--";
	private final String boundary = "*****";
	private final String lineBreak = "\r\n";
	/**
	 * Text form parts. Keys and values are cast to String when written, so a non-String entry
	 * throws ClassCastException, which postMultipart catches and turns into a null result.
	 */
	private Map formFields;
	/**
	 * Image to send. Its bytes are uploaded and later decoded for display, so getData() must
	 * return the whole encoded image.
	 */
	private BackgroundImage avatarData;

	public AvatarUploadTask(
			Activity_Space_EditInfo activityspaceeditinfo1,
			Map map, BackgroundImage backgroundimage) {
		activity = activityspaceeditinfo1;
		formFields = map;
		avatarData = backgroundimage;
	}

	/**
	 * Returns the response body on HTTP 200, and null on any other status or any exception. The
	 * stream and the connection are closed in finally either way.
	 */
	private static String postMultipart(String url,
			Map formFields,
			BackgroundImage uploadFile) {
		HttpURLConnection con = null;
		DataOutputStream ds = null;
		final String lineBreak = "\r\n";
		final String boundary = "*****";
		try {
			con = (HttpURLConnection) (new URL(url)).openConnection();
			con.setConnectTimeout(8000);
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection",
					"keep-alive");
			// The boundary declared here must match the "--*****" separators written below, or the
			// body cannot be split into its parts.
			con.setRequestProperty("Content-Type",
					(new StringBuilder(
							"multipart/form-data;")).append(
							" boundary=").append(boundary)
							.toString());
			con.setRequestProperty("Cookie",
					AppConfig.getCookie());
			con.connect();
			ds = new DataOutputStream(
					con.getOutputStream());
			// Header of the file part, followed by the raw file bytes
			StringBuilder sbTitle = new StringBuilder();
			String filenameH = (new StringBuilder(
					"Content-Disposition: form-data; name=\""))
					.append(uploadFile.getFieldName())
					.append("\"; filename=\"")
					.append(uploadFile.getFileName()).append("\"")
					.append(lineBreak).toString();
			// The file part is "--*****", then the Content-Disposition line with the field and
			// file names, then a Content-Type line, then a blank line before the raw bytes.
			sbTitle.append(
					(new StringBuilder("--")).append(boundary)
							.append(lineBreak).append(filenameH))
					.append("Content-Type: ")
					.append(uploadFile.getContentType()).append(lineBreak)
					.append(lineBreak);
			// A failure while writing the file part is only printed, and the remaining parts are
			// still written.
			try {
				ds.writeBytes(sbTitle.toString());
				ds.write(uploadFile.getData(), 0,
						uploadFile.getData().length);
				ds.writeBytes(lineBreak);
			} catch (IOException e) {
				e.printStackTrace();
			}
			writeFormFields(formFields, ds);
			// The closing boundary carries a trailing "--" and ends the request body.
			ds.writeBytes((new StringBuilder("--")).append(
					boundary).append("--").append(lineBreak)
					.toString());
			ds.flush();
			if (con.getResponseCode() == 200) {
				String response = CommonUtil
						.readStreamToString(con
								.getInputStream());
				return response;
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		} finally {
			if (ds != null)
				try {
					ds.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			if (con != null)
				con.disconnect();
		}
		return null;
	}

	/**
	 * Buffers every entry as its own part and writes them all at once; a null or empty map writes
	 * nothing. Example: {"a" -> "1"} gives "--*****", a Content-Disposition line with name="a", a
	 * blank line, then "1", each line ending in CRLF.
	 */
	private static void writeFormFields(Map formFields,
			DataOutputStream ds) {
		if (formFields == null || formFields.size() == 0)
			return;
		StringBuilder sb = new StringBuilder();
		for (Object item : formFields.entrySet()) {
			java.util.Map.Entry entry = (java.util.Map.Entry) item;
			sb.append((new StringBuilder("--")).append(
					"*****").append("\r\n").toString());
			sb.append((new StringBuilder(
					"Content-Disposition: form-data; name=\""))
					.append(((String) entry.getKey()))
					.append("\"\r\n").toString());
			sb.append("\r\n");
			sb.append((new StringBuilder((String) entry
					.getValue())).append("\r\n")
					.toString());
		}

		try {
			ds.writeBytes(sb.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final Object doInBackground(
			Object aobj[]) {
		String result = postMultipart(
				"http://profile.example/u/uploadAvatar",
				formFields, avatarData);
		// A null or empty body counts as failure, so a network error and a rejected upload both
		// end in the failure toast.
		if (!TextUtils.isEmpty(result)
				&& result.contains("SUCCESS"))
			return Boolean.valueOf(true);
		else
			return Boolean.valueOf(false);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// Runs on the UI thread with the Boolean from doInBackground, so the activity's views can
		// be changed here.
		if (((Boolean) obj).booleanValue()) {
			Bitmap localBitmap = BitmapFactory.decodeByteArray(
					avatarData.getData(), 0,
					avatarData.getData().length);
			activity.avatarImage.setImageBitmap(localBitmap);
			if (activity.uploadDialog != null)
				activity.uploadDialog.dismiss();
			Youku.showToastById(R.string.information_edit_upload_avatar_success);
			UserInfoStore account = new UserInfoCache();
			BitmapDrawable localBitmapDrawable = new BitmapDrawable(
					localBitmap);
			AppConfig.setAvatar(localBitmapDrawable);
			account.setAvatar(localBitmapDrawable);
		} else {
			if (activity.uploadDialog != null)
				activity.uploadDialog.dismiss();
			Youku.showToastById(R.string.information_edit_upload_avatar_failure);
		}
	}
}
