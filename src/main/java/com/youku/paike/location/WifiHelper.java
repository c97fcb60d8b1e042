/*
 * Wraps WifiManager to list nearby access points, with the current connection first, and turns
 * them into a JSON array for the location upload.
 */
package com.youku.paike.location;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class WifiHelper {
	
	private WifiManager wifiManager;

	public WifiHelper(Context context){wifiManager = (WifiManager)context.getSystemService("wifi");}
	
	private List<AccessPoint> scanAccessPoints(){
		List<AccessPoint> aps;
		// With Wi-Fi off the list is empty, so the upload then carries no Wi-Fi data.
		if(!wifiManager.isWifiEnabled()){
			aps = new ArrayList<AccessPoint>();
		}else{
			AccessPoint ap1 = null;
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if(wifiInfo != null){
				String s = wifiInfo.getBSSID();
				int signalStrength = wifiInfo.getRssi();
				String ssid = wifiInfo.getSSID();
				ap1 = new AccessPoint(this, s, signalStrength, ssid);
			}
			aps = new ArrayList<AccessPoint>();
			if(ap1 != null)
				aps.add(ap1);
			for(ScanResult scanResult : wifiManager.getScanResults()){
				AccessPoint ap = new AccessPoint(this, scanResult);
				// A scan entry is skipped only when it matches the connected point in both BSSID
				// and signal level; with no connection info, every result is kept.
				if(!ap.equals(ap1))
					aps.add(ap);
			}
		}
		return aps;
	}

	public final WifiManager getWifiManager(){
		return wifiManager;
	}

	public final JSONArray toJsonArray(){
		JSONArray jsonArray = new JSONArray();
		// Any exception ends the loop, and the array built so far is returned.
		try{
			for(AccessPoint accessPoint : scanAccessPoints())
				jsonArray.put(accessPoint.toJson());
	
		}catch(Exception exception){}
		
		return jsonArray;
	}
}
