/*
 * Seeds a shared fixture for the video-page tests. Before each test a local BackendServer is
 * started and set as the proxy, and its store is filled with two users, their sessions, one video
 * owned by 1001 and twelve comments by 1002. A daemon thread then keeps advancing the shadow
 * clock. After each test the thread is interrupted and the server, login flags and playlist state
 * are reset. Subclasses call logIn to act as a user and open to launch the video page, then read
 * the header through text and the latest toast through lastTip.
 */
package com.youku.paike;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.youku.paike.account.AccountManager;
import com.youku.paike.x86.R;
import com.youku.uplayer.m3u8.M3u8Playlist;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.BackendServer;
import server.Store;

/** The backend stand-in with a video, its owner, a viewer and 12 comments; helpers for the video tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class VideoStandInTest {
	Store store;
	Thread clock;

	@Before
	public void setUp() throws Exception {
		BackendServer.start(0);
		BackendServer.useAsProxy();
		AccountManager.logout(Youku.appContext); // links left by earlier tests
		store = BackendServer.store();
		store.put("users", "1001", new JSONObject().put("userid", "1001").put("username", "阿拍"));
		store.put("users", "1002", new JSONObject().put("userid", "1002").put("username", "小客"));
		// Session keys are the exact cookie strings that logIn sets ("YOUKUSESSID=s" plus the
		// uid), so logIn("1001", ...) resolves to user 1001 on the server.
		store.put("sessions", "YOUKUSESSID=s1001", new JSONObject().put("userid", "1001"));
		store.put("sessions", "YOUKUSESSID=s1002", new JSONObject().put("userid", "1002"));
		store.put("videos", "v1", new JSONObject().put("videoid", "v1").put("userid", "1001")
				.put("title", "西湖日落").put("pubdate", "2013-05-01 18:00:00").put("duration", 42)
				.put("total_pv", 7).put("loc_name", "杭州西湖").put("tags", new JSONArray().put("风景")));
		// Twelve comments on v1, all by 1002, each stamped with the current time in whole seconds.
		for (int i = 1; i <= 12; i++) {
			store.put("comments", "c" + i, new JSONObject().put("id", "c" + i).put("videoid", "v1")
					.put("userid", "1002").put("username", "小客").put("content", "评论" + i)
					.put("create_at", System.currentTimeMillis() / 1000));
		}
		Youku.isConnected = true;
		Youku.isWifi = false;
		clock = startClock();
	}

	@After
	public void tearDown() {
		// The clock loop ends either at its isInterrupted check or through the
		// InterruptedException thrown from its sleep, whichever it is in.
		clock.interrupt();
		BackendServer.stop();
		AppConfig.setLoggedIn(false);
		AppConfig.setSinaBound(false);
		M3u8Playlist.reset();
	}

	static void logIn(String uid, String name) {
		AppConfig.setLoggedIn(true);
		AppConfig.setUserId(uid);
		AppConfig.setUserName(name);
		AppConfig.setCookie("YOUKUSESSID=s" + uid);
		// The uid also goes into the default shared preferences; commit writes synchronously, so
		// the value is there before the page opens.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("uid", uid).commit();
	}

	/**
	 * The clock moves as on a phone (animations such as the pull-to-refresh header's Scroller end
	 * only as time passes).
	 */
	static Thread startClock() {
		Thread clock = new Thread() {
			public void run() {
				while (!isInterrupted()) {
					// Each 5 ms of real sleep moves the shadow clock 10 ms, so shadow time runs
					// about twice as fast as wall time.
					ShadowSystemClock.advanceBy(Duration.ofMillis(10));
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		// A daemon thread, so a clock left running cannot keep the JVM alive.
		clock.setDaemon(true);
		clock.start();
		return clock;
	}

	/** Runs the main looper while the app's tasks talk to the stand-in. */
	static void settle(int millis) throws InterruptedException {
		// For example, settle(1500) runs 30 rounds of idle plus a 50 ms sleep; the final idle runs
		// work posted during the last sleep, and a millis below 50 gives only that idle.
		for (int i = 0; i < millis / 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Activity_VideoInfo open(String vid) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_VideoInfo.class);
		intent.putExtra("vid", vid);
		// setup drives the page through create, start and resume; the 1.5 s settle then lets its
		// server calls return and reach the UI.
		Activity_VideoInfo page = Robolectric.buildActivity(Activity_VideoInfo.class, intent).setup().get();
		settle(1500);
		return page;
	}

	static String text(Activity_VideoInfo page, int id) {
		// Looks only inside the page's headerView, so an id outside that header gives null and a
		// NullPointerException.
		return ((TextView) page.headerView.findViewById(id)).getText().toString();
	}

	static String lastTip() {
		// Expects the latest toast to use a custom view holding tips_text; this throws if no toast
		// has been shown.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_text))
				.getText().toString();
	}
}
