/*
 * Shortens a share URL on the server while a cancelable progress dialog is shown. onPreExecute
 * opens the dialog, and doInBackground posts the URL as a form body and returns the JSON.
 * onPostExecute closes the dialog and stores the short link in videoPlayUrl before sending 40032,
 * or sends 40031 on any failure.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import org.json.JSONObject;

final class ShortUrlTask3 extends AsyncTask
{
  ProgressDialog progressDialog;
  private String url;
  private String urlData;
  final Activity_VideoInfo activity;

  ShortUrlTask3(Activity_VideoInfo paramActivity_VideoInfo)
  {
    this.activity = paramActivity_VideoInfo;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    this.url = ((String[])paramArrayOfObject)[0];
    JSONObject localJSONObject = null;
    // A null or empty URL skips the post, so onPostExecute receives null and sends 40031.
    if (!TextUtils.isEmpty(this.url))
    {
      String str1 = "url";
      String str2 = this.url;
      this.urlData = str1 + "=" + str2;
      localJSONObject = CommonUtil.postForJson("http://api.videoapp.example/shorturl", this.urlData);
    }
    return localJSONObject;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    JSONObject localJSONObject = (JSONObject)paramObject;
    super.onPostExecute(localJSONObject);
    // The dialog may already be gone, because setCancelable(true) lets the user dismiss it; hence
    // the isShowing check.
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.cancel();
    if (localJSONObject != null)
    {
      String str = JsonUtils.getString(localJSONObject, "status");
      if (!str.equals("success"))
      {
        this.activity.dataHandler.sendEmptyMessage(40031);
        return;
      }
      try
      {
        // If reading "shorturl" throws, the failure is handled like a non-success status and 40031
        // is sent.
        String str1 = JsonUtils.getString(localJSONObject, "shorturl");
        this.activity.videoPlayUrl = str1;
        this.activity.dataHandler.sendEmptyMessage(40032);
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        this.activity.dataHandler.sendEmptyMessage(40031);
        return;
      }
    }
    this.activity.dataHandler.sendEmptyMessage(40031);
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.progressDialog = new ProgressDialog(this.activity);
    this.progressDialog.setCancelable(true);
    String str = this.activity.getString(R.string.video_info_fetch_link_loading);
    this.progressDialog.setMessage(str);
    this.progressDialog.show();
  }
}
