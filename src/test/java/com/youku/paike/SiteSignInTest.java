/*
 * Signs in through each linked site from Activity_Login, and links new site accounts to existing
 * or newly registered users, against BackendServer seeded by AccountsTest.startServer. The helpers
 * chain screens together. open clicks a login button and builds whatever it started. signIn plays
 * the site's web page by handing the screen's WebViewClient a callback URL. answer picks a button
 * on the follow-up dialog. assertSignedIn checks the session in AppConfig, AppPrefs and the store,
 * then logs out, so each later sign-in in the same test starts signed out.
 */
package com.youku.paike;

import static com.youku.paike.AccountsTest.redirectOf;
import static com.youku.paike.AccountsTest.toast;
import static com.youku.paike.AccountsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.youku.paike.account.AccountManager;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.x86.R;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Signing in from the login page with a linked site, and linking a new one. */
@RunWith(RobolectricTestRunner.class)
public class SiteSignInTest {

    @Before
    public void setUp() throws Exception {
        // paike (1001) is linked to a Sina, a Tencent Weibo, a Tudou and a Renren account; xiaoming to none
        StringBuilder links = new StringBuilder();
        StringBuilder accounts = new StringBuilder();
        // Each pair is a site type and an account name. Both builders gain one entry per pair in
        // step, so sep is empty only on the first pass. p_userid is 50 followed by the type, so
        // type 16 gives 5016. provider_accounts keys take the form type:name, such as 4:qwfan, and
        // all share one site password.
        String[][] sites = {{"1", "sinafan"}, {"4", "qwfan"}, {"8", "tdfan"}, {"16", "rrfan"}};
        for (String[] site : sites) {
            String sep = links.length() == 0 ? "" : ",";
            String id = "\"p_userid\": \"50" + site[0] + "\"";
            links.append(sep + "{\"type\": " + site[0] + ", " + id + ", \"p_username\": \"" + site[1]
                    + "\", \"share\": \"3\", \"expired\": 0}");
            accounts.append(sep + "\"" + site[0] + ":" + site[1] + "\": {\"type\": " + site[0] + ", " + id
                    + ", \"name\": \"" + site[1] + "\", \"password\": \"weibo1\"}");
        }
        // User 1001 gets all four links and user 1002 none, which leaves user 1002 free to take a
        // new link in the second test.
        AccountsTest.startServer("{\"users\": {\"1001\": {\"userid\": \"1001\", \"username\": \"paike\", \"pwd\": \""
                + Activity_Login.md5("secret1") + "\", \"connections\": [" + links + "]},"
                + " \"1002\": {\"userid\": \"1002\", \"username\": \"xiaoming\", \"pwd\": \""
                + Activity_Login.md5("secret2") + "\", \"connections\": []}},"
                + " \"provider_accounts\": {" + accounts + "}}");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Clicks the site's button on the login page and opens the screen it starts. */
    static Activity open(int button) throws Exception {
        // Resetting toasts keeps a toast from an earlier step from satisfying the next toast wait.
        ShadowToast.reset();
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        login.findViewById(button).performClick();
        return next(login);
    }

    /** The screen that from started last, opened with its intent. */
    static Activity next(Activity from) throws Exception {
        // The started class is loaded by name, and asSubclass fails if it is not an Activity. The
        // screen is built with the same intent so it sees the same extras.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                next).setup().get();
    }

    /** Plays the user on the site's page in the screen's WebView: play is "&uname=.." or "&usercancel=1". */
    static Activity signIn(int button, int webViewId, String play) throws Exception {
        Activity page = open(button);
        final WebView web = (WebView) page.findViewById(webViewId);
        // The site page loads in the background, so the wait runs until the WebView has a URL.
        // play is appended to that URL, AccountsTest.redirectOf turns the result into the
        // callback, and onPageStarted hands it to the screen as a navigation would.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(web).getLastLoadedUrl() != null;
            }
        });
        String callback = redirectOf(shadowOf(web).getLastLoadedUrl() + play);
        shadowOf(web).getWebViewClient().onPageStarted(web, callback, null);
        return page;
    }

    /** Signed in as the seeded user, with a session the stand-in knows. */
    static void assertSignedIn(String userid) throws Exception {
        assertTrue(AppConfig.getLoggedIn());
        assertEquals(userid, AppConfig.getUserId());
        assertEquals(userid, AppPrefs.getStringPref("uid"));
        // The session cookie must name a stored session that belongs to the same user id.
        assertEquals(userid, BackendServer.store().get("sessions", AppConfig.getSessionCookie()).getString("userid"));
        // Logging out resets the app for the next sign-in.
        AccountManager.logout(Youku.appContext);
    }

    @Test
    public void signInWithEachLinkedSite() throws Exception {
        // The type-1 site uses a form rather than a WebView. A wrong password shows the site's
        // login error toast and leaves the user signed out; the right one signs in as 1001.
        Activity_Login_Sina sina = (Activity_Login_Sina) open(R.id.login_sina);
        ((EditText) sina.findViewById(R.id.editText1_sina)).setText("sinafan");
        ((EditText) sina.findViewById(R.id.editText2_sina)).setText("wrong1");
        sina.findViewById(R.id.button_sina_login).performClick();
        waitFor(toast(R.string.user_login_error_sina));
        assertFalse(AppConfig.getLoggedIn());
        ((EditText) sina.findViewById(R.id.editText2_sina)).setText("weibo1");
        sina.findViewById(R.id.button_sina_login).performClick();
        waitFor(toast(R.string.user_login_success));
        assertSignedIn("1001");

        // The other three sites sign in through their web pages with the seeded names, and each
        // reaches user 1001.
        signIn(R.id.login_qweibo, R.id.webView, "&uname=qwfan");
        waitFor(toast(R.string.user_login_success));
        assertSignedIn("1001");

        signIn(R.id.login_tudou, R.id.webViewTudou, "&uname=tdfan");
        waitFor(toast(R.string.user_login_success));
        assertSignedIn("1001");

        signIn(R.id.login_renren, R.id.webView, "&uname=rrfan");
        waitFor(toast(R.string.user_login_success));
        assertSignedIn("1001");

        // usercancel=1 makes the callback a cancel: the fail toast shows, the screen finishes and
        // nobody is signed in.
        Activity renren = signIn(R.id.login_renren, R.id.webView, "&usercancel=1");
        waitFor(toast(R.string.user_login_fail));
        assertTrue(renren.isFinishing());
        assertFalse(AppConfig.getLoggedIn());
    }

    /** Answers the "have an account?" dialog and opens the screen it starts. */
    static Activity answer(Activity page, int button) throws Exception {
        // The dialog appears after background work, so it is waited for. The button click is
        // posted to the main looper, so idle runs it before next reads the started screen.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next(page);
    }

    /**
     * Scans the user's connections in order and returns the first one of the given type, or null
     * if none has it.
     */
    static JSONObject link(JSONObject user, int type) throws Exception {
        JSONArray links = user.getJSONArray("connections");
        for (int i = 0; i < links.length(); i++) {
            if (links.getJSONObject(i).getInt("type") == type) {
                return links.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void linkNewSiteAccountByLoggingInOrRegistering() throws Exception {
        // tdnew is not among the provider accounts, so the flow asks whether the user already has
        // an account. The positive answer leads to Activity_Login_Confirm, where signing in as
        // user 1002 binds the type-8 link to that user.
        Activity tudou = signIn(R.id.login_tudou, R.id.webViewTudou, "&uname=tdnew");
        Activity_Login_Confirm login = (Activity_Login_Confirm) answer(tudou, DialogInterface.BUTTON_POSITIVE);
        ((EditText) login.findViewById(R.id.editText1)).setText("xiaoming");
        ((EditText) login.findViewById(R.id.editText2)).setText("secret2");
        login.findViewById(R.id.button1).performClick();
        waitFor(toast(R.string.bind_success));
        assertEquals("tdnew", link(BackendServer.store().get("users", "1002"), 8).getString("p_username"));
        assertSignedIn("1002");

        // Clearing recorded dialogs makes answer wait for the new dialog instead of clicking the
        // earlier one.
        ShadowAlertDialog.reset();
        Activity qweibo = signIn(R.id.login_qweibo, R.id.webView, "&uname=qwnew");
        final Activity_Register_Confirm register = (Activity_Register_Confirm) answer(qweibo,
                DialogInterface.BUTTON_NEGATIVE);
        // The negative answer opens Activity_Register_Confirm, whose inputs and accountInfo are
        // filled only after loading.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return register.nameInput != null && register.accountInfo != null;
            }
        });
        register.nameInput.setText("腾讯粉"); // a Chinese nickname is valid, as in the plain register form
        register.emailInput.setText("qwnew@example.cn");
        register.passwordInput.setText("secret3");
        register.confirmPasswordInput.setText("secret3");
        // The captcha code is read from the store's captchas table under accountInfo.name.
        register.captchaInput.setText(BackendServer.store().get("captchas", register.accountInfo.name).getString("code"));
        // Submitting registers a new user, binds the type-4 link to it, shows the
        // bind-after-register toast and opens Activity_Space_EditInfo. The new user is then looked
        // up by username.
        register.findViewById(R.id.button4).performClick();
        waitFor(toast(R.string.bind_success_after_register));
        JSONObject user = BackendServer.store().find("users", "username", "腾讯粉").get(0);
        assertEquals("qwnew", link(user, 4).getString("p_username"));
        assertEquals(Activity_Space_EditInfo.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertSignedIn(user.getString("userid"));
    }
}
