/*
 * Opens ActivityVideoEdit on generated MP4 files with BackendServer running and external storage
 * reporting free blocks; the mvhd duration in each file sets the editor's length. The tests cover
 * a shared stream and a rejected non-video file. They also cover the cap on long videos, the
 * hand-off to ActivityUpload, the back dialog for a too-short new video, and the camera's end
 * point.
 */
package com.youku.paike.videoedit;

import static com.youku.paike.upload.UploadTestSupport.mp4;
import static com.youku.paike.upload.UploadTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.youku.paike.Youku;
import com.youku.paike.camera.ActivityCamera;
import com.youku.paike.upload.UploadTestSupport;
import com.youku.paike.upload.ui.ActivityUpload;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

/** Jobs 2 and 3: a video shared by another app, and trimming before the upload screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditTest {

    @Before
    public void setUp() throws Exception {
        UploadTestSupport.startServer();
        // Space queries on external storage report these total, free and available block counts in
        // every test.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    @After
    public void tearDown() throws Exception {
        UploadTestSupport.stopServer();
    }

    static ActivityVideoEdit open(Intent intent) {
        // setClass replaces any component, so callers pass only an action and extras; setup runs
        // create, start and resume.
        intent.setClass(RuntimeEnvironment.getApplication(), ActivityVideoEdit.class);
        return Robolectric.buildActivity(ActivityVideoEdit.class, intent).setup().get();
    }

    @Test
    public void aSharedVideoOpensTheEditor() throws Exception {
        File video = mp4("shared.mp4", 12, 1000);
        ActivityVideoEdit edit = open(new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(video)));
        // Opening from ACTION_SEND sets the static Youku.fromSendIntent flag.
        assertTrue(Youku.fromSendIntent);
        // 12 seconds at the generated mvhd's timescale of 1000 give 12000 ms.
        assertEquals(12000, edit.duration);
        assertEquals("00:00 - 00:12", edit.timeText.getText().toString());

        File text = new File(video.getParentFile(), "note.txt");
        text.createNewFile();
        // Only create runs, because the screen is expected to finish there when handed a text
        // file.
        ActivityVideoEdit refused = Robolectric.buildActivity(ActivityVideoEdit.class, new Intent(
                RuntimeEnvironment.getApplication(), ActivityVideoEdit.class).setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(text))).create().get();
        assertTrue(refused.isFinishing());
    }

    @Test
    public void longVideosAreCappedAndTheTrimGoesToTheUploadScreen() throws Exception {
        // 420 seconds is 07:00; the editor caps the end at 360000 ms, which is 06:00, and shows
        // the cut tip.
        File longVideo = mp4("long.mp4", 420, 1000);
        ActivityVideoEdit edit = open(new Intent().putExtra("savePath", longVideo.getPath()));
        assertEquals(View.VISIBLE, edit.findViewById(com.youku.paike.x86.R.id.cut_tips).getVisibility());
        assertEquals(360000, edit.endTime);
        assertEquals("00:00 - 06:00", edit.timeText.getText().toString());
        edit.submitButton.performClick();
        Intent upload = shadowOf(edit).getNextStartedActivity();
        assertEquals(ActivityUpload.class.getName(), upload.getComponent().getClassName());
        assertEquals(360000L, upload.getLongExtra("duration", 0));
        // The profile keeps the original source and the capped end, while the file extra names a
        // new output starting with Paike_Clip_.
        EditProfile profile = upload.getParcelableExtra("editProfile");
        assertEquals(longVideo.getPath(), profile.getSourcePath());
        assertEquals(360000, profile.getEndTime());
        assertTrue(new File(upload.getStringExtra("file")).getName().startsWith("Paike_Clip_"));

        File shortVideo = mp4("short.mp4", 4, 1000);
        ActivityVideoEdit tooShort = open(new Intent().putExtra("savePath", shortVideo.getPath())
                .putExtra("isNewVideo", true));
        // A 4-second clip gets no touch listener on its seek bar.
        assertNull(shadowOf(tooShort.seekBarLayout).getOnTouchListener());
        tooShort.onBackPressed();
        AlertDialog keep = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button deletes the new file and goes back to the camera.
        keep.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(100);
        assertFalse(shortVideo.exists());
        assertEquals(ActivityCamera.class.getName(),
                shadowOf(tooShort).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCameraEndPointTrimsTheGestureTailOfAShortVideo() throws Exception {
        File video = mp4("handsfree.mp4", 20, 1000);
        ActivityVideoEdit edit = open(new Intent().putExtra("savePath", video.getPath())
                .putExtra("isNewVideo", true).putExtra("isFromCamera", true).putExtra("end_point", 3));
        // End point 3 removes 3 seconds: 20000 minus 3000 gives 17000 ms.
        assertEquals(17000, edit.endTime);
        assertEquals("00:00 - 00:17", edit.timeText.getText().toString());
    }
}
