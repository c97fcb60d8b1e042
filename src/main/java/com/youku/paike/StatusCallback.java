/*
 * Turns the end of a page load into a dataHandler message for the video detail screen: 204 when
 * onFinished gets true and 205 when it gets false. The data and loading callbacks have empty
 * bodies, so nothing else is passed on.
 */
package com.youku.paike;

import java.util.List;

import org.json.JSONObject;

import com.youku.framework.PageListener;

final class StatusCallback implements PageListener
{
  final Activity_VideoInfo activity;

  StatusCallback(Activity_VideoInfo paramActivity_VideoInfo)
  {
    this.activity = paramActivity_VideoInfo;
  }

  @Override
  public final void onDataLoaded(List paramList, JSONObject paramJSONObject)
  {
  }

  @Override
  public final void onFinished(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.activity.dataHandler.sendEmptyMessage(204);
      return;
    }
    this.activity.dataHandler.sendEmptyMessage(205);
  }

  @Override
  public final void onLoading()
  {
  }
}
