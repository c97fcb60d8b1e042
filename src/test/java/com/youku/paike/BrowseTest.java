/*
 * Opens the Square tab and the screens it leads to against a local BackendServer, whose store each
 * test fills with users, categories, videos, square lines and campaigns. Helpers find views by
 * class or text across a whole view tree, wait for pull-to-refresh lists to load, and build the
 * JSON of square lines and blocks. Started activities are checked through StartTest.started. Waits
 * go through MoreScreensTest.waitFor, so background loads can post their results. A clock thread
 * from VideoStandInTest runs during each test and is interrupted in tearDown.
 */
package com.youku.paike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.youku.framework.ActivityTest;
import com.youku.paike.square.Activity_Block_Square;
import com.youku.paike.widget.pulltorefresh.PullToRefreshBase;
import com.youku.paike.widget.waterfall.PKWaterfallActivity;
import com.youku.paike.widget.waterfall.WaterfallCell;
import com.youku.paike.x86.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.Store;

/** The Square tab and the browse screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    Store store;
    Thread clock;

    @Before
    public void setUp() throws Exception {
        // Started with no seed file; rows are put into its store below.
        BackendServer.start(0);
        BackendServer.useAsProxy();
        StartTest.allowTabScreens();
        store = BackendServer.store();
        // 1001 carries advise s1, and the star screen opened with link s1 is expected to list it.
        store.put("users", "1001", new JSONObject().put("userid", "1001").put("username", "阿拍").put("advise", "s1"));
        store.put("users", "1002", new JSONObject().put("userid", "1002").put("username", "小客"));
        store.put("categories", "7", new JSONObject().put("catsid", "7").put("value", "风景"));
        // v1 is in category 7 and v2 in category 8, which only the waterfall test adds to the
        // store.
        store.put("videos", "v1", new JSONObject().put("videoid", "v1").put("userid", "1001").put("title", "西湖日落")
                .put("catsid", "7").put("width", 320).put("height", 240));
        store.put("videos", "v2", new JSONObject().put("videoid", "v2").put("userid", "1001").put("title", "街头")
                .put("catsid", "8").put("width", 320).put("height", 240));
        // Signed out and online for every test.
        AppConfig.setLoggedIn(false);
        Youku.isConnected = true;
        // The returned thread must be interrupted in tearDown.
        clock = VideoStandInTest.startClock();
    }

    @After
    public void tearDown() {
        clock.interrupt();
        BackendServer.stop();
    }

    static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        // Depth-first and preorder, including root itself; found is filled and returned, so
        // callers can pass a fresh list inline.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    /** The first view under root whose text is text, waiting for it. */
    static TextView text(final View root, final String text) throws Exception {
        final TextView[] found = new TextView[1];
        MoreScreensTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The tree is scanned afresh on each poll, since list rows appear only after
                // loading.
                for (TextView v : views(root, TextView.class, new ArrayList<TextView>())) {
                    if (text.equals(v.getText().toString())) {
                        found[0] = v;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    static <T extends Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // A null key opens the screen with no extra.
        if (key != null) {
            intent.putExtra(key, value);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Item view pos of a list or grid inside a pull-to-refresh widget, once loaded. */
    static View item(Activity screen, int id, final int count) throws Exception {
        // PullToRefreshBase wraps the AdapterView; the wait is for at least count items.
        final AdapterView list = (AdapterView) ((PullToRefreshBase) screen.findViewById(id)).getScrollableView();
        MoreScreensTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= count;
            }
        });
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // Header views would add to the count, so the wrapped adapter is used for the exact check.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        assertEquals(count, adapter.getCount());
        // A view for position 0 built by the adapter with no view to reuse.
        return adapter.getView(0, null, list);
    }

    static JSONObject block(String title, int action, String link) throws Exception {
        // A half-width block with one item: its action picks the screen a tap opens, and its link
        // is passed along.
        return new JSONObject().put("title", title).put("width_percent", "50").put("height_ratio", "1.0")
                .put("items", new JSONArray().put(new JSONObject().put("url", "").put("action", action).put("link", link)));
    }

    static JSONObject line(int number, JSONObject... blocks) throws Exception {
        // The given blocks form the single row of categories in that line.
        return new JSONObject().put("line_number", number).put("height", 100)
                .put("categories", new JSONArray().put(new JSONArray(java.util.Arrays.asList(blocks))));
    }

    static void tap(View v) {
        // Climbs from the text to its enclosing block, which takes the click.
        while (!(v instanceof com.youku.paike.square.BlockUnitView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void squareTabShowsBlocksOpensThemByTypeAndReloadsOnTabTap() throws Exception {
        // Action 1 opens the newest waterfall, 6 the star list with its link, and 2 the campaigns.
        store.put("square_lines", "1", line(1, block("最新", 1, "9999")));
        store.put("square_lines", "2", line(2, block("达人", 6, "s1")));
        TabMain.setStartTab(-1);
        TabMain tabMain = Robolectric.buildActivity(TabMain.class).setup().get();
        // Module1 is the square tab's activity inside TabMain.
        Activity_Block_Square square = (Activity_Block_Square) tabMain.getLocalActivityManager().getActivity("Module1");
        View root = square.getWindow().getDecorView();
        tap(text(root, "最新"));
        StartTest.started(square, Activity_WaterFall_New.class);
        tap(text(root, "达人"));
        assertEquals("s1", StartTest.started(square, Activity_Category_Star.class).getStringExtra("link"));
        store.put("square_lines", "3", line(3, block("活动", 2, "")));
        // Tapping the square tab again reloads it, so the line added just before shows up.
        tabMain.findViewById(R.id.tab_piazza).performClick();
        tap(text(root, "活动"));
        StartTest.started(square, Activity_Activities.class);
    }

    @Test
    public void squareWithASingleLineShowsItsBlock() throws Exception {
        store.put("square_lines", "1", line(1, block("最新", 1, "9999")));
        TabMain.setStartTab(-1);
        TabMain tabMain = Robolectric.buildActivity(TabMain.class).setup().get();
        Activity_Block_Square square = (Activity_Block_Square) tabMain.getLocalActivityManager().getActivity("Module1");
        tap(text(square.getWindow().getDecorView(), "最新"));
        StartTest.started(square, Activity_WaterFall_New.class);
    }

    @Test
    public void waterfallsShowCoversAndOpenTheVideo() throws Exception {
        Activity_WaterFall_New newest = open(Activity_WaterFall_New.class, null, null);
        text(newest.getWindow().getDecorView(), "街头");
        TextView title = text(newest.getWindow().getDecorView(), "西湖日落");
        // The second cell is v1's, and its info area opens that video.
        views(newest.getWindow().getDecorView(), WaterfallCell.class, new ArrayList<WaterfallCell>()).get(1)
                .getInfoLayout().performClick();
        assertEquals("v1", StartTest.started(newest, Activity_VideoInfo.class).getStringExtra("vid"));
        store.put("categories", "8", new JSONObject().put("catsid", "8").put("value", "旅行"));
        Intent sortIntent = new Intent(newest, Activity_WaterFall_Sort.class).putExtra("title", "旅行").putExtra("link", "8");
        // Opened on category 8, the sort screen shows 街头, and its channel bar also lists 风景.
        final Activity_WaterFall_Sort sort = Robolectric.buildActivity(Activity_WaterFall_Sort.class, sortIntent).setup().get();
        View bar = sort.findViewById(R.id.channel_container_waterfall);
        TextView other = text(bar, "风景");
        MoreScreensTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sort.currentChannelView != null;
            }
        });
        assertEquals("旅行", sort.currentChannelView.getText().toString());
        text(sort.getWindow().getDecorView(), "街头");
        ((View) other.getParent()).performClick();
        assertEquals("风景", sort.currentChannelView.getText().toString());
        text(sort.getWindow().getDecorView(), "西湖日落");
        assertEquals(1, views(sort.getWindow().getDecorView(), WaterfallCell.class, new ArrayList<WaterfallCell>()).size());
        PaikeDataTask loader = sort.videoLoader;
        // Tapping the current channel again must not start a new load, so the loader stays the
        // same object.
        sort.channelView.performClick();
        assertTrue(loader == sort.videoLoader);
    }

    @Test
    public void campaignsListOpensTheCampaignPage() throws Exception {
        store.put("campaigns", "a1", new JSONObject().put("actid", "a1").put("name", "春游").put("img", "")
                .put("content", "拍春天").put("url", "http://act.example/a1"));
        Activity_Activities campaigns = open(Activity_Activities.class, null, null);
        item(campaigns, R.id.listview, 1).findViewById(R.id.activity_layout).performClick();
        Intent page = StartTest.started(campaigns, Activity_WebView.class);
        assertEquals("http://act.example/a1", page.getStringExtra("url"));
        store.put("campaigns", "a2", new JSONObject().put("actid", "a2").put("name", "夏夜").put("url", "http://act.example/a2"));
        // The refresh broadcast reloads the list, now with both campaigns.
        campaigns.sendBroadcast(new Intent("refresh_activities"));
        item(campaigns, R.id.listview, 2);
    }

    @Test
    public void webPageLoadsWithClientParametersAndItsBridgeOpensAVideo() throws Exception {
        AppConfig.setUserId("1001");
        Activity_WebView web = open(Activity_WebView.class, "url", "http://act.example/a1");
        WebView view = (WebView) web.findViewById(R.id.webView);
        // client_type and uid are appended after a ? when the link has no query, and after an &
        // when it has one, as the next test shows.
        assertEquals("http://act.example/a1?client_type=android&uid=1001", shadowOf(view).getLastLoadedUrl());
        ((WebJsBridge) shadowOf(view).getJavascriptInterface("paikeJavascriptInterface")).showVideoInfo("v1");
        assertEquals("v1", StartTest.started(web, Activity_VideoInfo.class).getStringExtra("vid"));
    }

    @Test
    public void webPageLinkWithAQueryGetsTheClientParametersAfterIt() throws Exception {
        AppConfig.setUserId("1001");
        Activity_WebView web = open(Activity_WebView.class, "url", "http://act.example/a1?from=square");
        assertEquals("http://act.example/a1?from=square&client_type=android&uid=1001",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void starAndRecommendedUsersOpenTheirSpace() throws Exception {
        Activity_Category_Star star = open(Activity_Category_Star.class, "link", "s1");
        item(star, R.id.listCategory, 1).performClick();
        assertEquals("1001", StartTest.started(star, Activity_Space_Mine_New.class).getStringExtra("uid"));
        Activity_Recommend recommend = open(Activity_Recommend.class, null, null);
        item(recommend, R.id.gridlist, 1);
        AdapterView grid = (AdapterView) ((PullToRefreshBase) recommend.findViewById(R.id.gridlist)).getScrollableView();
        // The recommended grid opens a user's space on item click; position 0 is 1001.
        grid.performItemClick(null, 0, 0);
        assertEquals("1001", StartTest.started(recommend, Activity_Space_Mine_New.class).getStringExtra("uid"));
    }

    @Test
    public void pullingRecommendedUsersDownKeepsTheHeaderRefreshingUntilTheReloadEnds() throws Exception {
        final Activity_Recommend recommend = open(Activity_Recommend.class, null, null);
        item(recommend, R.id.gridlist, 1);
        View pull = recommend.findViewById(R.id.gridlist);
        TextView label = (TextView) pull.findViewById(R.id.pull_to_refresh_text);
        // Drags from y 50 to 290 in 40 px steps, then releases, far enough for the release to
        // start a refresh.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 90; y <= 290; y += 40) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 290, 0));
        // Runs the header slide-back up to the reload it starts, not the reload's result.
        for (int i = 0; i < 100 && recommend.loadProgress.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // While reloading, the header keeps the refreshing label; once loadProgress hides, it
        // returns to the pull label.
        assertEquals(recommend.getString(R.string.pull_to_refresh_refreshing_label), label.getText().toString());
        MoreScreensTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return recommend.loadProgress.getVisibility() != View.VISIBLE;
            }
        });
        assertEquals(recommend.getString(R.string.pull_to_refresh_pull_label), label.getText().toString());
    }

    @Test
    public void flashPageShowsThePlayerOfTheVideo() throws Exception {
        AppConfig.setSessionCookie("YOUKUSESSID=s1");
        FlashPlayer flash = open(FlashPlayer.class, "vid", "v1");
        String url = shadowOf((WebView) flash.findViewById(R.id.webView)).getLastLoadedUrl();
        // The player URL carries the video id as a /sid/v1/ path part.
        assertTrue(url, url.contains("/sid/v1/"));
    }

    @Test
    public void screensNothingStartedYetShowTheirContent() throws Exception {
        // Each of these screens must show content right after setup.
        Activity_Square old = open(Activity_Square.class, null, null);
        assertTrue(((ViewGroup) old.findViewById(R.id.container_square)).getChildCount() > 0);
        PKWaterfallActivity waterfall = open(PKWaterfallActivity.class, null, null);
        assertTrue(waterfall.findViewById(R.id.pkwaterfall_scroll).getVisibility() == View.VISIBLE);
        ActivityTest test = open(ActivityTest.class, null, null);
        assertTrue(((android.widget.ListView) test.findViewById(R.id.listView)).getHeaderViewsCount() > 0);
    }
}
