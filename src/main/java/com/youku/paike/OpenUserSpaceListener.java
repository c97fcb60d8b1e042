/*
 * Opens the user space screen for the owner of the given video, passing the owner id under the
 * "uid" extra. The owner is read at click time, so later changes to the item apply.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.model.VideoInfo;

final class OpenUserSpaceListener
  implements View.OnClickListener
{
  final Activity_WaterFall_New activity;
  final VideoInfo item;

  OpenUserSpaceListener(Activity_WaterFall_New paramActivity_WaterFall_New, VideoInfo paramVideoInfo)
  {
    this.activity = paramActivity_WaterFall_New;
    this.item = paramVideoInfo;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, Activity_Space_Mine_New.class);
    String str = this.item.owner;
    localIntent.putExtra("uid", str);
    this.activity.startActivity(localIntent);
  }
}
