/*
 * Click handler for the airport test screen: it compares the clicked view's id with seven buttons
 * in turn and starts the matching airport activity with the default transition turned off. Ids
 * that match no button do nothing, and the test activity is never finished here.
 */
package com.youku.paike.airport;

import android.content.Intent;
import android.view.View;

import com.youku.paike.airport.offline.AircraftDbHelper;
import com.youku.paike.prefs.AppPrefs;

final class TestNavigationClickListener
  implements View.OnClickListener
{
  final Airport_Test_Activity activity;

  TestNavigationClickListener(Airport_Test_Activity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    int id = view.getId();

    // main
    if (id == this.activity.throwButton.getId()) {
      Intent intent = new Intent(this.activity, Airport_Main_Activity.class);
      this.activity.startActivity(intent);
      this.activity.overridePendingTransition(0, 0);
    } // pickup
    else if (id == this.activity.pickupButton.getId()) {
      Intent intent = new Intent(this.activity, Airport_Pickup_Activity.class);
      this.activity.startActivity(intent);
      this.activity.overridePendingTransition(0, 0);
      return;
    } // manual fly
    else if (id == this.activity.manualFlyButton.getId()) {
      Intent intent = new Intent(this.activity, Airport_ManualFly_Activity.class);
      this.activity.startActivity(intent);
      this.activity.overridePendingTransition(0, 0);
    } // fold
    else if (id == this.activity.foldButton.getId()) {
      Intent intent = new Intent(this.activity, Airport_GifAnim_Activity.class);
      // The fold and unfold branches differ only in key_anim: 1 for fold and 2 for unfold.
      intent.putExtra("key_anim", 1);
      this.activity.startActivity(intent);
      this.activity.overridePendingTransition(0, 0);
    } // unfold
    else if (id == this.activity.unfoldButton.getId()) {
      Intent intent = new Intent(this.activity, Airport_GifAnim_Activity.class);
      intent.putExtra("key_anim", 2);
      this.activity.startActivity(intent);
      this.activity.overridePendingTransition(0, 0);
    } // detail
    else if (id == this.activity.detailButton.getId()) {
      Intent intent = new Intent(this.activity, Airport_Detail_Activity.class);
      // The detail screen receives a new AircraftInfo from its no-argument constructor, under the
      // key AircraftInfo.CLASS_NAME.
      intent.putExtra(AircraftInfo.CLASS_NAME, new AircraftInfo());

      this.activity.startActivity(intent);
      this.activity.overridePendingTransition(0, 0);
      // startActivity only queues the launch, so loadAll still runs on this thread before the
      // detail screen is created.
      AircraftDbHelper.loadAll();
    } // plane list
    else if (id == this.activity.planeListButton.getId()) {
      Intent intent = new Intent(this.activity, Airport_PlaneList_Activity.class);
      // The uid saved in AppPrefs is passed on under the same key.
      intent.putExtra("uid", AppPrefs.getStringPref("uid"));
      this.activity.startActivity(intent);
      this.activity.overridePendingTransition(0, 0);
      return;
    }
  }
}
