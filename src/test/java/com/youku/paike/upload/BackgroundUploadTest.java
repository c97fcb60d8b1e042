/*
 * Runs one queued upload end to end against BackendServer, which is started fresh with user 1001
 * signed in before each test and stopped after it. A trimmed task is run while Youku.isConnected
 * is false. The flag is then set and the application's connectivity callback fired. After that the
 * test checks the server's rows, the sent bytes, the upload database and the notifications.
 */
package com.youku.paike.upload;

import static com.youku.paike.upload.UploadTestSupport.await;
import static com.youku.paike.upload.UploadTestSupport.logIn;
import static com.youku.paike.upload.UploadTestSupport.md5;
import static com.youku.paike.upload.UploadTestSupport.mp4;
import static com.youku.paike.upload.UploadTestSupport.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.youku.paike.Youku;
import com.youku.paike.videoedit.EditProfile;

import java.io.File;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/**
 * A queued upload waits while offline; when the network returns it is trimmed (the native
 * stand-in), created, sent slice by slice and committed on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundUploadTest {
    Store store;

    @Before
    public void setUp() throws Exception {
        // logIn writes the user and session rows into the Store returned here, so the server must
        // start first.
        store = UploadTestSupport.startServer();
        logIn(store, "1001", "paike");
    }

    @After
    public void tearDown() throws Exception {
        UploadTestSupport.stopServer();
    }

    @Test
    public void uploadWaitsOfflineAndIsTrimmedAndSentWhenTheNetworkReturns() throws Exception {
        File source = mp4("walk.mp4", 12, 1300000);
        // Created empty so the path exists; the md5 check later compares the sent bytes with this
        // file's final contents.
        File video = new File(source.getParentFile(), "Paike_Clip_walk.mp4");
        video.createNewFile();
        EditProfile trim = new EditProfile();
        trim.setHasEdit(true);
        trim.setSourcePath(source.getPath());
        trim.setOutputPath(video.getPath());
        // A 2000 to 9000 ms cut of the 12-second source gives 7000 ms, which the server reports as
        // duration 7.
        trim.setStartTime(2000);
        trim.setEndTime(9000);
        UploadInfo info = new UploadInfo();
        // The title field carries the task id that UploadDatabase.find looks up; the draft title
        // is what await matches in the videos table.
        info.setTitle("10000001");
        info.setDraftTitle("湖边散步");
        info.setLocalPathAndName(video.getPath());
        info.setProfile(trim);
        info.setUserId("1001");
        info.setVideoId("");
        UploadTask.addUpload(info);

        Youku.isConnected = false;
        // With the flag false, the run leaves the task stored with state 3 and nothing on the
        // server.
        new UploadTask(info).run();
        assertEquals(3, UploadDatabase.find("10000001").getState());

        Youku.isConnected = true;
        ((Youku) RuntimeEnvironment.getApplication()).onInternetChange(true);
        JSONObject uploaded = await(store, "videos", "title", "湖边散步", 40000);
        assertNotNull(uploaded);
        UploadTestSupport.settle(3000);
        assertEquals(7, uploaded.getInt("duration"));
        String data = store.get("uploads", uploaded.getString("upload_token")).getString("data");
        assertEquals(md5(read(video)), md5(Base64.getDecoder().decode(data)));
        assertNull(UploadDatabase.find("10000001"));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
