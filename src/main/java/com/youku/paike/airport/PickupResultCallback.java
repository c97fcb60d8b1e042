/*
 * Handles the outcome of one pickup request on the main screen. Results are dropped if their
 * requestTime no longer matches the activity's timestamp or if loading has been turned off.
 * Otherwise the animations stop, and the callback either opens Airport_Pickup_Activity with the
 * aircraft or, on failure, shows noneWindow.
 */
package com.youku.paike.airport;

import android.content.Intent;

final class PickupResultCallback implements AircraftInfoCallback {
    final PickupCheckTask pickupTask;

    PickupResultCallback(PickupCheckTask pickupTask) {
        this.pickupTask = pickupTask;
    }

    @Override
    public final void onResult(boolean success, AircraftInfo info, long requestTime) {
        if (AirportUtil.debug) {
            AirportUtil.log("xx onPickResult = " + success + " - " +
                    info + " - " + this.pickupTask.activity.timestamp + " - " + requestTime);
        }

        // ignore results of outdated requests
        if ((this.pickupTask.activity.timestamp != requestTime) || (!this.pickupTask.activity.loading)) {
            return;
        }

        this.pickupTask.activity.stopAnimations();
        if ((success) && (info != null)) {
            Intent intent;
            // A success that arrives while the activity is not resumed stops the animations but
            // opens nothing, and the result is not kept.
            if (this.pickupTask.activity.resumed) {
                intent = new Intent(this.pickupTask.activity.getApplicationContext(), Airport_Pickup_Activity.class);
                intent.putExtra(AircraftInfo.CLASS_NAME, info);
                this.pickupTask.activity.startActivity(intent);
                this.pickupTask.activity.overridePendingTransition(0, 0);
                System.gc();
            }
            return;
        }

        // On failure noneWindow is shown centred (17 = Gravity.CENTER), unless a popup is flagged
        // or it is already showing. Errors from showing it are swallowed.
        if ((this.pickupTask.activity.popupShowing == false) && (this.pickupTask.activity.noneWindow != null) && (!this.pickupTask.activity.noneWindow.isShowing())) {
            // The popup is marked as showing before showAtLocation is called, so the mark stays
            // set even when that call throws and the error is swallowed.
            Airport_Main_Activity.markPopupShowing(this.pickupTask.activity);
            try {
                this.pickupTask.activity.noneWindow.showAtLocation(this.pickupTask.activity.bgLayout, 17, 0, 0);
            }
            catch (Exception e){
            }
        }
    }
}
