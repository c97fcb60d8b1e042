/*
 * Checks the screen that lists friends from a linked site for user 1001, whose only link is of
 * type 1. The seed gives that link two site friends: one mapped to member 1002 and one with no
 * userid. The test logs in through AccountsTest and opens the screen from
 * Activity_More_Search_Friend. It follows the member and invites the other from their rows,
 * checking the follows and invites rows in the server's store and the buttons on each re-bound
 * row. Once the link is cleared, the same entry asks the user to bind and opens the site login.
 */
package com.youku.paike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.paike.account.AccountManager;
import com.youku.paike.x86.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/** The friends found on a linked site (Sina), followed or invited from a row. */
@RunWith(RobolectricTestRunner.class)
public class SiteFriendsTest {

    @Before
    public void setUp() throws Exception {
        // pwd holds Activity_Login.md5 of the password, so AccountsTest.autoLogin can sign in.
        // Each social_friends row is keyed by owner and link type, and only the first carries a
        // userid.
        AccountsTest.startServer("{\"users\": {\"1001\": {\"userid\": \"1001\", \"username\": \"paike\", \"pwd\": \""
                + Activity_Login.md5("secret1") + "\", \"connections\": [{\"type\": 1, \"p_userid\": \"s1001\","
                + " \"p_username\": \"拍客微博\", \"share\": \"3\", \"expired\": 0}]},"
                + " \"1002\": {\"userid\": \"1002\", \"username\": \"xiaoming\"}},"
                + " \"social_friends\": [{\"owner\": \"1001\", \"type\": \"1\", \"sid\": \"s1002\", \"sname\": \"小明\", \"userid\": \"1002\"},"
                + " {\"owner\": \"1001\", \"type\": \"1\", \"sid\": \"s2000\", \"sname\": \"老王\"}]}");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void sinaFriendsFollowedOrInvitedElseSinaLogin() throws Exception {
        AccountsTest.autoLogin();
        // The entry starts Activity_More_Search_Friend_Sina, which is then built with that same
        // intent.
        Activity_More_Search_Friend find = Robolectric.buildActivity(Activity_More_Search_Friend.class).setup().get();
        find.findViewById(R.id.bar_sina_search).performClick();
        Intent open = shadowOf(find).getNextStartedActivity();
        assertEquals(Activity_More_Search_Friend_Sina.class.getName(), open.getComponent().getClassName());
        final Activity_More_Search_Friend_Sina page =
                Robolectric.buildActivity(Activity_More_Search_Friend_Sina.class, open).setup().get();
        AccountsTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.getPager() != null && page.getPager().getItems().size() == 2;
            }
        });
        // With two items loaded, the empty tip stays invisible.
        assertEquals(View.INVISIBLE, page.emptyTip.getVisibility());
        ListView list = page.listView11;
        // Rows come straight from the adapter. Row 0 is the friend with a userid and row 1 the
        // friend without one.
        View member = page.getAdapter().getView(0, null, list);
        View stranger = page.getAdapter().getView(1, null, list);
        assertEquals("小明", ((TextView) member.findViewById(R.id.text_name)).getText().toString());
        member.findViewById(R.id.btn_addFocus).performClick();
        // The wait covers !page.loading as well as the store row, so the screen has finished
        // updating before row 0 is re-bound from its old view and must show the cancel-follow
        // button.
        AccountsTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return BackendServer.store().find("follows", "friend_uid", "1002").size() == 1 && !page.loading;
            }
        });
        assertEquals(View.VISIBLE, page.getAdapter().getView(0, member, list)
                .findViewById(R.id.btn_cancelFocus_single).getVisibility());
        // The invite records the site name and the inviter's username. Re-binding row 1 must then
        // show the already-invited button.
        stranger.findViewById(R.id.btn_invite).performClick();
        AccountsTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return BackendServer.store().find("invites", "sname", "老王").size() == 1 && !page.loading;
            }
        });
        assertEquals("paike", BackendServer.store().find("invites", "sname", "老王").get(0).optString("username"));
        assertEquals(View.VISIBLE, page.getAdapter().getView(1, stranger, list)
                .findViewById(R.id.btn_already_invite).getVisibility());

        AccountManager.clearBinding(1); // the Sina link dropped, as unbinding does
        find.findViewById(R.id.bar_sina_search).performClick();
        // With no link, the entry shows a confirm dialog instead of the list. Its positive button
        // starts the site login with isFromSetting set to true.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(find.getString(R.string.need_sina_bind_confirm), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog posts its button's click
        Intent login = shadowOf(find).getNextStartedActivity();
        assertEquals(Activity_Login_Sina.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isFromSetting", false));
    }
}
