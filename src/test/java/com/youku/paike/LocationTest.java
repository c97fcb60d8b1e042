/*
 * Tests the map screens and the upload screen's location against a server seeded with two located
 * videos and one without coordinates. The first test opens MapHomeActivity with a place and
 * coordinates and waits until the map image and both located titles appear, but not the unlocated
 * one. It then follows the image to MapMainActivity and checks the map URL. The second test adds
 * twelve more videos and routes the next page's request to a socket that never answers, to see
 * what survives a failed page. The third feeds a GPS fix to the upload screen. shown searches the
 * whole view tree for exact text.
 */
package com.youku.paike;

import static com.youku.paike.AccountsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.youku.paike.lbs.MapHomeActivity;
import com.youku.paike.lbs.MapMainActivity;
import com.youku.paike.upload.UploadTestSupport;
import com.youku.paike.upload.ui.ActivityUpload;
import com.youku.paike.widget.pulltorefresh.PullToRefreshWaterfallScrollView;
import com.youku.paike.x86.R;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** A video's map with nearby videos, the full map, and the position and places for an upload. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Before
    public void setUp() throws Exception {
        // The seed JSON goes into a temp file whose path is passed with port 0 to start.
        File seed = File.createTempFile("lbs", ".json");
        FileWriter out = new FileWriter(seed);
        out.write("{\"users\": {\"1002\": {\"userid\": \"1002\", \"username\": \"xiaoming\"}},"
                + " \"videos\": {\"2001\": {\"videoid\": \"2001\", \"userid\": \"1002\", \"title\": \"断桥残雪\", \"width\": 640,"
                + " \"height\": 360, \"latitude\": 30.262, \"longitude\": 120.151, \"loc_name\": \"断桥\", \"loc_address\": \"北山街\"},"
                + " \"2002\": {\"videoid\": \"2002\", \"userid\": \"1002\", \"title\": \"雷峰塔\", \"width\": 640, \"height\": 480,"
                + " \"latitude\": 30.231, \"longitude\": 120.149, \"loc_name\": \"雷峰塔\", \"loc_address\": \"南山路\"},"
                + " \"2003\": {\"videoid\": \"2003\", \"userid\": \"1002\", \"title\": \"没有位置\"}}}");
        out.close();
        BackendServer.start(0, seed);
        BackendServer.useAsProxy();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void videoMapShowsPlaceNearbyVideosAndFullMap() throws Exception {
        // Latitude and longitude are passed as string extras, not doubles.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapHomeActivity.class)
                .putExtra("loc_name", "断桥").putExtra("loc_address", "北山街")
                .putExtra("latitude", "30.262").putExtra("longitude", "120.151");
        final MapHomeActivity map = Robolectric.buildActivity(MapHomeActivity.class, intent).setup().get();
        assertEquals("断桥", ((TextView) map.findViewById(R.id.lbsNameText)).getText().toString());
        // The map image and nearby list arrive over HTTP after setup, so the test polls until the
        // background is set and both titles are on screen.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return map.findViewById(R.id.mapViewImageView).getBackground() != null
                        && shown(map.getWindow().getDecorView(), "断桥残雪") && shown(map.getWindow().getDecorView(), "雷峰塔");
            }
        });
        // Video 2003 has no latitude or longitude and must not be listed.
        assertTrue(!shown(map.getWindow().getDecorView(), "没有位置"));

        map.findViewById(R.id.mapViewImageView).performClick();
        Intent full = shadowOf(map).getNextStartedActivity();
        assertEquals(MapMainActivity.class.getName(), full.getComponent().getClassName());
        MapMainActivity page = Robolectric.buildActivity(MapMainActivity.class, full).setup().get();
        WebView web = (WebView) page.findViewById(R.id.map_main_webview);
        // Only the prefix is checked; the query is the intent's "30.262,120.151" joined by a
        // comma.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://maps.google.com/maps?q=30.262,120.151"));
    }

    @Test
    public void aLaterPageThatFailsKeepsTheLoadedVideos() throws Exception {
        // The ids are "30" plus i, so i = 0 gives "300" and i = 11 gives "3011". All twelve share
        // 2001's coordinates, which gives the list a later page to request.
        for (int i = 0; i < 12; i++) {
            BackendServer.store().put("videos", "30" + i, new JSONObject().put("videoid", "30" + i).put("userid", "1002")
                    .put("title", "湖边" + i).put("width", 360).put("height", 640).put("latitude", 30.262).put("longitude", 120.151));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapHomeActivity.class)
                .putExtra("latitude", "30.262").putExtra("longitude", "120.151");
        final MapHomeActivity map = Robolectric.buildActivity(MapHomeActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(map.getWindow().getDecorView(), "断桥残雪");
            }
        });
        // The next page's request waits at a proxy that never answers, then fails when it closes.
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Only the port property changes, so requests made after this line go to the silent
        // socket, while the first page already loaded stays as it is.
        System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
        View scroll = ((PullToRefreshWaterfallScrollView) map.findViewById(R.id.waterfall_new_scroll)).getScrollableView();
        // Scrolling far past the end is expected to ask for the next page. Idling the main looper
        // for 300 ms lets that run, so the progress bar is visible while the request waits.
        scroll.scrollTo(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        final View progress = map.findViewById(R.id.progressBar_waterFallNew);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Closing the socket makes the waiting request fail, and the progress bar is then polled
        // until it is GONE.
        silent.close();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return progress.getVisibility() == View.GONE;
            }
        });
        // After the failure the list stays visible, the empty view stays hidden, and the first
        // page's titles are still shown.
        assertEquals(View.VISIBLE, scroll.getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.empty_content).getVisibility());
        assertTrue(shown(map.getWindow().getDecorView(), "断桥残雪"));
    }

    @Test
    public void newUploadGetsThePositionAndItsPlace() throws Exception {
        // Clearing the stored location makes the final check depend only on the fix simulated
        // below.
        Youku.setLocation(null);
        File video = UploadTestSupport.mp4("west_lake.mp4", 6, 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityUpload.class)
                .putExtra("file", video.getPath()).putExtra("duration", 6000L).putExtra("isNewVideo", true);
        // isNewVideo true and the file path and duration in the intent open the screen for a fresh
        // recording.
        final ActivityUpload upload = Robolectric.buildActivity(ActivityUpload.class, intent).setup().get();

        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2625);
        fix.setLongitude(120.1512);
        fix.setAccuracy(20);
        fix.setTime(System.currentTimeMillis());
        // The shadow hands the fix to the LocationManager's listeners. The test then waits for the
        // location text to read "断桥" and checks that Youku kept the simulated latitude to within
        // 1e-6.
        shadowOf(manager).simulateLocation(fix);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "断桥".equals(((TextView) upload.findViewById(R.id.location_info)).getText().toString());
            }
        });
        assertEquals(30.2625, Youku.getLocation().getLatitude(), 1e-6);
    }

    /** Whether a text view under the view shows the text. */
    static boolean shown(View view, String text) {
        // Depth-first search that matches the whole text exactly, so a view whose text only
        // contains the target does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof test is part of the loop condition, so a leaf view ends the loop at once
        // and the method returns false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shown(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
