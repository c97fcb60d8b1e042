/*
 * On a login-state broadcast, it turns buffering off and refreshes when this is the first load or
 * refresh is allowed. Otherwise it only flips the waterfall manager's buffering flag, so two such
 * broadcasts in a row restore the flag.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginStateReceiver extends BroadcastReceiver
{
  final Activity_WaterFall_New activity;

  LoginStateReceiver(Activity_WaterFall_New paramActivity_WaterFall_New)
  {
    this.activity = paramActivity_WaterFall_New;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if ((!this.activity.firstLoad) && (!this.activity.canRefresh))
    {
      if (!this.activity.waterfallManager.isBuffering())
        this.activity.waterfallManager.setBuffering(true);
      else
        this.activity.waterfallManager.setBuffering(false);
      return;
    }
    this.activity.waterfallManager.setBuffering(false);
    this.activity.refresh();
  }
}
