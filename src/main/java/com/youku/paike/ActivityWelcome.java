/*
 * Runs the launch splash screen. onCreate records any deep link with scheme "paike" and any push
 * link from the extras into static fields of Youku, then schedules WelcomeCameraTask after 500 ms,
 * or after 3000 ms when an account is saved and the device is online. A receiver for
 * "finish_welcome", which a successful login broadcasts, is registered until onDestroy. Static
 * helpers post for JSON and start the background start-up threads.
 */
package com.youku.paike;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.account.AccountManager;
import com.youku.paike.x86.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Welcome interface
 *
 */
public class ActivityWelcome extends Activity {
	
	Timer splashTimer;
	TimerTask splashTask;
	
	/**
	 * onCreate appends the version name, so first-start state is kept per app version.
	 */
	String firstStartupKey = "isNotFirstStartupYoukuPaike";
	private boolean showSplash = true;
	
	private int requestCode = 1001;
	
	private BroadcastReceiver finishReceiver;

	private int linkType;
	private String linkContent;
	
	boolean launchFinished = false;
	
	private static JSONObject startupInfo = null;
	
	/**
	 * Posts to the given URL and parses the response as JSON
	 * @param urlStr
	 * @return the parsed JSON, or null on failure
	 */
	public static JSONObject fetchJson(String urlStr) {
        // Sends a POST with no body. getInputStream performs the request and throws on an error
        // status, so any network, status or JSON failure returns null. The body is decoded with
        // the platform default charset.
        JSONObject jso = null;
        HttpURLConnection conn = null;
        InputStream ins = null;
        try {
        	URL url = new URL(urlStr);
        	conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("User-agent", Youku.userAgent);
			// 设置连接超时为20秒  
			conn.setConnectTimeout(20000);  
			// 设置允许输出  
			conn.setDoInput(true);  
			conn.setDoOutput(true);  
			conn.setUseCaches(false);
			ins = conn.getInputStream();			
			byte[] bt = readStream(ins);
			String jsonstring = new String(bt);					
			jso = new JSONObject(jsonstring);
		}catch (Exception e) {  
           e.printStackTrace();
        } finally {
        	if (ins != null) {
        		try {
        			ins.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        	if (conn != null) {
        		conn.disconnect();
        	}
        }
        return jso;  
    }
	
	/**
	 * Run background loading thread task
	 * 
	 */
	public static void startBackgroundLoad() {
		// Starts one InitRequestTask with isLoop false, plus a separate thread for the activity
		// report.
		startLoadTask(false);
		
		// 活跃上报
		new Thread(new ActiveReportTask()).start();
	}
	
	public static void startLoadTask(boolean isLoop) {
		new Thread(new InitRequestTask(isLoop)).start();
	}
	
	/**
	 * Reads in 1 KB chunks until end of stream, then closes the input stream as well.
	 */
	private static byte[] readStream(InputStream inStream) throws IOException  
	{  
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();  
		byte[] buffer = new byte[1024];  
		int len = -1;  
		while ((len = inStream.read(buffer)) != -1)  
		{  
			outSteam.write(buffer, 0, len);  
		}  
		outSteam.close();  
		inStream.close();  
		return outSteam.toByteArray();  
	}

	/**
	 * Always returns true.
	 */
	static boolean markLaunchFinished(ActivityWelcome welcome) {
		welcome.launchFinished = true;
		return true;
	}

	/**
	 * Called by the splash task as it leaves: a second run of the task (timer and
	 * "finish_welcome" broadcast) then does nothing.
	 */
	final void onLeaveWelcome() {
		markLaunchFinished(this);
		Youku.welcomeShown = true;
	}
	
	/**
	 * Handling callback, abort the startup activity
	 */
	@Override
	public void onBackPressed() {
		// After the default handling finishes the activity, the whole app is exited as well.
		super.onBackPressed();
    	Youku.exitApp();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		
		Youku.welcomeShown = false;
		firstStartupKey += Youku.getVersionName(this);
		
		// paike:// deep link support
		Uri uri = getIntent().getData();
		// The path is trimmed and every '/' removed, so a path "/abc" is stored as "abc". An
		// authority other than "vid" or "uid" is ignored.
		if (uri != null && "paike".equals(uri.getScheme())) {
			if ("vid".equals(uri.getAuthority())
					&& uri.getPath() != null) {
				Youku.deepLinkPending = true;
				Youku.deepLinkIsUid = false;
				Youku.deepLinkVid = uri.getPath().trim().replace("/", "");
			}
			else if ("uid".equals(uri.getAuthority()) 
					&& uri.getPath() != null) {
				Youku.deepLinkPending = true;
				Youku.deepLinkIsUid = true;
				Youku.deepLinkUid = uri.getPath().trim().replace("/", "");
			}
		}
		
		// push support
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getInt yields 0 when the key is absent, so a push is recorded only for types 1 to 3
			// with non-empty content.
			linkType = bundle.getInt("msg_link_type");
			linkContent = bundle.getString("msg_link_content");
		}
		
		if ((linkType == 1 || linkType == 2 || linkType == 3)
				&& !TextUtils.isEmpty(linkContent)) {
			Youku.pushPending = true;
			Youku.pushLinkType = linkType;
			Youku.pushLinkContent = linkContent;
		}
		
		boolean fromNotification = getIntent().getBooleanExtra("isFromNitification", false);
		
		splashTimer = new Timer();
		splashTask = new WelcomeCameraTask(this, fromNotification);
		
		new StartupWatcher(this);
		
		// 500 ms when no login account is saved or the device is offline, otherwise 3000 ms.
		if (AppPrefs.getStringPref("loginAccount").equals("") || !Youku.isConnected) {
			// not logged in or offline: short delay
			splashTimer.schedule(splashTask, 500);
		} else {
			// logged in: longer delay
			splashTimer.schedule(splashTask, 3000);
		}
		
		finishReceiver = new WelcomeReceiver(ActivityWelcome.this);
		registerReceiver(finishReceiver, new IntentFilter("com.youku.paike.finish_welcome"));		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (finishReceiver != null) {
			unregisterReceiver(finishReceiver);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(ActivityWelcome.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(ActivityWelcome.this);

		// Refreshes the account state on every resume, including the first one.
		AccountManager.refresh();
	}
}
