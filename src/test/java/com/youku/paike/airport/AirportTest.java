/*
 * Tests the paper-plane screens against a local BackendServer seeded with two users and one video.
 * User 1001 creates and throws planes through direct HTTP calls. User 1002, the uid in the prefs,
 * picks, refuels, discards and lists them through the activities and tasks. waitFor and
 * nextStarted poll by stepping the main looper 100 ms at a time for up to 300 rounds, and pick
 * waits for AircraftInfoTask's callback that way. Assertions check both the UI and the server's
 * "planes" rows, so each action is confirmed to have reached the store.
 */
package com.youku.paike.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.youku.paike.Activity_VideoInfo;
import com.youku.paike.Youku;
import com.youku.paike.camera.MicrophoneShadow;
import com.youku.paike.airport.offline.AircraftDBInfo;
import com.youku.paike.airport.offline.AircraftDbHelper;
import com.youku.paike.airport.offline.AircraftUploadManager;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The airport's jobs against the backend stand-in: user 1001 throws, user 1002 picks. */
@RunWith(RobolectricTestRunner.class)
public class AirportTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        BackendServer.start(0);
        BackendServer.useAsProxy();
        app = RuntimeEnvironment.getApplication();
        Youku.isConnected = true;
        Youku.isWifi = false;
        BackendServer.store().put("users", "1001", new JSONObject().put("userid", "1001").put("username", "小明"));
        BackendServer.store().put("users", "1002", new JSONObject().put("userid", "1002").put("username", "小红"));
        BackendServer.store().put("videos", "v1", new JSONObject().put("videoid", "v1").put("userid", "1001")
                .put("title", "海边的日落").put("width", 640).put("height", 480).put("duration", 12));
        // Most tests act as 1002, so the planes that 1001 throws come from another user; the blow
        // test switches this pref to 1001.
        AppPrefs.setStringPref("uid", "1002");
    }

    @After
    public void tearDown() {
        // Clears the microphone source that the blow test installs, so later tests start without
        // it.
        MicrophoneShadow.setSource(null);
        BackendServer.stop();
    }

    /** 1001 makes and throws a plane with v1, as the offline thread does; returns its aid. */
    static String throwPlane() throws Exception {
        // The create call returns the new plane's aid, which the throw call needs; the same aid
        // keys the plane's row in "planes", which plane reads.
        String aid = CommonUtil.getJsonWithErrorBody("http://api.service.example/v1/aircraft/@create",
                "uid=1001&vid=v1").getString("aid");
        CommonUtil.getJsonWithErrorBody("http://api.service.example/v1/airport/0/aircraft/@throw", "uid=1001&aid=" + aid);
        return aid;
    }

    static JSONObject plane(String aid) {
        return BackendServer.store().get("planes", aid);
    }

    /** A condition the main looper is run for (up to 30 s) until it holds. */
    abstract static class Until {
        abstract boolean done() throws Exception;
    }

    static void waitFor(Until until) throws Exception {
        // The condition is checked before each step, so one that already holds costs no looper
        // time. 300 rounds of 100 ms give 30 s of looper time, and the final check is repeated as
        // an assertion so a timeout fails the test.
        for (int i = 0; i < 300 && !until.done(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(until.done());
    }

    Intent nextStarted(Class<?> type) throws Exception {
        for (int i = 0; i < 300; i++) {
            // getNextStartedActivity removes each intent it returns, so activities of other types
            // started meanwhile are dropped during the search.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        throw new AssertionError(type.getName() + " not started");
    }

    /** 1002 picks the plane up through the pick call, as PickupCheckTask does. */
    AircraftInfo pick() throws Exception {
        // A one-element array lets the anonymous callback pass out its result. The wait ends only
        // on non-null info, so a pick that yields null times out the test.
        final AircraftInfo[] picked = new AircraftInfo[1];
        new AircraftInfoTask(new AircraftInfoCallback() {
            public void onResult(boolean success, AircraftInfo info, long requestId) {
                picked[0] = info;
            }
        }, 0, "1002").execute();
        waitFor(new Until() {
            boolean done() {
                return picked[0] != null;
            }
        });
        return picked[0];
    }

    Activity detail(AircraftInfo info) {
        // The plane goes in as a parcelable extra under CLASS_NAME, the same key the pickup intent
        // carries in picksUpAnotherUsersPlaneThenNone.
        return Robolectric.buildActivity(Airport_Detail_Activity.class,
                new Intent(app, Airport_Detail_Activity.class).putExtra(AircraftInfo.CLASS_NAME, info)).setup().get();
    }

    @Test
    public void opensAirportWithRulesAndDayNight() throws Exception {
        // Both statics outlive a single test in one JVM. Clearing them makes the activity fetch
        // the rules again and gives the wait below a fresh token to detect.
        Airport_Main_Activity.ruleRequested = false; // a new process loads the rules once
        Airport_Main_Activity.cachedToken = null;
        final Airport_Main_Activity main = Robolectric.buildActivity(Airport_Main_Activity.class,
                new Intent(app, Airport_Main_Activity.class)).setup().get();
        waitFor(new Until() {
            boolean done() throws Exception {
                return Airport_Main_Activity.cachedToken != null;
            }
        });
        main.helpButton.performClick();
        assertTrue(main.ruleWindow.isShowing());
        // The popup's title must equal the one stored under "airport"/"rule" on the server, which
        // shows the fetched rules reached the window.
        assertEquals(BackendServer.store().get("airport", "rule").getString("title"), main.ruleTitleText.getText().toString());
        // A true DAY_NIGHT_CHANGE_TYPE should switch the background to the night drawable once the
        // looper runs the receiver.
        app.sendBroadcast(new Intent("TYPE_DAY_NIGHT_CHANGE").putExtra("DAY_NIGHT_CHANGE_TYPE", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.aircraft_background_night, shadowOf(main.bgLayout.getBackground()).getCreatedFromResId());
    }

    @Test
    public void picksUpAnotherUsersPlaneThenNone() throws Exception {
        String aid = throwPlane();
        final Airport_Main_Activity main = Robolectric.buildActivity(Airport_Main_Activity.class,
                new Intent(app, Airport_Main_Activity.class)).setup().get();
        main.pickupButton.performClick();
        AircraftInfo info = nextStarted(Airport_Pickup_Activity.class).getParcelableExtra(AircraftInfo.CLASS_NAME);
        // The server records the picking user in the plane's "picked_by" field.
        assertEquals("1002", plane(aid).getString("picked_by"));
        Activity detail = detail(info);
        assertEquals("小明", ((TextView) detail.findViewById(R.id.text_user_name)).getText().toString());
        assertEquals("海边的日落", ((TextView) detail.findViewById(R.id.text_video_title)).getText().toString());
        // Tapping "more" on the detail screen must open the video page for the plane's video.
        detail.findViewById(R.id.text_airplane_more).performClick();
        assertEquals("v1", nextStarted(Activity_VideoInfo.class).getStringExtra("vid"));
        // The only plane is already taken, so a second pick should end in noneWindow rather than
        // another pickup screen.
        main.pickupButton.performClick();
        waitFor(new Until() {
            boolean done() throws Exception {
                return main.noneWindow.isShowing();
            }
        });
    }

    @Test
    public void refuelsOnceAndDiscards() throws Exception {
        String first = throwPlane();
        AircraftInfo info = pick();
        detail(info).findViewById(R.id.btn_airplane_gasoline).performClick();
        waitFor(new Until() {
            boolean done() throws Exception {
                // The server counts refuels in "gased_times"; exactly 1 shows the first tap went
                // through once.
                return plane(first).getInt("gased_times") == 1;
            }
        });
        // A successful refuel goes on to the auto-fly screen.
        nextStarted(Airport_AutoFly_Activity.class);
        // A second refuel of the same plane by the same user must be refused, with the have-fill
        // tip read from the toast's tips_text.
        detail(info).findViewById(R.id.btn_airplane_gasoline).performClick();
        waitFor(new Until() {
            boolean done() throws Exception {
                // The null check is needed because no toast exists until the refusal arrives.
                return ShadowToast.getLatestToast() != null && app.getString(R.string.airport_gas_fail_have_fill)
                        .equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_text)).getText().toString());
            }
        });
        String second = throwPlane();
        // A fresh plane is thrown and picked, so the discard acts on a different plane from the
        // refuelled one.
        final Activity discard = detail(pick());
        discard.findViewById(R.id.btn_airplane_throw).performClick();
        waitFor(new Until() {
            boolean done() throws Exception {
                // Discarding adds the user to the plane's "abandoned_by" array, and the detail
                // screen then finishes.
                return plane(second).getJSONArray("abandoned_by").toString().contains("1002");
            }
        });
        waitFor(new Until() {
            boolean done() throws Exception {
                return discard.isFinishing();
            }
        });
    }

    @Test
    public void blowThrowsQueuedPlaneAfterRestart() throws Exception {
        AppPrefs.setStringPref("uid", "1001");
        MicrophoneShadow.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int read;

            // Samples before 256 have amplitude 0.01 and later ones 0.6, so the input is near
            // silent and then loud. Each sample is a sine scaled by a factor that changes from
            // sample to sample, and every call reports all size samples as read.
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, read++) {
                    double loud = read < 256 ? 0.01 : 0.6;
                    data[offset + i] = (short) (32767 * loud * Math.sin(2 * Math.PI * 62.5 * read / 8000)
                            * (0.5 + (read * 7919 % 100) / 100.0));
                }
                return size;
            }
        });
        // With no connection, the manual-fly screen is expected to put the plane in the local
        // AircraftDbHelper queue instead of sending it.
        Youku.isConnected = false;
        // a new process: the offline queue's receivers are registered with this run's application
        for (String name : new String[] {"uploadReceiver", "threadStartReceiver"}) {
            // The receivers are private static fields, reached by reflection so they can be
            // unregistered and cleared.
            Field field = AircraftUploadManager.class.getDeclaredField(name);
            field.setAccessible(true);
            try {
                // Unregistering a receiver this application never registered throws, which is
                // caught. The field is nulled either way, so the register calls below start from
                // empty fields.
                app.unregisterReceiver((BroadcastReceiver) field.get(null));
            } catch (RuntimeException e) {
                // registered with an earlier run's application
            }
            field.set(null, null);
        }
        AircraftUploadManager.registerUploadReceiver();
        AircraftUploadManager.registerThreadStartReceiver();
        AircraftDBInfo aircraft = new AircraftDBInfo();
        aircraft.uid = "1001";
        aircraft.vid = "v1";
        Robolectric.buildActivity(Airport_ManualFly_Activity.class, new Intent(app, Airport_ManualFly_Activity.class)
                .putExtra(AircraftDBInfo.EXTRA_AIRCRAFT, aircraft)).setup();
        waitFor(new Until() {
            boolean done() throws Exception {
                return AircraftDbHelper.loadAll().size() == 1;
            }
        });
        // After queuing the plane, the manual-fly screen returns to the main airport screen.
        nextStarted(Airport_Main_Activity.class);
        Youku.isConnected = true;
        // Back online, the start broadcast triggers the queued upload; an empty queue afterwards
        // shows it ran.
        app.sendBroadcast(new Intent("AIRCRAFT_OFFLINE_THREAD_START"));
        waitFor(new Until() {
            boolean done() throws Exception {
                return AircraftDbHelper.loadAll().isEmpty();
            }
        });
        // This test throws no other plane, so the single row in "planes" is the uploaded one.
        JSONObject thrown = BackendServer.store().rows("planes").get(0);
        assertEquals("flying", thrown.getString("status"));
        assertEquals("v1", thrown.getString("vid"));
    }

    @Test
    public void listsMyRefuelledPlanes() throws Exception {
        String aid = throwPlane();
        // The pick and refuel go straight over HTTP, so 1002 has exactly one refuelled plane
        // before the list opens.
        CommonUtil.getJson("http://api.host.example/v1/airport/0/aircraft/@pick?uid=1002");
        CommonUtil.postForJson("http://api.service.example/v1/aircraft/" + aid + "/gas", "uid=1002&aid=" + aid);
        Airport_PlaneList_Activity list = Robolectric.buildActivity(Airport_PlaneList_Activity.class,
                new Intent(app, Airport_PlaneList_Activity.class).putExtra("uid", "1002")).setup().get();
        list.pickedTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment loads asynchronously, so the wait first checks that its request exists,
        // then that it holds one item.
        final PlaneListFragment gased = (PlaneListFragment) list.getSupportFragmentManager().findFragmentByTag("PICKED_PLANE_TAB");
        waitFor(new Until() {
            boolean done() throws Exception {
                return gased.request != null && gased.request.getItems().size() == 1;
            }
        });
        // The list item's model field carries the video's title.
        assertEquals("海边的日落", ((AircraftInfo) gased.request.getItems().get(0)).model);
        // A click on position 0 with a null view must open the video page for v1.
        gased.listView.performItemClick(null, 0, 0);
        assertEquals("v1", nextStarted(Activity_VideoInfo.class).getStringExtra("vid"));
    }

    @Test
    public void testScreenOpensFoldAnimation() throws Exception {
        Airport_Test_Activity test = Robolectric.buildActivity(Airport_Test_Activity.class,
                new Intent(app, Airport_Test_Activity.class)).setup().get();
        // The fold button must launch the GIF animation screen with key_anim 1, and that screen
        // must build from the same intent.
        test.foldButton.performClick();
        Intent fold = nextStarted(Airport_GifAnim_Activity.class);
        assertEquals(1, fold.getIntExtra("key_anim", 0));
        assertNotNull(Robolectric.buildActivity(Airport_GifAnim_Activity.class, fold).setup().get());
    }
}
