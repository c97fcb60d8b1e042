package com.youku.paike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.x86.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/** The start from the launcher: splash, first-run guide, registration, deep link. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start(0);
        BackendServer.useAsProxy();
        allowTabScreens();
    }

    /**
     * TabMain shows its tabs through a LocalActivityManager; launching one makes an SDK-sandbox
     * check that asks Robolectric's package manager what it can't answer, so that check is off.
     */
    static void allowTabScreens() {
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(
                (FeatureFlags) ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS"));
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * The intent the activity starts for that screen class or MIME type, skipping others (the
     * splash leaves from its timer thread).
     */
    static Intent started(final Activity activity, final String screenOrType) throws Exception {
        final Intent[] found = new Intent[1];
        MoreScreensTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                while (found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null) {
                    if (screenOrType.equals(next.getType()) || next.getComponent() != null
                            && screenOrType.equals(next.getComponent().getClassName())) {
                        found[0] = next;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    static Intent started(Activity activity, Class<?> screen) throws Exception {
        return started(activity, screen.getName());
    }

    @Test
    public void launcherShowsGuideOnceThenTabMainOpensDeepLink() throws Exception {
        TabMain.setStartTab(-1); // as in a new process
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), ActivityWelcome.class);
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class, launcher).setup().get();
        Intent guideIntent = started(welcome, HelpViewPagerActivity.class);
        HelpViewPagerActivity guide = Robolectric.buildActivity(HelpViewPagerActivity.class, guideIntent)
                .setup().get();
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.viewpagerLayout)).getAdapter().getCount());
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        started(guide, TabMain.class);
        // the initial call registered this device; the app keeps the guid it was given
        MoreScreensTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !AppPrefs.getStringPref("guid").equals("");
            }
        });
        assertNotNull(BackendServer.store().get("devices", AppPrefs.getStringPref("guid")));

        // the next start comes from a deep link: the splash keeps it, TabMain opens the video
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("paike://vid/v42"));
        welcome = Robolectric.buildActivity(ActivityWelcome.class, link).setup().get();
        // and sends that guid with its next request, the splash's active report
        final String guid = AppPrefs.getStringPref("guid");
        MoreScreensTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !BackendServer.store().find("reports", "guid", guid).isEmpty();
            }
        });
        TabMain tabMain = Robolectric.buildActivity(TabMain.class, started(welcome, TabMain.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("v42", started(tabMain, Activity_VideoInfo.class).getStringExtra("vid"));
    }
}
