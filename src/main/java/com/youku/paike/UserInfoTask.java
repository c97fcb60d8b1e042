/*
 * Fetches the owner's profile JSON in the background, then on the UI thread fills the video detail
 * from its "results" object and signals dataHandler. A status other than "success" sends 40030
 * instead.
 */
package com.youku.paike;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.youku.paike.prefs.ApiUrls;
import com.youku.paike.util.CommonUtil;

import org.json.JSONObject;

/**
 * Loads the profile for videoDetail.owner. It copies is_friend, is_follower, username and
 * avatar into videoDetail, then sends 40020.
 */
final class UserInfoTask extends AsyncTask
{
  final Activity_VideoInfo activity;
  private Context context;

  public UserInfoTask(Activity_VideoInfo paramActivity_VideoInfo, Context paramContext)
  {
    this.activity = paramActivity_VideoInfo;
    this.context = paramContext;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    String str1 = this.activity.videoDetail.owner;
    // A null or empty owner skips the request. onPostExecute then gets null and sends no message
    // at all, unlike the case of a failed status.
    if (TextUtils.isEmpty(str1))
      return null;
    String str2 = ApiUrls.getUserProfileUrl(str1);
    return CommonUtil.getJson(str2);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    JSONObject localJSONObject1 = (JSONObject)paramObject;
    super.onPostExecute(localJSONObject1);
    if (localJSONObject1 != null)
    {
      String str = JsonUtils.getString(localJSONObject1, "status");
      if (!str.equals("success"))
      {
        this.activity.dataHandler.sendEmptyMessage(40030);
        return;
      }
      try
      {
        // getJSONObject throws when "results" is missing or is not an object. The catch only
        // prints the trace, so neither 40020 nor 40030 is sent in that case.
        JSONObject localJSONObject2 = localJSONObject1.getJSONObject("results");
        this.activity.videoDetail.followed = JsonUtils.getBoolean(localJSONObject2, "is_friend");
        this.activity.videoDetail.cancelDouble = JsonUtils.getBoolean(localJSONObject2, "is_follower");
        this.activity.videoDetail.userName = JsonUtils.getString(localJSONObject2, "username");
        this.activity.videoDetail.avatarUrl = JsonUtils.getString(localJSONObject2, "avatar");
        this.activity.dataHandler.sendEmptyMessage(40020);
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        return;
      }
    }
  }
}
