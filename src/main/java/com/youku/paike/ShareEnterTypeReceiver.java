/*
 * Broadcast receiver that opens one of the per-account settings activities, chosen by the integer
 * extra share_enter_type: 1 Activity_More_Sina, 2 Activity_More_Qzone, 3 Activity_More_Qweibo, 4
 * Activity_More_Tudou, 5 Activity_More_Renren.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ShareEnterTypeReceiver extends BroadcastReceiver {

	final Activity_More_Share activity;

	ShareEnterTypeReceiver(Activity_More_Share activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		// A null intent, or one without extras, is ignored before any lookup.
		if ((paramIntent == null) || (paramIntent.getExtras() == null)) {
			return;
		}
		// A missing key reads as 0 from the Bundle. Like any value outside 1 to 5, it reaches
		// default and opens nothing.
		switch (paramIntent.getExtras().getInt("share_enter_type")) {
		default:
			break;
		case 1:
			Intent localIntent5 = new Intent(activity, Activity_More_Sina.class);
			activity.startActivity(localIntent5);
			break;
		case 2:
			Intent localIntent4 = new Intent(activity, Activity_More_Qzone.class);
			activity.startActivity(localIntent4);
			break;
		case 3:
			Intent localIntent3 = new Intent(activity, Activity_More_Qweibo.class);
			activity.startActivity(localIntent3);
			break;
		case 4:
			Intent localIntent2 = new Intent(activity, Activity_More_Tudou.class);
			activity.startActivity(localIntent2);
			break;
		case 5:
			Intent localIntent1 = new Intent(activity, Activity_More_Renren.class);
			activity.startActivity(localIntent1);
			break;
		}
	}

}
