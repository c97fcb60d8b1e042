/*
 * Runs the remove-friend request for the video owner in the background and reports to the
 * activity's dataHandler. It sends 12 on a "success" status and 130 on any other status or on a
 * null response. pinned is cleared in onPostExecute before the branch, so it drops on both
 * outcomes.
 */
package com.youku.paike;

import android.os.AsyncTask;

import com.youku.paike.util.CommonUtil;

import org.json.JSONObject;

/**
 * Posts friend_uid=videoDetail.owner to the delete endpoint. pinned stays true while the
 * request is in flight.
 */
final class DeleteFriendTask2 extends AsyncTask
{
  final Activity_VideoInfo activity;

  DeleteFriendTask2(Activity_VideoInfo paramActivity_VideoInfo)
  {
    this.activity = paramActivity_VideoInfo;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    String str1 = "friend_uid=" + this.activity.videoDetail.owner;
    String str2 = "http://api.videoapp.example/user/friends/del";
    return CommonUtil.postForJson(str2, str1);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    JSONObject localJSONObject = (JSONObject)paramObject;
    this.activity.videoDetail.pinned = false;
    if (localJSONObject != null)
    {
      String str = JsonUtils.getString(localJSONObject, "status");
      if (!str.equals("success"))
      {
        this.activity.dataHandler.sendEmptyMessage(130);
        return;
      }
      this.activity.dataHandler.sendEmptyMessage(12);
      return;
    }
    this.activity.dataHandler.sendEmptyMessage(130);
  }

  @Override
  protected final void onPreExecute()
  {
    this.activity.videoDetail.pinned = true;
  }
}
