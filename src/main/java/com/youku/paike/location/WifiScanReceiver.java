/*
 * Reacts to Wi-Fi broadcasts only while the locator is collecting: a finished scan schedules the
 * upload, and a Wi-Fi switch-on starts a scan.
 */
package com.youku.paike.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

final class WifiScanReceiver extends BroadcastReceiver{

	final CellLocator owner;
	
	WifiScanReceiver(CellLocator owner){
		this.owner = owner;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent){
		if(owner.state == 2){
			if("android.net.wifi.SCAN_RESULTS".equals(intent.getAction())){
				owner.log("WIFI SCAN COMPLETE");
				owner.handler.removeMessages(5);
				// Any pending upload message is replaced; it waits 4 more seconds if over 4
				// seconds have passed since lastScanTime, else it is sent at once.
				if(System.currentTimeMillis() - owner.lastScanTime > 4000L)
					owner.handler.sendEmptyMessageDelayed(5, 4000L);
				else
					owner.handler.sendEmptyMessage(5);
				return;
			}else if(owner.waitingForWifi && "android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())){
				// Only Wi-Fi that this class requested starts a scan here and is marked to be
				// switched off again on stop.
				if(intent.getIntExtra("wifi_state", WifiManager.WIFI_STATE_UNKNOWN) == WifiManager.WIFI_STATE_ENABLED){
					owner.wifiHelper.getWifiManager().startScan();
					owner.wifiEnabledByUs = true;
					owner.ignoreResults = false;
					owner.log("WIFI ENABLED");
					return;
				}
			}
		}
	}
}
