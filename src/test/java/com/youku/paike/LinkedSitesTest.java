/*
 * Checks the share screen's per-site link labels and the Tencent Weibo settings page against a
 * server seeded with one logged-in user and six connections. openShare reaches the share screen
 * the way the app does, by clicking the more screen's share bar and building the started activity.
 * openQweibo then opens the site page from that screen's bar. The second test saves changed push
 * settings and unbinds, reading the server's connections array after each step. It then pauses and
 * resumes the kept share controller so the label reflects the removal.
 */
package com.youku.paike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.x86.R;


import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/** The linked sites on the share screen and a site's own settings page. */
@RunWith(RobolectricTestRunner.class)
public class LinkedSitesTest {

    @Before
    public void setUp() throws Exception {
        // The connections differ in their expired values of 0, 1 and 2, which drive the labels
        // checked below. The password is stored already hashed with Activity_Login.md5. The entry
        // at index 2 is type 4, which the Weibo test edits and then expects removed.
        AccountsTest.startServer("{\"users\": {\"1001\": {\"userid\": \"1001\", \"username\": \"paike\", \"email\": \"paike@example.cn\","
                + " \"pwd\": \"" + Activity_Login.md5("secret1") + "\", \"connections\": ["
                + "{\"type\": 1, \"p_userid\": \"201\", \"p_username\": \"wb\", \"share\": \"3\", \"expired\": 0},"
                + "{\"type\": 2, \"p_userid\": \"202\", \"p_username\": \"qq\", \"share\": \"3\", \"expired\": 1},"
                + "{\"type\": 4, \"p_userid\": \"204\", \"p_username\": \"tw\", \"share\": \"3\", \"expired\": 2},"
                + "{\"type\": 8, \"p_userid\": \"208\", \"p_username\": \"td\", \"share\": \"3\", \"expired\": 0},"
                + "{\"type\": 16, \"p_userid\": \"216\", \"p_username\": \"rr\", \"share\": \"3\", \"expired\": 0},"
                + "{\"type\": 32, \"p_userid\": \"232\", \"p_username\": \"kx\", \"share\": \"3\", \"expired\": 0}]}}}");
        AccountsTest.autoLogin();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** The share screen as the more screen's share bar opens it. */
    static ActivityController<Activity_More_Share> openShare() {
        // Building the share screen from the intent the bar started keeps whatever extras the more
        // screen puts on it.
        Activity_More more = Robolectric.buildActivity(Activity_More.class).setup().get();
        more.findViewById(R.id.bar_share_setting).performClick();
        return Robolectric.buildActivity(Activity_More_Share.class, shadowOf(more).getNextStartedActivity()).setup();
    }

    /**
     * Casts without checking, so the id must belong to a TextView on the share screen.
     */
    static String text(Activity_More_Share share, int id) {
        return ((TextView) share.findViewById(id)).getText().toString();
    }

    @Test
    public void shareScreenShowsLinksAndOpensSettingsOnShareEnter() throws Exception {
        Activity_More_Share share = openShare().get();
        // Connections with expired 0 show the linked label. The two sites whose connections carry
        // expired 1 and 2 show the will-expire and have-expired labels.
        assertEquals(share.getString(R.string.more_link), text(share, R.id.sina_text));
        assertEquals(share.getString(R.string.more_share_setting_will_expired), text(share, R.id.qzone_text));
        assertEquals(share.getString(R.string.more_share_setting_have_expired), text(share, R.id.qweibo_text));
        assertEquals(share.getString(R.string.more_link), text(share, R.id.tudou_text));
        assertEquals(share.getString(R.string.more_link), text(share, R.id.renren_text));
        assertEquals(View.VISIBLE, share.kaixinBar.getVisibility());

        // what the Tencent Weibo sign-in sends once the site is linked from here (LoginHandler)
        Youku.appContext.sendBroadcast(new Intent("com.youku.paike.share_enter").putExtra("share_enter_type", 3));
        // Robolectric delivers broadcasts on the main looper, so idling it lets the share screen
        // react before its next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity_More_Qweibo.class.getName(),
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    /** The Tencent Weibo page as its bar on the share screen opens it. */
    static Activity_More_Qweibo openQweibo(Activity_More_Share share) {
        // The page is built from the intent the bar click started, so it sees the same extras the
        // app would pass.
        share.qweiboBar.performClick();
        return Robolectric.buildActivity(Activity_More_Qweibo.class, shadowOf(share).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void qweiboPushModeForwardFlagAndUnbind() throws Exception {
        ActivityController<Activity_More_Share> shareScreen = openShare();
        Activity_More_Qweibo page = openQweibo(shareScreen.get());
        CheckBox forward = (CheckBox) page.findViewById(R.id.check_forward_push);
        // All three boxes start checked for a connection whose share is "3".
        assertTrue(page.uploadCheck.isChecked() && page.commentCheck.isChecked() && forward.isChecked());
        ((View) page.commentCheck.getParent()).performClick();
        ((View) forward.getParent()).performClick();
        // The two parent-row clicks turned comment and forward pushing off. btn_top sends the
        // settings, and after the success toast the type 4 share is "1" and the forward mode
        // preference is 0.
        page.findViewById(R.id.btn_top).performClick();
        AccountsTest.waitFor(AccountsTest.toast(R.string.more_share_qweibo_push_success));
        JSONArray links = BackendServer.store().get("users", "1001").getJSONArray("connections");
        assertEquals("1", links.getJSONObject(2).getString("share")); // type 4: upload only
        assertEquals(0, AppPrefs.getQweiboForwardModeState());
        assertTrue(page.isFinishing());

        // Reopening the page reads the saved state back: the comment and forward boxes are now
        // off.
        page = openQweibo(shareScreen.get());
        assertFalse(page.commentCheck.isChecked() || ((CheckBox) page.findViewById(R.id.check_forward_push)).isChecked());
        // Unbinding goes through a confirm dialog, and only its positive button sends the request.
        page.findViewById(R.id.btn_logout_qweibo).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AccountsTest.waitFor(AccountsTest.toast(R.string.more_share_qweibo_unbind_success));
        links = BackendServer.store().get("users", "1001").getJSONArray("connections");
        // Five of the six connections remain, and type 8 has moved up into index 2.
        assertEquals(5, links.length());
        assertEquals(8, links.getJSONObject(2).getInt("type")); // type 4 gone
        // Pause and resume make the share screen read the links again, so the Weibo row now shows
        // the unlink label.
        shareScreen.pause().resume();
        assertEquals(shareScreen.get().getString(R.string.more_unlink), text(shareScreen.get(), R.id.qweibo_text));
    }
}
