/*
 * Registers the device with the server in the background after a one-second delay. It builds a
 * query of version, network and device fields, fetches the JSON reply, saves the server's guid
 * when none is stored, and records update details. Update type 2 or 3 sets updateCheckPending and
 * broadcasts type 104 to the main tab screen.
 */
package com.youku.paike;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.youku.paike.prefs.AppPrefs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class InitRequestTask implements Runnable
{
	@Override
	public final void run()
	{
		try
		{
			Thread.currentThread();
			// An interrupted sleep is only logged, and the request still goes ahead.
			Thread.sleep(1000L);
		}
		catch(InterruptedException interruptedexception)
		{
			interruptedexception.printStackTrace();
		}
		// Each kept parameter is prefixed with "&" so the string can follow the pid value
		// directly; HashMap iteration gives the parameters no fixed order.
		StringBuffer stringbuffer = new StringBuffer("");
		HashMap hashmap = new HashMap();
		hashmap.put("ver", Youku.versionName);
		hashmap.put("operator", Youku.operator);
		hashmap.put("network", Youku.getNetworkType());
		hashmap.put("os", "Android");
		hashmap.put("os_ver", Build.VERSION.RELEASE);
		hashmap.put("brand", Youku.deviceBrand);
		hashmap.put("btype", Youku.deviceModel);
		hashmap.put("imei", Youku.imei);
		hashmap.put("mac", Youku.macAddress);
		hashmap.put("uuid", Youku.deviceId);
		Iterator iterator = hashmap.entrySet().iterator();
		do
		{
			if(!iterator.hasNext())
				break;
			Map.Entry entry = (Map.Entry)iterator.next();
			String value = (String)hashmap.get(entry.getKey());
			// skip parameters without a value
			if(value != null && !value.equals(""))
			{
				// Values are URI-encoded, so an os_ver of "4.0 beta" is sent as "4.0%20beta".
				String s5 = "&" + (String)entry.getKey() + "=" + Uri.encode(value);
				stringbuffer.append(s5);
			}
		} while(true);
		JSONObject jsonobject = ActivityWelcome.fetchJson("http://pkapi.example/openapi-wireless/initial?pid=" + Youku.marketChannel + stringbuffer.toString());
		// A null reply, or a status of "failed", ends the task with no state changed.
		if(jsonobject == null)
			return;
		try
		{
			if(jsonobject.getString("status").equals("failed"))
				return;
			// A guid already saved in preferences is kept; only an empty one is replaced by the
			// server's value and saved.
			Youku.guid = AppPrefs.getStringPref("guid");
			if(Youku.guid.equals(""))
			{
				String s4 = jsonobject.getString("guid");
				AppPrefs.setStringPref("guid", s4);
				Youku.guid = s4;
			}
			// 升级信息：update_type 2 可选升级，3 强制升级；TabMain已打开时由广播104弹出升级对话框
			Youku.updateType = JsonUtils.getInt(jsonobject, "update_type");
			if(Youku.updateType == 2 || Youku.updateType == 3)
			{
				Youku.updateTitle = JsonUtils.getString(jsonobject, "update_title");
				Youku.updateDescription = JsonUtils.getString(jsonobject, "update_desc");
				Youku.apkUrl = JsonUtils.getString(jsonobject, "update_url");
				Youku.updateCheckPending = true;
				Intent intent = new Intent(TabMain.tabMainClassName);
				intent.putExtra("BROADCAST_TYPE", 104);
				Youku.appContext.sendBroadcast(intent);
			}
			if(force)
			{
			}
			return;
		}
		catch(JSONException jsonexception)
		{
			jsonexception.printStackTrace();
		}
	}

	final boolean force;

	InitRequestTask(boolean flag)
	{
		super();
		force = flag;
	}
}
