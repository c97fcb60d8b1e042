/*
 * Represents one Wi-Fi access point as an immutable record, built from a scan result or from given
 * values, which serializes to JSON and sorts strongest signal first.
 */
package com.youku.paike.location;

import android.net.wifi.ScanResult;

import org.json.JSONObject;

public final class AccessPoint implements Comparable{
	
	public final String macAddress;
	public final String ssid;
	public final int signalStrength;
	
	final WifiHelper owner;
	
	public AccessPoint(WifiHelper owner, ScanResult result){
		this.owner = owner;
		macAddress = result.BSSID;
		signalStrength = result.level;
		ssid = result.SSID;
	}
	
	public AccessPoint(WifiHelper owner, String s, int signal, String ssid){
		this.owner = owner;
		macAddress = s;
		signalStrength = signal;
		this.ssid = ssid;
	}
	
	/**
	 * Age is always written as 0; a failing put is swallowed, so the object may come back partly
	 * filled.
	 */
	public final JSONObject toJson(){
		JSONObject jsonObject = new JSONObject();
		try{
			jsonObject.put("mac_address", macAddress);
			jsonObject.put("signal_strength", signalStrength);
			jsonObject.put("ssid", ssid);
			jsonObject.put("age", 0);
		}catch(Exception exception){}
		return jsonObject;
	}
	
	@Override
	public final int compareTo(Object obj){
		// Returns other minus this, so stronger signals sort first: this -50 and other -70 gives
		// -20, which places this first.
		return((AccessPoint)obj).signalStrength - signalStrength;
	}
	
	@Override
	public final boolean equals(Object obj){
		// Two points are equal only when both MAC address and signal strength match, and hashCode
		// combines the same two fields.
		return obj == this ?
				true :
				(obj instanceof AccessPoint ?
						((AccessPoint)obj).signalStrength == signalStrength &&
						((AccessPoint)obj).macAddress.equals(macAddress) :
						false);
	}
	
	@Override
	public final int hashCode(){
		return signalStrength ^ macAddress.hashCode();
	}
}
