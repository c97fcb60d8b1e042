/*
 * Checks TabMain as the app's host with nobody logged in: the start tab, the login gate on the
 * following tab, the count badge fed by a broadcast, and the optional update path from dialog to
 * downloaded package. Each test starts BackendServer on a free port as the app's proxy and
 * switches off the sandbox flag so tab activities can launch. The release row put in the store is
 * what the initial call reports.
 */
package com.youku.paike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.youku.paike.x86.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.BackendServer;

/** The tab host: start tab, login-only tab, count badge, update and download. */
@RunWith(RobolectricTestRunner.class)
public class TabMainTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start(0);
        BackendServer.useAsProxy();
        StartTest.allowTabScreens();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void squareFirstBadgeAndOptionalUpdateDownload() throws Exception {
        BackendServer.store().put("releases", "9.9", new JSONObject().put("version", "9.9")
                .put("title", "拍客9.9").put("desc", "更流畅").put("apk", "apk-9.9"));
        // opened without the splash (e.g. after sharing a video in), TabMain does the start's load
        Youku.welcomeShown = false;
        // With start tab -1, TabMain shows the square tab selected. The following tab needs an
        // account, so clicking it starts Activity_Login with JumpToTab 0 instead.
        TabMain.setStartTab(-1);
        TabMain tabMain = Robolectric.buildActivity(TabMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabMain.findViewById(R.id.tab_piazza).isSelected());
        tabMain.findViewById(R.id.tab_attention).performClick();
        assertEquals(0, StartTest.started(tabMain, Activity_Login.class).getIntExtra("JumpToTab", -1));

        // A broadcast of type 102 carrying 7 reaches the badge only after the main looper has run
        // the receiver.
        tabMain.sendBroadcast(new Intent(TabMain.tabMainClassName).putExtra("BROADCAST_TYPE", 102)
                .putExtra("param_update_attention_num", 7));
        shadowOf(Looper.getMainLooper()).idle();
        TextView badge = (TextView) tabMain.findViewById(R.id.attention_num_tip).findViewById(R.id.text_num);
        assertEquals("7", badge.getText().toString());

        // the initial call tells of version 9.9: the optional update dialog, then the download
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is marked mounted before the dialog is accepted. The wait covers the initial
        // call, which runs in the background before the dialog appears.
        MoreScreensTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tabMain.getString(R.string.init_can_update),
                shadowOf(update).getTitle().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Uri apk = StartTest.started(tabMain, "application/vnd.android.package-archive").getData();
        // The release's apk field, apk-9.9, is seven bytes, so one read into a 16-byte buffer gets
        // the whole downloaded file.
        byte[] bytes = new byte[16];
        FileInputStream in = new FileInputStream(new File(apk.getPath()));
        int n = in.read(bytes);
        in.close();
        assertEquals("apk-9.9", new String(bytes, 0, n, "UTF-8"));
    }
}
