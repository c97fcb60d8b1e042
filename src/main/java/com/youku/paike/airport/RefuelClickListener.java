/*
 * Handles the refuel button. It records the click in ClickStats and an analytics event. If
 * connected, it locks the button, hides the aircraft views behind the green gas overlay, starts
 * the looping gauge rotation and runs RefuelAircraftTask; offline it only shows a no-network
 * toast.
 */
package com.youku.paike.airport;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.Youku;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class RefuelClickListener implements View.OnClickListener {
    final Airport_Detail_Activity activity;
    
    RefuelClickListener(final Airport_Detail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
	    ClickStats.getInstance();
	    ClickStats.countAircraftRefuel();
	    StatsTracker.getInstance();
	    MobclickAgent.onEvent(activity, "PaperAircraft", "\u6361\u98de\u673a-\u52a0\u6cb9\u6b21\u6570");
        
        if (Youku.isConnected) {
            // The button is made unclickable so repeated taps cannot start several refuel tasks;
            // this listener never re-enables it.
            activity.gasolineButton.setClickable(false);
            
            activity.bottomFrameImage.setVisibility(View.INVISIBLE);
            activity.airplaneLayout.setVisibility(View.INVISIBLE);
            activity.overlayGasGreenImag();
            activity.oilGaugeGreenImage.startAnimation(activity.rotateLoopAnimation);
            
            new RefuelAircraftTask(activity).execute();
        }
        else {
            Youku.showToastById(R.string.airport_gas_fail_none_network);
        }
	}
}
