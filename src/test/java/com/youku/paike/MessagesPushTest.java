/*
 * Drives the message screens and the push path against BackendServer. Each test starts the server
 * from a temporary JSON seed and stops it afterwards. Screens are built through Robolectric and
 * driven with clicks, and MoreScreensTest.waitFor pumps the main looper until background requests
 * have reached the server's store or the UI. The comment-tab tests open Activity_Message and read
 * the tab activity from its local activity manager. The push test runs MessageApi, PullService and
 * the notification it posts. The last test gives ActivityPost an intent carrying a message and a
 * link.
 */
package com.youku.paike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.pull.MessageApi;
import com.youku.paike.pull.NoticeCounters;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/** The messages tab, the push service and the push message dialog. */
@RunWith(RobolectricTestRunner.class)
public class MessagesPushTest {

    @Before
    public void setUp() throws Exception {
        // BackendServer.start loads its initial store from this file. In the seed, user 1001 owns
        // video v1, user 1002 wrote both comments on it, and session s1 maps to user 1001.
        File seed = File.createTempFile("messages", ".json");
        FileWriter out = new FileWriter(seed);
        // Unix seconds, not milliseconds, since create_at is stored in seconds. Both comments are
        // stamped 5 s after the current second, so now = 1000 gives create_at 1005. The text of c2
        // begins with an @-mention of user 1001's name.
        long now = System.currentTimeMillis() / 1000;
        out.write("{\"users\": {\"1001\": {\"userid\": \"1001\", \"username\": \"paike\"},"
                + " \"1002\": {\"userid\": \"1002\", \"username\": \"xiaoming\"}},"
                + " \"sessions\": {\"YOUKUSESSID=s1\": {\"userid\": \"1001\"}},"
                + " \"videos\": {\"v1\": {\"videoid\": \"v1\", \"userid\": \"1001\", \"title\": \"海边\"}},"
                + " \"comments\": {\"c1\": {\"id\": \"c1\", \"videoid\": \"v1\", \"userid\": \"1002\","
                + " \"username\": \"xiaoming\", \"content\": \"拍得真好\", \"create_at\": " + (now + 5) + "},"
                + " \"c2\": {\"id\": \"c2\", \"videoid\": \"v1\", \"userid\": \"1002\","
                + " \"username\": \"xiaoming\", \"content\": \"@paike 一起去\", \"create_at\": " + (now + 5) + "}}}");
        out.close();
        BackendServer.start(0, seed);
        BackendServer.useAsProxy();
        // The user id goes into both AppPrefs and AppConfig, and the cookie is the seeded session
        // key, so every request the screens make resolves to user 1001.
        AppPrefs.setStringPref("uid", "1001");
        AppConfig.setUserId("1001");
        AppConfig.setLoggedIn(true);
        AppConfig.setCookie("YOUKUSESSID=s1");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void commentPageListsAndDeletes() throws Exception {
        StartTest.allowTabScreens();
        final Activity_Message message = Robolectric.buildActivity(Activity_Message.class).setup().get();
        // Clicking the comment tab makes the local activity manager create the tab under the id
        // TAB_COMMENT.
        message.findViewById(R.id.layout_comment).performClick();
        final Activity_Message_Comment page =
                (Activity_Message_Comment) message.getLocalActivityManager().getActivity("TAB_COMMENT");
        shadowOf(page).setParent(message); // Robolectric's getParent() reads only this, not the group
        MoreScreensTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.dataList != null && page.dataList.size() == 1;
            }
        });
        // The row's getAvatarUrl returns the text of comment c1.
        assertEquals("拍得真好", ((com.youku.paike.model.UserProfile) page.dataList.get(0)).getAvatarUrl());
        // selectedPosition chooses the first row as the target of handler message 6. The test then
        // waits for the list to empty and for c1 to leave the server's store, which is how it
        // checks that this message deletes the selected comment.
        page.selectedPosition = 0;
        page.handler.sendEmptyMessage(6);
        MoreScreensTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.dataList.isEmpty();
            }
        });
        assertNull(BackendServer.store().get("comments", "c1"));
    }

    @Test
    public void viewingAStatusCommentOpensNothing() throws Exception {
        // This comment belongs to status s1 rather than to a video. Viewing it must start no
        // screen and must leave the tab open.
        BackendServer.store().put("statuses", "s1", new JSONObject().put("statusid", "s1").put("userid", "1001")
                .put("content", "出发了"));
        BackendServer.store().put("comments", "c1", new JSONObject().put("id", "c1").put("statusid", "s1")
                .put("userid", "1002").put("username", "xiaoming").put("content", "一路顺风")
                .put("create_at", System.currentTimeMillis() / 1000));
        StartTest.allowTabScreens();
        Activity_Message message = Robolectric.buildActivity(Activity_Message.class).setup().get();
        message.findViewById(R.id.layout_comment).performClick();
        final Activity_Message_Comment page =
                (Activity_Message_Comment) message.getLocalActivityManager().getActivity("TAB_COMMENT");
        shadowOf(page).setParent(message);
        MoreScreensTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.dataList != null && page.dataList.size() == 1;
            }
        });
        // Clicking position 1 with id 1 and then choosing menu item 1 is how the test views the
        // comment.
        page.listView8.performItemClick(page.listView8, 1, 1);
        page.onContextItemSelected(new RoboMenuItem(1));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void pushServicePullsCountsAndNotifies() throws Exception {
        // The remind mode is set to 30 before refreshPush. The first wait then looks for a
        // started-service intent whose class is PullService.
        AppPrefs.setMessageRemindModeState(30);
        Context app = RuntimeEnvironment.getApplication();
        new MessageApi(app).refreshPush();
        MoreScreensTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
                return started != null && started.getComponent().getClassName().equals(PullService.class.getName());
            }
        });
        // Robolectric records startService calls without running the service, so the service is
        // created here by hand. The second wait then polls until notification 101 appears.
        ServiceController<PullService> service = Robolectric.buildService(PullService.class).create();
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MoreScreensTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(nm).getNotification(101) != null;
            }
        });
        // Expects one @-mention, from c2, and one comment.
        service.destroy();
        assertEquals(1, NoticeCounters.getAtCounter());
        assertEquals(1, NoticeCounters.getCommentCounter());
        Notification notification = shadowOf(nm).getNotification(101);
        // getSavedIntent unwraps the notification's PendingIntent, which must target Jumper with
        // msg_type 1.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Jumper.class.getName(), tap.getComponent().getClassName());
        assertEquals(1, tap.getIntExtra("msg_type", 0));
    }

    @Test
    public void postDialogOpensTheLinkedVideo() throws Exception {
        // With msg_link_type 2, the positive button must start ActivityWelcome with the same
        // msg_link_content and finish ActivityPost.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPost.class);
        intent.putExtra("msg_content", "新活动开始了");
        intent.putExtra("msg_link_type", 2);
        intent.putExtra("msg_link_content", "v1");
        ActivityPost post = Robolectric.buildActivity(ActivityPost.class, intent).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("新活动开始了", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the dialog delivers clicks through its handler
        Intent next = shadowOf(post).getNextStartedActivity();
        assertEquals(ActivityWelcome.class.getName(), next.getComponent().getClassName());
        assertEquals("v1", next.getStringExtra("msg_link_content"));
        assertTrue(post.isFinishing());
    }
}
