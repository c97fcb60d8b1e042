/*
 * Drives the account management screen end to end against a local BackendServer seeded with two
 * users, 1001 and 1002. Each test first signs in as 1001 through AccountsTest.autoLogin. It then
 * opens screens the way the app would: a click records an intent, and Robolectric builds the next
 * activity from that intent. Results are checked in shared app state (AppPrefs, UserInfoCache,
 * UploadManager and the server's sessions), and background steps are awaited with
 * AccountsTest.waitFor.
 */
package com.youku.paike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.upload.UploadInfo;
import com.youku.paike.upload.UploadManager;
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

/** The stored accounts of the more screen: add one, switch to another, delete one (and its uploads). */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchTest {

    @Before
    public void setUp() throws Exception {
        // Passwords are seeded as Activity_Login.md5 of the plain text, the same form autoLogin
        // stores as userhash.
        AccountsTest.startServer("{\"users\": {\"1001\": {\"userid\": \"1001\", \"username\": \"paike\", \"email\": \"paike@example.cn\","
                + " \"pwd\": \"" + Activity_Login.md5("secret1") + "\"}, \"1002\": {\"userid\": \"1002\","
                + " \"username\": \"xiaoming\", \"email\": \"xiaoming@example.cn\", \"pwd\": \""
                + Activity_Login.md5("secret2") + "\"}}}");
        // The static flag is set back to false, so each test starts the account screen from the
        // same state.
        Activity_More_Account.busy = false;
    }

    @After
    public void tearDown() {
        // Stopping the server lets the next setUp start it again on its own seed.
        BackendServer.stop();
    }

    /** The account screen as the more screen's account bar opens it, its rows laid out. */
    static Activity_More_Account openAccounts() {
        // Robolectric records started activities without running them, so the account page is
        // built from the intent recorded by the account bar's click. Each call uses up one
        // recorded intent.
        Activity_More more = Robolectric.buildActivity(Activity_More.class).setup().get();
        more.findViewById(R.id.bar_accountManagement).performClick();
        Activity_More_Account page = Robolectric.buildActivity(Activity_More_Account.class,
                shadowOf(more).getNextStartedActivity()).setup().get();
        // Idling the main looper runs the work the page posted, so its list rows exist before
        // callers read them.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    static int rowOf(Activity_More_Account page, String name) {
        ListView list = (ListView) page.findViewById(R.id.lv);
        // Looks only at laid-out children, one per account, so a child index is the row position;
        // -1 means no row shows that name.
        for (int i = 0; i < page.accounts.size(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tx_username)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    static Callable<Boolean> finishing(final Activity screen) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        };
    }

    @Test
    public void addSwitchToAndDeleteStoredAccounts() throws Exception {
        AccountsTest.autoLogin();

        Activity_More_Account page = openAccounts();
        // The add button opens a blank login screen. Signing in there as 1002 makes it the current
        // account.
        page.addButton.performClick();
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("", ((EditText) login.findViewById(R.id.editText1)).getText().toString());
        ((EditText) login.findViewById(R.id.editText1)).setText("xiaoming@example.cn");
        ((EditText) login.findViewById(R.id.editText2)).setText("secret2");
        login.findViewById(R.id.button1).performClick();
        // Login runs in the background; the screen finishing marks it done.
        AccountsTest.waitFor(finishing(login));
        assertEquals("1002", AppPrefs.getStringPref("uid"));

        Activity_More_Account accounts = openAccounts();
        // Both accounts are now kept in the cache of stored users.
        assertEquals(2, new UserInfoCache().getUserData().size());
        int paike = rowOf(accounts, "paike");
        int xiaoming = rowOf(accounts, "xiaoming");
        assertTrue(paike >= 0 && xiaoming >= 0);
        ListView list = (ListView) accounts.findViewById(R.id.lv);
        // The select mark shows only on the signed-in account.
        assertEquals(View.VISIBLE, list.getChildAt(xiaoming).findViewById(R.id.image_select).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(paike).findViewById(R.id.image_select).getVisibility());
        // Tapping the other row switches accounts. The server's session for the new cookie must
        // belong to 1001, and the app goes back to TabMain.
        list.performItemClick(list.getChildAt(paike), paike, paike);
        AccountsTest.waitFor(finishing(accounts));
        assertEquals("1001", AppPrefs.getStringPref("uid"));
        assertEquals("paike", AppConfig.getUserName());
        assertEquals("1001", BackendServer.store().get("sessions", AppConfig.getSessionCookie()).getString("userid"));
        assertEquals(TabMain.class.getName(), shadowOf(accounts).getNextStartedActivity().getComponent().getClassName());

        Activity_More_Account edit = openAccounts();
        // Edit mode shows a delete button on each row.
        edit.editButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = (ListView) edit.findViewById(R.id.lv);
        View delete = list.getChildAt(rowOf(edit, "xiaoming")).findViewById(R.id.btn_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // 1002 has no queued uploads, so the dialog shows the plain deletion message.
        assertEquals(edit.getString(R.string.more_accountManagement_dialog_delaccount_msg_no_uploadtask),
                shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion finishes off the main thread; the wait ends when the cache holds one account,
        // and the idle after it refreshes the list.
        AccountsTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new UserInfoCache().getUserData().size() == 1;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, edit.accounts.size());
        assertEquals(-1, rowOf(edit, "xiaoming"));
        assertEquals(0, rowOf(edit, "paike"));
        assertEquals("1001", AppPrefs.getStringPref("uid")); // deleting another account keeps the session
    }

    @Test
    public void deletingTheOnlyAccountWarnsOfItsUploadsAndLogsOut() throws Exception {
        AccountsTest.autoLogin();
        // One queued upload for 1001, the only stored account, makes deletion warn about uploads.
        UploadInfo queued = new UploadInfo();
        queued.setTitle("upload1");
        queued.setUserId("1001");
        assertTrue(UploadManager.addUpload(queued));

        Activity_More_Account page = openAccounts();
        page.editButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) page.findViewById(R.id.lv)).getChildAt(0).findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.more_accountManagement_dialog_delaccount_msg_has_uploadtask),
                shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting the signed-in account closes the page, logs out and drops that user's uploads.
        AccountsTest.waitFor(finishing(page));
        assertFalse(AppConfig.getLoggedIn());
        assertEquals(0, UploadManager.getUploadsByUser("1001").size());
    }
}
