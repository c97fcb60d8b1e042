/*
 * Checks how the Jumper activity routes a notification intent, depending on whether the tab host
 * has been created. With TabMain.created false, a msg_type 1 intent must start ActivityWelcome
 * with isFromNitification true and finish Jumper. Once TabMain has been built, a msg_type 2 intent
 * with a link type and content must start Activity_VideoInfo with that id. The server must also
 * record a push_active report for the message id. Each test runs against its own BackendServer,
 * started in setUp and stopped in tearDown.
 */
package com.youku.paike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/** The notification trampoline. */
@RunWith(RobolectricTestRunner.class)
public class JumperTest {

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed to start before useAsProxy. Stopping in tearDown keeps one test's
        // server from running into the next.
        BackendServer.start(0);
        BackendServer.useAsProxy();
        StartTest.allowTabScreens();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void messageGoesThroughSplashThenLinkOpensVideo() throws Exception {
        // the app's tab host is not up yet: a new-message notice goes through the splash
        TabMain.created = false;
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), Jumper.class).putExtra("msg_type", 1);
        Jumper jumper = Robolectric.buildActivity(Jumper.class, notice).setup().get();
        assertTrue(StartTest.started(jumper, ActivityWelcome.class).getBooleanExtra("isFromNitification", false));
        assertTrue(jumper.isFinishing());

        // with the tab host up, a notice linking a video opens it and reports the message read
        TabMain.setStartTab(-1);
        // Building TabMain is what moves Jumper off the splash path for the second intent.
        Robolectric.buildActivity(TabMain.class).setup();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), Jumper.class).putExtra("msg_type", 2)
                .putExtra("msg_link_type", 2).putExtra("msg_link_content", "v42").putExtra("msg_link_mid", "m7");
        jumper = Robolectric.buildActivity(Jumper.class, link).setup().get();
        assertEquals("v42", StartTest.started(jumper, Activity_VideoInfo.class).getStringExtra("vid"));
        // The report may reach the store after setup returns, so the store is polled with waitFor
        // instead of checked once.
        MoreScreensTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A match needs both type "push_active" and mid "m7"; reports for other messages
                // do not count.
                for (JSONObject report : BackendServer.store().rows("reports")) {
                    if ("push_active".equals(report.optString("type")) && "m7".equals(report.optString("mid"))) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
