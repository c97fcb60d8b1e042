/*
 * Handles broadcasts for the detail activity. A type extra of 1 finishes the activity, and 2 makes
 * its background, root, effect and paper containers invisible. Any other value does nothing.
 */
package com.youku.paike.airport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class DetailReceiver extends BroadcastReceiver {
    final Airport_Detail_Activity activity;

    DetailReceiver(Airport_Detail_Activity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            // Bundle.getInt returns 0 for a missing key, so a broadcast without the type falls
            // through both branches.
            if (intent.getExtras().getInt("com.youku.paike.receiver.airport.detail.type") == 1) {
                activity.finish();
            } else if (intent.getExtras().getInt("com.youku.paike.receiver.airport.detail.type") == 2) {
                activity.bgLayout.setVisibility(View.INVISIBLE);
                activity.rootContainer.setVisibility(View.INVISIBLE);
                activity.effectContainer.setVisibility(View.INVISIBLE);
                activity.throwPaperContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

}
