/*
 * Runs a cell and Wi-Fi positioning round as a small state machine. start registers the Wi-Fi
 * receiver, creates a fresh handler and enters state 1. requestUpdate enters state 2 and starts
 * cell sampling and a Wi-Fi scan, and the handler later moves to state 3 and uploads. stop
 * unregisters, drops the handler and turns Wi-Fi off if this class turned it on.
 */
package com.youku.paike.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.telephony.CellLocation;
import android.widget.Toast;

public abstract class CellLocator {
	
	public static boolean enableWifi = false;
	
	public static int SCAN_INTERVAL = 15000; // 15秒
	private static boolean debug = false;
	
	public final int getAccuracy(){return accuracy;}
	public final double getLatitude(){return latitude;}
	public final double getLongitude(){return longitude;}
	
	public abstract void locate();
	
	double latitude;
	double longitude;
	int accuracy;
	
	private Context appContext;
	
	CellInfoCollector cellInfo;
	WifiHelper wifiHelper;
	
	CellScanHandler handler;
	LocationUploadTask uploadTask;
	
	long timestamp;
	long lastScanTime;
	/**
	 * 0 or below means stopped, 1 idle, 2 collecting cell and Wi-Fi data, 3 uploading; the handler
	 * and receiver act on these values.
	 */
	int state;
	int lastCellId;
	int[] lastCellIds;
	
	boolean ignoreResults;
	boolean waitingForWifi;
	boolean wifiEnabledByUs;
	
	public CellLocator(Context context, CellInfoCollector cellInfo, WifiHelper wifiHelper){
		appContext = context.getApplicationContext();
		this.cellInfo = cellInfo;
		this.wifiHelper = wifiHelper;
	}
	
	final void log(Object obj){
		if(debug){
			String message = String.valueOf(obj);
			Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
		}
	}
   
	private final BroadcastReceiver receiver = new WifiScanReceiver(this);
	/** 
	 * 请求更新一次基站定位信息
	 */
	public final void requestUpdate(){

		// Only an idle locator starts a round, so calls made while collecting or uploading do
		// nothing.
		if(state == 1){
			
			CellLocation.requestLocationUpdate();
			state = 2;
			
			handler.sendEmptyMessage(1);
			
			// With Wi-Fi on, scan completion arrives through the receiver. Otherwise Wi-Fi is
			// switched on only if enableWifi allows it; failing that, the upload is forced after 8
			// seconds with cell data alone.
			if(wifiHelper.getWifiManager().isWifiEnabled()){
				wifiHelper.getWifiManager().startScan();
				waitingForWifi = false;
			}else{
				lastScanTime = System.currentTimeMillis();
				if(enableWifi && wifiHelper.getWifiManager().setWifiEnabled(true))
					waitingForWifi = true;
				else{
					handler.sendEmptyMessageDelayed(5, 8000L);
					log("CELL UPDATE");
				}
			}
		}
	}
	
	/**
	 * 开始通过基站定位
	 */
	public final void start(){
		if(state <= 0){
			appContext.registerReceiver(receiver, new IntentFilter("android.net.wifi.SCAN_RESULTS"));
			appContext.registerReceiver(receiver, new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED"));
			handler = new CellScanHandler(this);
			state = 1;
			ignoreResults = false;
			waitingForWifi = false;
			wifiEnabledByUs = false;
			log("CELL LOCATION START");
			requestUpdate();
		}
	}
	
	/**
	 * 停止通过基站定位
	 */
	public final void stop(){
		if(state > 0){
			appContext.unregisterReceiver(receiver);
			log("CELL LOCATION STOP");
			// Once the handler is nulled, messages still queued on the old handler return without
			// effect.
			handler = null;
			state = 0;
			if(wifiEnabledByUs){
				wifiEnabledByUs = false;
				wifiHelper.getWifiManager().setWifiEnabled(false);
			}
		}
	}
}
