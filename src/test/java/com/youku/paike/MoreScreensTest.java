/*
 * Exercises the More screen and its sub-screens against BackendServer. Each test starts the server
 * from a temporary JSON seed holding three users, one session and one recommended app, and stops
 * it afterwards. Settings are checked where the app reads them: AppPrefs, AppConfig or the
 * server's store. Network-backed screens are checked once their background work has reached the
 * server or the UI. The static waitFor helper pumps the main looper until a condition holds, and
 * MessagesPushTest reuses it.
 */
package com.youku.paike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.pull.PullService;
import com.youku.paike.x86.R;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The more screen and its settings, feedback, find friends and the contact picker. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    @Before
    public void setUp() throws Exception {
        // Seeds users 1001 to 1003, a session for 1001 and one apps entry whose download_url the
        // app-recommend test expects back.
        File seed = File.createTempFile("more", ".json");
        FileWriter out = new FileWriter(seed);
        out.write("{\"users\": {\"1001\": {\"userid\": \"1001\", \"username\": \"paike\"},"
                + " \"1002\": {\"userid\": \"1002\", \"username\": \"xiaoming\"},"
                + " \"1003\": {\"userid\": \"1003\", \"username\": \"xiaohong\"}},"
                + " \"sessions\": {\"YOUKUSESSID=s1\": {\"userid\": \"1001\"}},"
                + " \"apps\": [{\"name\": \"相机\", \"icon\": \"\", \"description\": \"拍照\", \"size\": \"2M\","
                + " \"download_url\": \"http://apps.example/camera.apk\"}]}");
        out.close();
        BackendServer.start(0, seed);
        BackendServer.useAsProxy();
        // The logged-in state, with user name as well as id, goes into AppPrefs and AppConfig. The
        // cookie is the seeded session key, so requests resolve to user 1001.
        AppPrefs.setStringPref("uid", "1001");
        AppConfig.setUserId("1001");
        AppConfig.setUserName("paike");
        AppConfig.setLoggedIn(true);
        AppConfig.setCookie("YOUKUSESSID=s1");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Runs the main looper until done() holds (background tasks reach the stand-in). */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Checks done before each round and stops at the first true. At most 100 rounds of idle
        // plus a 50 ms sleep give background threads about 5 s. The idle after the loop runs
        // anything posted during the last sleep, and the final assert fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.call());
    }

    @Test
    public void moreScreenFollowsSessionAndInvitesBySms() throws Exception {
        final Activity_More more = Robolectric.buildActivity(Activity_More.class).setup().get();
        // Because setUp logs the user in, the login layout is hidden and the account bar is shown.
        assertEquals(View.GONE, more.findViewById(R.id.layout_login).getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.bar_accountManagement).getVisibility());
        // The remind bar starts its screen synchronously, so the started activity is read without
        // waiting.
        more.findViewById(R.id.bar_message_remind).performClick();
        assertEquals(Activity_More_Message_Remind.class.getName(),
                shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        // The SMS intent appears only after background work, so it is polled with peek and is not
        // consumed. String.valueOf turns a missing sms_body into the text "null" instead of
        // throwing.
        more.findViewById(R.id.bar_invite_friend).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent sms = shadowOf(more).peekNextStartedActivity();
                return sms != null && String.valueOf(sms.getStringExtra("sms_body")).contains("http://t.clipshare.example/");
            }
        });
    }

    @Test
    public void pushSettingsSavedToStandInAndReadBack() throws Exception {
        // enablePush(null) makes the server create a push row with enabled set to true. The wait
        // requires exactly one row, so the later get(0) reads this device.
        new com.youku.paike.pull.MessageApi(RuntimeEnvironment.getApplication()).enablePush(null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return BackendServer.store().rows("push").size() == 1
                        && BackendServer.store().rows("push").get(0).optBoolean("enabled");
            }
        });
        // These values are set before the screen is built because the screen loads its initial
        // state from AppConfig.
        AppConfig.setPushTypes("100.200.500");
        AppConfig.setStartTime("08:00");
        AppConfig.setEndTime("22:30");
        final Activity_More_Message page = Robolectric.buildActivity(Activity_More_Message.class).setup().get();
        // Toggling row_forward_push and pressing btn_top saves the settings and finishes the page.
        // From the types 100.200.500, the saved a_t_msg loses 100 and keeps 200, and the end time
        // 22:30 is stored in ta_e as 22.30.
        page.findViewById(R.id.row_forward_push).performClick();
        page.findViewById(R.id.btn_top).performClick();
        final JSONObject device = BackendServer.store().rows("push").get(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.isFinishing();
            }
        });
        assertFalse(device.optString("a_t_msg").contains("100"));
        assertTrue(device.optString("a_t_msg").contains("200"));
        assertEquals("22.30", device.optString("ta_e"));
        // A fresh instance reads the settings back: forward push is unchecked and the end time
        // shows in colon form again.
        Activity_More_Message again = Robolectric.buildActivity(Activity_More_Message.class).setup().get();
        assertFalse(((android.widget.CheckBox) again.findViewById(R.id.check_forward_push)).isChecked());
        assertEquals("22:30", ((TextView) again.findViewById(R.id.end_time_text)).getText().toString());
    }

    @Test
    public void oneSettingScreensStoreWhereTheAppReads() throws Exception {
        // Each click writes AppPrefs at once. bar_two_mintue stores 120 and starts PullService.
        // bar_close, on a new instance, stores -1 and stops the service.
        Activity remind = Robolectric.buildActivity(Activity_More_Message_Remind.class).setup().get();
        remind.findViewById(R.id.bar_two_mintue).performClick();
        assertEquals(120, AppPrefs.getMessageRemindModeState());
        assertEquals(PullService.class.getName(), shadowOf(remind).getNextStartedService().getComponent().getClassName());
        remind = Robolectric.buildActivity(Activity_More_Message_Remind.class).setup().get();
        remind.findViewById(R.id.bar_close).performClick();
        assertEquals(-1, AppPrefs.getMessageRemindModeState());
        assertEquals(PullService.class.getName(), shadowOf(remind).getNextStoppedService().getComponent().getClassName());
        // bar_only_wifi stores upload mode 1, and bar_fullscreen sets the tabmain_bottom_hide
        // flag.
        Activity upload = Robolectric.buildActivity(Activity_More_Upload.class).setup().get();
        upload.findViewById(R.id.bar_only_wifi).performClick();
        assertEquals(1, AppPrefs.getUploadModeState());
        Activity reading = Robolectric.buildActivity(Activity_More_Reading_Model_Setting.class).setup().get();
        reading.findViewById(R.id.bar_fullscreen).performClick();
        assertTrue(AppPrefs.getBooleanPref("tabmain_bottom_hide"));
    }

    @Test
    public void feedbackRefusesEmptyTextAndReachesStandIn() throws Exception {
        final Activity_More_Feedback page = Robolectric.buildActivity(Activity_More_Feedback.class).setup().get();
        // With the feedback box empty, btn_top shows the no-content tip in a custom toast, read
        // through its tips_text view, and sends nothing.
        page.findViewById(R.id.btn_top).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // Youku.showTips posts the toast to the main looper
        assertEquals(page.getString(R.string.more_feedback_no_context),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_text)).getText().toString());
        ((EditText) page.findViewById(R.id.mFeedBackEditText)).setText("视频加载太慢");
        // With text entered, the same button adds one feedback row whose content is that text.
        page.findViewById(R.id.btn_top).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return BackendServer.store().rows("feedback").size() == 1;
            }
        });
        assertEquals("视频加载太慢", BackendServer.store().rows("feedback").get(0).optString("content"));
    }

    @Test
    public void aboutShowsVersionAndDialsThePhone() throws Exception {
        Activity_More_About page = Robolectric.buildActivity(Activity_More_About.class).setup().get();
        // The label is the more_about_version string followed directly by Youku.versionName, with
        // no separator.
        assertEquals(page.getString(R.string.more_about_version) + Youku.versionName,
                ((TextView) page.findViewById(R.id.text_version)).getText().toString());
        // The phone row starts an activity whose data is a tel: URI.
        page.findViewById(R.id.phone).performClick();
        assertEquals("tel:4005550100", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void appRecommendListsStandInAppsAndOpensDownload() throws Exception {
        final Activity_More_App_Recommend page = Robolectric.buildActivity(Activity_More_App_Recommend.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getPager stays null until the list loads, so it is checked first. The one seeded
                // app yields one item.
                return page.getPager() != null && page.getPager().getItems().size() == 1;
            }
        });
        // openUrl is given the item's getTitle, and the started activity's data must equal the
        // seeded download_url.
        page.openUrl(((com.youku.paike.model.ShareInfo) page.getPager().getItems().get(0)).getTitle());
        assertEquals("http://apps.example/camera.apk", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void findFriendsSearchesUsers() throws Exception {
        // The query xiao is expected to match two of the three seeded usernames, those of users
        // 1002 and 1003.
        final Activity_More_Search_Friend_Youku page =
                Robolectric.buildActivity(Activity_More_Search_Friend_Youku.class).setup().get();
        ((EditText) page.findViewById(R.id.editext_content)).setText("xiao");
        // Focus is set on the view itself and also on the shadow before the search click.
        page.findViewById(R.id.editext_content).requestFocus();
        shadowOf(page).setCurrentFocus(page.findViewById(R.id.editext_content)); // Robolectric's getCurrentFocus reads only this
        page.findViewById(R.id.btn_search).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.friends.size() == 2;
            }
        });
        assertEquals(2, ((ListView) page.findViewById(R.id.list)).getAdapter().getCount());
        ((EditText) page.findViewById(R.id.editext_content)).setText("nobody");
        // A query that matches no one empties friends and shows text_none_data_tip.
        page.findViewById(R.id.btn_search).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.friends.isEmpty() && page.findViewById(R.id.text_none_data_tip).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void contactPickerReturnsMentions() throws Exception {
        // The recent contact has key 1002, user 1002's name and url 1001. The picker's first group
        // must then hold exactly this one tag.
        com.youku.paike.model.MediaItem recent = new com.youku.paike.model.MediaItem();
        recent.setKey("1002");
        recent.setName("xiaoming");
        recent.setUrl("1001");
        UserContactDb.insertContact(recent);
        // The picker is opened with an explicit intent from a plain caller activity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        final Activity_Contact picker = Robolectric.buildActivity(Activity_Contact.class,
                new Intent(caller, Activity_Contact.class)).setup().get();
        assertEquals(1, ((com.youku.paike.model.TagList) picker.groups.get(0)).tags.size());
        // addSelected takes a name. btn_refresh_contact then returns result code 1010, with the
        // selection written as "@", the name and a trailing space.
        Activity_Contact.addSelected("xiaoming");
        picker.findViewById(R.id.btn_refresh_contact).performClick();
        assertEquals(1010, shadowOf(picker).getResultCode());
        assertEquals("@xiaoming ", shadowOf(picker).getResultIntent().getStringExtra("contact_list_string"));
    }
}
