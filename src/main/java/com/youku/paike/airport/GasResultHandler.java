/*
 * Handles results of the refuel request by message code: 3 forwards code 10 to the play handler, 5
 * and 6 both open auto-fly, and 4 reports a failure.
 */
package com.youku.paike.airport;

import android.os.Handler;
import android.os.Message;

import com.youku.paike.Youku;
import com.youku.paike.x86.R;

final class GasResultHandler extends Handler {

	final Airport_Detail_Activity activity;

	GasResultHandler(Airport_Detail_Activity target) {
		activity = target;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {

		case 3:
			activity.playHandler.sendEmptyMessage(10);
			break;
		case 4:

			// On failure the green gauge restarts its half-turn rotation and the gas button
			// becomes clickable again before the reason is shown.
			activity.oilGaugeGreenImage.clearAnimation();
			activity.oilGaugeGreenImage.startAnimation(activity.rotateHalfAnimation);
			activity.gasolineButton.setClickable(true);
			// 按服务端错误码提示加油失败原因
			if (message.arg1 == 40401) {
				Youku.showToastById(R.string.airport_gas_fail);
			} else if (message.arg1 == 40407) {
				Youku.showToastById(R.string.airport_gas_fail_have_not_find_airport);
			} else if (message.arg1 == 40031) {
				Youku.showToastById(R.string.airport_gas_fail_have_not_finish);
			} else if (message.arg1 == 40033) {
				Youku.showToastById(R.string.airport_gas_fail_have_not_throw);
			} else if (message.arg1 == 40035) {
				Youku.showToastById(R.string.airport_gas_fail_have_fill);
			} else if (message.arg1 == 40036) {
				Youku.showToastById(R.string.airport_gas_fail_have_fly);
			} else {
				Youku.showToastById(R.string.airport_gas_fail);
			}
			break;

		case 5:
			Airport_Detail_Activity.openAutoFly(activity);
			break;

		case 6:
			Airport_Detail_Activity.openAutoFly(activity);
			break;

		default:
			break;
		}
	}
}
