/*
 * Exercises login, registration, start-time auto-login, logout and QQ sign-in against a local
 * BackendServer. Results are checked in AppConfig, AppPrefs, UserInfoCache and the server's store.
 * Its static helpers are shared with other tests: startServer seeds and starts the server and
 * signs the app out; autoLogin signs in as 1001; waitFor, with the toast and loggedIn conditions,
 * waits for work the app does in the background. Every wait polls while idling the main looper,
 * since background results reach the screens as posted main-thread tasks.
 */
package com.youku.paike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.youku.paike.account.AccountManager;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.x86.R;

import java.io.File;
import java.io.FileWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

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

/** Issues 7 and 8: log in, register, auto-login, log out, and signing in with a linked site. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Before
    public void setUp() throws Exception {
        // One user, 1001, with an empty list of linked sites for the QQ test to fill.
        startServer("{\"users\": {\"1001\": {\"userid\": \"1001\", \"username\": \"paike\", \"email\": \"paike@example.cn\","
                + " \"pwd\": \"" + Activity_Login.md5("secret1") + "\", \"connections\": []}}}");
    }

    /** The stand-in started on seed (its tables as JSON), the app signed out (statics left by earlier tests). */
    static void startServer(String seed) throws Exception {
        // The seed is written to a temp file, which BackendServer.start is given as its tables.
        File file = File.createTempFile("accounts", ".json");
        FileWriter out = new FileWriter(file);
        out.write(seed);
        out.close();
        // Port 0 asks the system for any free port.
        BackendServer.start(0, file);
        BackendServer.useAsProxy();
        // Logout and the two flags clear static login state that a previous test may have left in
        // the same process.
        AccountManager.logout(Youku.appContext);
        Youku.autoLoginFailed = false;
        Youku.autoLoginRunning = false;
    }

    /** Signs in at start with the stored account paike (password secret1), as LoginRefreshTask does. */
    static void autoLogin() throws Exception {
        // The stored account and password hash are what a start-time login reads. Waiting for
        // loggedIn means the request has finished, not just started.
        AppPrefs.setStringPref("loginAccount", "paike");
        AppPrefs.setStringPref("userhash", Activity_Login.md5("secret1"));
        AccountManager.startLogin();
        waitFor(loggedIn());
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 200 times with 50 ms sleeps, about 10 s in all, idling the main looper each
        // round so posted results get delivered.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle and the assertion make a timeout fail the test instead of letting it carry
        // on.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.call());
    }

    /** Tips are toasts with their own view (TipsHandler): the text is in its tips_text. */
    static Callable<Boolean> toast(final int resId) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // No toast yet counts as not done rather than as a failure.
                Toast tip = ShadowToast.getLatestToast();
                return tip != null && Youku.appContext.getString(resId).equals(
                        ((TextView) tip.getView().findViewById(R.id.tips_text)).getText().toString());
            }
        };
    }

    /** The background login has ended (it sets loggedIn before it reads the answer). */
    static Callable<Boolean> loggedIn() {
        return new Callable<Boolean>() {
            public Boolean call() {
                // loggedIn alone is set before the answer is read, so the running flag must also
                // be clear.
                return AppConfig.getLoggedIn() && !Youku.autoLoginRunning;
            }
        };
    }

    @Test
    public void logInWithPasswordThenLogOut() throws Exception {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        ((EditText) login.findViewById(R.id.editText1)).setText("paike@example.cn");
        login.findViewById(R.id.button1).performClick();
        // An empty password is rejected before any request, so nothing changes.
        assertFalse(AppConfig.getLoggedIn()); // empty password: asked for, nothing sent
        ((EditText) login.findViewById(R.id.editText2)).setText("wrong");
        login.findViewById(R.id.button1).performClick();
        // A wrong password yields the login error tip.
        waitFor(toast(R.string.user_login_error));
        ((EditText) login.findViewById(R.id.editText2)).setText("secret1");
        login.findViewById(R.id.button1).performClick();
        waitFor(toast(R.string.user_login_success));
        assertTrue(AppConfig.getLoggedIn());
        assertEquals("1001", AppPrefs.getStringPref("uid"));
        assertEquals("paike", AppConfig.getUserName());
        // A session for the cookie now exists on the server, and the account is cached for the
        // account screen.
        assertNotNull(BackendServer.store().get("sessions", AppConfig.getSessionCookie()));
        assertEquals(1, new UserInfoCache().getUserData().size());

        Activity_More more = Robolectric.buildActivity(Activity_More.class).setup().get();
        // Runs the logout confirmation directly. uid is emptied, the account address is kept in
        // loginAccount_backup, and the login screen opens.
        new LogoutClickListener(more).onClick(null, 0);
        assertFalse(AppConfig.getLoggedIn());
        assertEquals("", AppPrefs.getStringPref("uid"));
        assertEquals("paike@example.cn", AppPrefs.getStringPref("loginAccount_backup"));
        assertEquals(Activity_Login.class.getName(),
                shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startLogsInWithTheStoredAccount() throws Exception {
        // stored by an earlier run, with the guide seen; the session was in the ended process
        AppPrefs.setStringPref("loginAccount", "paike");
        AppPrefs.setStringPref("userhash", Activity_Login.md5("secret1"));
        // The guide-seen flag is keyed by version name; with it set, the splash goes on to
        // TabMain.
        AppPrefs.setBooleanPref("isNotFirstStartupYoukuPaike" + Youku.getVersionName(Youku.appContext), true);
        Youku.isConnected = true;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(Youku.appContext, ActivityWelcome.class);
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class, launcher).setup().get();
        StartTest.started(welcome, TabMain.class);
        assertTrue(AppConfig.getLoggedIn()); // the login ended the splash before its 3 s
        waitFor(loggedIn());
        assertEquals("1001", AppConfig.getUserId());
        // The session cookie comes from the login answer.
        assertTrue(AppConfig.getCookie().contains("YOUKUSESSID"));
    }

    @Test
    public void registerWithCaptcha() throws Exception {
        final Activity_Register register = Robolectric.buildActivity(Activity_Register.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The screen fills in its form fields after setup, so the test waits for them.
                return register.emailEdit != null;
            }
        });
        // nameEdit takes the address and emailEdit the user name, as the checks below expect:
        // lookup by email and the username pref.
        register.nameEdit.setText("xiaoming@example.cn");
        register.emailEdit.setText("xiaoming");
        register.passwordEdit.setText("secret2");
        register.confirmPasswordEdit.setText("secret2");
        register.captchaEdit.setText("wrong");
        // userProfile.name holds the key of the current captcha in the server's captchas table. A
        // wrong answer makes the screen fetch a new captcha, which changes the key.
        final String oldSession = register.userProfile.name;
        register.findViewById(R.id.button4).performClick();
        waitFor(toast(R.string.user_register_error_captcha_error));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return register.userProfile.name != null && !oldSession.equals(register.userProfile.name);
            }
        });
        // The right code is read straight from the server by that key.
        JSONObject captcha = BackendServer.store().get("captchas", register.userProfile.name);
        register.captchaEdit.setText(captcha.getString("code"));
        register.findViewById(R.id.button4).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return register.isFinishing();
            }
        });
        assertTrue(AppConfig.getLoggedIn());
        assertEquals(1, BackendServer.store().find("users", "email", "xiaoming@example.cn").size());
        assertEquals("xiaoming", AppPrefs.getStringPref("username"));
        Intent next = shadowOf(register).getNextStartedActivity();
        // After registering, the app is signed in and opens the profile editor.
        assertEquals(Activity_Space_EditInfo.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void registerWithPlusAddress() throws Exception {
        final Activity_Register register = Robolectric.buildActivity(Activity_Register.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return register.userProfile != null && register.userProfile.name != null;
            }
        });
        // A plus sign in the address must reach the server unchanged.
        register.nameEdit.setText("xiao+ming@example.cn");
        register.emailEdit.setText("xiaoming");
        register.passwordEdit.setText("secret2");
        register.confirmPasswordEdit.setText("secret2");
        register.captchaEdit.setText(BackendServer.store().get("captchas", register.userProfile.name).getString("code"));
        register.findViewById(R.id.button4).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return register.isFinishing();
            }
        });
        assertEquals("xiaoming", BackendServer.store().find("users", "email", "xiao+ming@example.cn").get(0)
                .getString("username"));
    }

    /** Plays the user on the site's page: the redirect its answer names. */
    static String redirectOf(String page) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(page).openConnection();
        // The redirect is read rather than followed, so its target can be handed to the web view
        // client.
        conn.setInstanceFollowRedirects(false);
        assertEquals(302, conn.getResponseCode());
        return conn.getHeaderField("Location");
    }

    ActivityQQOAuthWebView signInWithQq(boolean fromSetting, String qqUser) throws Exception {
        Intent intent = new Intent().putExtra("isFromSetting", fromSetting);
        final ActivityQQOAuthWebView page = Robolectric.buildActivity(ActivityQQOAuthWebView.class, intent)
                .setup().get();
        final WebView web = (WebView) page.findViewById(R.id.webView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(web).getLastLoadedUrl() != null;
            }
        });
        // Adding uname plays the user choosing that QQ account; the site's answer redirects to the
        // app's callback.
        String callback = redirectOf(shadowOf(web).getLastLoadedUrl() + "&uname=" + qqUser);
        // The callback reaches the screen through onPageStarted, as when the browser navigates
        // there.
        shadowOf(web).getWebViewClient().onPageStarted(web, callback, null);
        return page;
    }

    @Test
    public void linkQqInSettingsThenSignInWithIt() throws Exception {
        autoLogin();

        // Opened from settings, the sign-in links QQ to the signed-in user 1001, stored as a
        // connection of type 2.
        signInWithQq(true, "qqfriend");
        waitFor(toast(R.string.sina_bind_success));
        JSONObject link = BackendServer.store().get("users", "1001").getJSONArray("connections").getJSONObject(0);
        assertEquals(2, link.getInt("type"));
        assertTrue(AppConfig.isQqBound());

        AccountManager.logout(Youku.appContext);
        // Logout clears the bound flag, so the next sign-in has to find the link on the server.
        assertFalse(AppConfig.isQqBound());
        signInWithQq(false, "qqfriend");
        waitFor(toast(R.string.user_login_success));
        assertTrue(AppConfig.getLoggedIn());
        assertEquals("1001", AppConfig.getUserId());
        assertTrue(AppConfig.isQqBound());

        AccountManager.logout(Youku.appContext);
        // An unlinked QQ user gets a dialog and stays signed out.
        signInWithQq(false, "stranger");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        assertFalse(AppConfig.getLoggedIn());
    }
}
