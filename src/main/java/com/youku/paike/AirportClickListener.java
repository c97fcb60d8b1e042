/*
 * Handles a tap on the airport badge in the sort waterfall. It bumps two click counters and sends
 * an analytics event. It then opens the login screen when no uid is stored, and the airport screen
 * otherwise.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.airport.Airport_Main_Activity;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;

final class AirportClickListener
  implements View.OnClickListener
{
  final Activity_WaterFall_Sort activity;

  AirportClickListener(Activity_WaterFall_Sort paramActivity_WaterFall_Sort)
  {
    this.activity = paramActivity_WaterFall_Sort;
  }

  @Override
  public final void onClick(View paramView)
  {
    ClickStats.recordClick();
    ClickStats.recordAirportClick();
    StatsTracker.getInstance();
    MobclickAgent.onEvent(this.activity, "BlockSquare", "\u622a\u56fe\u4e0a\u7eb8\u98de\u673a\u89d2\u6807\u70b9\u51fb\u6b21\u6570");
    String str = AppPrefs.getStringPref("uid");
    // When the stored uid is empty, the login screen opens instead. The login intent carries this
    // activity's class name under the extra key "Activity_WaterFall_Sort", and the airport screen
    // is not opened.
    if (str.equals(""))
    {
      Intent localIntent2 = new Intent(this.activity, Activity_Login.class);
      String str2 = Activity_WaterFall_Sort.class.getName();
      localIntent2.putExtra("Activity_WaterFall_Sort", str2);
      this.activity.startActivity(localIntent2);
      return;
    }
    Intent localIntent1 = new Intent();
    localIntent1.setClass(this.activity, Airport_Main_Activity.class);
    this.activity.startActivity(localIntent1);
  }
}
