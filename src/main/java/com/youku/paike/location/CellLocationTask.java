/*
 * Hands a cell-based coordinate to the location provider as a platform Location if one exists;
 * otherwise it stops the scan.
 */
package com.youku.paike.location;

import android.content.Context;
import android.location.Location;

final class CellLocationTask extends CellLocator{

	final LocationProvider tracker;
	final long startTime;
	
	CellLocationTask(LocationProvider tracker, Context context, CellInfoCollector cellInfo, WifiHelper wifiHelper, long startTime){
		super(context, cellInfo, wifiHelper);
		this.tracker = tracker;
		this.startTime = startTime;
	}
	
	@Override
	public final void locate(){
		// A fix is pushed only when both coordinates are non-zero and the provider has no location
		// yet; every other case stops the locator.
		if(this.getLatitude() != 0  && this.getLongitude() != 0 && tracker.lastLocation == null){
	        Location location = new Location("CellLocationManager");
	        location.setLatitude(this.getLatitude());
	        location.setLongitude(this.getLongitude());
	        location.setAccuracy((float)(this.getAccuracy()));
	        tracker.onLocationChanged(location);
		}else{
			Location location = tracker.lastLocation;
			this.stop();
		}
	}
}
