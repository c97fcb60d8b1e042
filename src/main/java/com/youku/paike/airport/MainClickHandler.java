/*
 * Dispatches clicks on the four main-screen buttons by comparing the clicked view's id with each
 * button's id in turn. Pickup counts the tap and starts the loading animation. Throw opens the
 * throw popup. Help shows the rules or fetches them. My opens the plane list for the stored uid. A
 * view whose id matches none of them is ignored.
 */
package com.youku.paike.airport;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;
import com.umeng.analytics.MobclickAgent;

final class MainClickHandler implements View.OnClickListener {
    final Airport_Main_Activity activity;

    MainClickHandler(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ids are compared, not view references, so if two buttons shared an id, the first branch
        // that matches would win.
        int id = view.getId();
        if (this.activity.pickupButton.getId() == id) {
            ClickStats.getInstance();
            ClickStats.countPickup();

            StatsTracker.getInstance();
            MobclickAgent.onEvent(this.activity, "PaperAircraft", "捡飞机-捡飞机次数");
            Airport_Main_Activity.startLoadingAnimation(this.activity);
        } else if (this.activity.throwButton.getId() == id) {
            Airport_Main_Activity.showThrowPopup(this.activity);
        } else if (this.activity.helpButton.getId() == id) {
            // Reuses rule credentials cached by an earlier load. If either one is empty, requestHelp
            // runs instead.
            if (!(TextUtils.isEmpty(Airport_Main_Activity.cachedString)) && (!TextUtils.isEmpty(Airport_Main_Activity.cachedToken))) {
                Airport_Main_Activity.showRulePopup(this.activity, Airport_Main_Activity.cachedString, Airport_Main_Activity.cachedToken);
            }
            else
            {
                Airport_Main_Activity.requestHelp(this.activity);
            }
        } else if (this.activity.myButton.getId() == id) {
            Intent intent = new Intent(this.activity.getApplicationContext(), Airport_PlaneList_Activity.class);
            intent.putExtra("uid", AppPrefs.getStringPref("uid"));
            this.activity.startActivity(intent);
            // Passing 0 and 0 turns off the enter and exit transition animations for the plane
            // list.
            this.activity.overridePendingTransition(0, 0);
        }
    }
}
