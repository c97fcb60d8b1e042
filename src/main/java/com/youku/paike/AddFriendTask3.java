/*
 * Runs the add-friend request for the video owner off the UI thread and reports the outcome to the
 * activity's dataHandler, as message 10 when the status is "success" and 11 otherwise.
 * onPreExecute raises pinned before the post starts, and onPostExecute clears it before branching,
 * so the flag drops whichever way the request ends.
 */
package com.youku.paike;

import android.os.AsyncTask;

import com.youku.paike.util.CommonUtil;

import org.json.JSONObject;

/**
 * Posts friend_uid=videoDetail.owner to the add endpoint. pinned stays true while the request
 * is in flight.
 */
final class AddFriendTask3 extends AsyncTask
{
  final Activity_VideoInfo activity;

  AddFriendTask3(Activity_VideoInfo paramActivity_VideoInfo)
  {
    this.activity = paramActivity_VideoInfo;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    String str1 = "friend_uid=" + this.activity.videoDetail.owner;
    String str2 = "http://api.videoapp.example/user/friends/add";
    return CommonUtil.postForJson(str2, str1);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    // A null result means the post returned no JSON; it is handled like a non-success status and
    // also sends 11.
    JSONObject localJSONObject = (JSONObject)paramObject;
    this.activity.videoDetail.pinned = false;
    if (localJSONObject != null)
    {
      String str = JsonUtils.getString(localJSONObject, "status");
      if (!str.equals("success"))
      {
        this.activity.dataHandler.sendEmptyMessage(11);
        return;
      }
      this.activity.dataHandler.sendEmptyMessage(10);
      return;
    }
    this.activity.dataHandler.sendEmptyMessage(11);
  }

  @Override
  protected final void onPreExecute()
  {
    this.activity.videoDetail.pinned = true;
  }
}
