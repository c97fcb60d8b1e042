/*
 * Opens one of three activities from TabMain according to the int extra targetIntent, each with
 * its own slide transition. A value of 0, a missing extra or any code other than 10, 20, 30 or 40
 * opens nothing. Codes 10 and 40 both open Activity_Friends and differ only in the anim extra,
 * left or right, and in the direction of the transition.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.paike.airport.Airport_Main_Activity;
import com.youku.paike.x86.R;

final class TabMainIntentReceiver extends BroadcastReceiver {

	TabMainIntentReceiver(TabMain paramTabMain) {
		this.tabMain = paramTabMain;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		int i = paramIntent.getIntExtra("targetIntent", 0);
		if (i != 0)
			switch (i) {
			case 10:
				Intent localIntent1 = new Intent(this.tabMain, Activity_Friends.class);
				localIntent1.putExtra("anim", "left");
				this.tabMain.startActivity(localIntent1);
				// overridePendingTransition must follow startActivity directly to replace the
				// default animation for this launch.
				this.tabMain.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case 20:
				Intent localIntent2 = new Intent(this.tabMain,
						Activity_More.class);
				this.tabMain.startActivity(localIntent2);
				this.tabMain.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				break;
			case 30:
				Intent localIntent3 = new Intent(this.tabMain,
						Airport_Main_Activity.class);
				this.tabMain.startActivity(localIntent3);
				this.tabMain.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case 40:
				Intent localIntent4 = new Intent(this.tabMain, Activity_Friends.class);
				localIntent4.putExtra("anim", "right");
				this.tabMain.startActivity(localIntent4);
				this.tabMain.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				break;
			}
	}

	final TabMain tabMain;
}
