/*
 * Drives the camera screen under Robolectric with a shadow camera, storage and microphone. setUp
 * registers a back camera as id 0 and a front camera as id 1, mounted storage with set block
 * counts, the camera and flash features, and a microphone that returns constant bytes. open builds
 * ActivityCamera, fires surfaceCreated on its two SurfaceViews and waits for the preview, and
 * tearDown fires surfaceDestroyed on every screen opened. Tests push synthetic RGB565 frames
 * through the preview callback with show, then check the extras on the next started intent or the
 * fallback to the system recorder.
 */
package com.youku.paike.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera.CameraInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.youku.paike.jni.VideoCliper;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.videoedit.ActivityVideoEdit;
import com.youku.paike.videolist.Activity_LocalVideo_Grid;
import com.youku.paike.x86.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** Record a video, hands-free gesture recording, fallback to the system recorder. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    static final int SKIN = 0xE510;   // RGB565 of (224, 160, 128)
    static final int BACKGROUND = 0x001F;

    Application app;
    /**
     * Every screen that open builds is collected here, so tearDown can destroy its surfaces even
     * when a test fails midway.
     */
    final ArrayList<ActivityCamera> opened = new ArrayList<ActivityCamera>();

    /** What the microphone hears. */
    static class Sound implements ShadowAudioRecord.AudioRecordSource {
        public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
            // Every requested byte is set to 7 and the full size is returned, so each read
            // succeeds at once.
            Arrays.fill(buffer, offset, offset + size, (byte) 7);
            return size;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Total blocks 100000, with 60000 free and 60000 available, so free space is reported on
        // external storage.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 60000, 60000);
        CameraInfo back = new CameraInfo();
        back.facing = CameraInfo.CAMERA_FACING_BACK;
        // The gesture test expects id 1, the front camera, to be the last one opened.
        ShadowCamera.addCameraInfo(0, back);
        CameraInfo front = new CameraInfo();
        front.facing = CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        MicrophoneShadow.setSource(new Sound());
    }

    /** The screen goes away: its surfaces are destroyed, which stops its threads. */
    @After
    public void tearDown() {
        for (ActivityCamera camera : opened) {
            surfaces(camera, false);
        }
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds of idle plus a 50 ms sleep, about 10 s of wall time. A last idle runs
        // anything posted during the final sleep, and the assertion then fails the test on a
        // timeout.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.call());
    }

    static void surfaces(ActivityCamera camera, boolean created) {
        for (SurfaceView view : new SurfaceView[] {camera.surfaceView, camera.camcorderView}) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
            // The loop runs over a copy, so a callback that adds or removes callbacks cannot
            // disturb it.
            for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
                if (created) {
                    callback.surfaceCreated(holder);
                } else {
                    callback.surfaceDestroyed(holder);
                }
            }
        }
    }

    /** Opens the camera screen as TabMain's camera button does, once its preview runs. */
    ActivityCamera open() throws Exception {
        final ActivityCamera camera = Robolectric.buildActivity(ActivityCamera.class,
                new Intent(app, ActivityCamera.class)).setup().get();
        opened.add(camera);
        surfaces(camera, true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Ready means the preview is running and the record button accepts clicks.
                return camera.previewing && camera.recordButton.isClickable();
            }
        });
        return camera;
    }

    /** A 320x240 RGB565 preview frame; with a hand, spread fingers above a palm, or a fist. */
    static byte[] frame(boolean hand, boolean fist) {
        // Two bytes per pixel: 320 × 240 × 2 = 153600 bytes.
        byte[] data = new byte[320 * 240 * 2];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                // The palm is a 40 × 40 square at x 140–179, y 120–159. The fingers are at y
                // 84–113, where (x − 140) % 12 < 6 gives four 6-pixel-wide strips (x 140–145,
                // 152–157, 164–169, 176–181) with 6-pixel gaps.
                boolean palm = x >= 140 && x < 180 && y >= 120 && y < 160;
                boolean finger = hand && y >= 84 && y < 114 && x >= 140 && x < 182 && (x - 140) % 12 < 6;
                // hand draws the palm and fingers in skin, fist with no hand draws only the palm,
                // and neither draws no skin. Background pixels vary with x % 8, from 0x001F up to
                // 0x001F + 7 × 0x40 = 0x01DF.
                int color = (hand || fist) && (palm || finger) ? SKIN : BACKGROUND + (x % 8) * 0x40;
                // Low byte first, so SKIN is stored as 0x10 then 0xE5.
                data[(y * 320 + x) * 2] = (byte) color;
                data[(y * 320 + x) * 2 + 1] = (byte) (color >> 8);
            }
        }
        return data;
    }

    /** Shows frames to the camera until done, as the preview would. */
    static void show(ActivityCamera camera, byte[] frame, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            // Hands the frame to the preview callback the screen registered on its camera, as a
            // real preview would.
            shadowOf(camera.camera).invokePreviewCallback(frame);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    static Intent started(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                if (next[0] == null) {
                    next[0] = shadowOf(activity).getNextStartedActivity();
                }
                return next[0] != null;
            }
        });
        return next[0];
    }

    @Test
    public void recordsWithFlashAndFilterIntoVideoFolderThenOpensEditor() throws Exception {
        final ActivityCamera camera = open();
        // The screen is expected to offer nine filter entries.
        assertEquals(9, camera.filterContainer.getChildCount());
        camera.flashLayout.performClick();
        // Tapping the flash layout sets the camera to torch mode.
        assertEquals("torch", camera.camera.getParameters().getFlashMode());
        camera.filterContainer.findViewWithTag("2").performClick();
        assertEquals(app.getString(R.string.filter_effect_emboss), camera.filterFootName.getText().toString());
        // A touch on the camcorder view at (100, 100) must lead to an autofocus request.
        camera.camcorderView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(camera.camera).hasRequestedAutoFocus();
            }
        });

        camera.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.recording);
        final byte[] picture = frame(false, false);
        show(camera, picture, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Frames are fed until the output file holds more than three frames' worth of
                // bytes, 3 × 153600 = 460800.
                return new File(camera.outputPath).length() > 3 * picture.length;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        camera.recordButton.performClick();

        Intent edit = started(camera);
        assertEquals(ActivityVideoEdit.class.getName(), edit.getComponent().getClassName());
        final String path = edit.getStringExtra("savePath");
        // The editor must receive a .mp4 path inside youku/paike on external storage.
        assertTrue(path, path.startsWith(Environment.getExternalStorageDirectory() + "/youku/paike/") && path.endsWith(".mp4"));
        assertTrue(edit.getBooleanExtra("isNewVideo", false) && edit.getBooleanExtra("isFromCamera", false));
        assertEquals("2", edit.getStringExtra("config_filter_effect"));
        assertTrue(edit.getBooleanExtra("config_flash_light", false));
        // ISO-8859-1 maps each byte to one char, so a byte sequence can be searched for as a
        // substring; the frame's raw bytes must appear in the saved file.
        String video = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(video.contains(new String(picture, StandardCharsets.ISO_8859_1)));
        assertTrue(VideoCliper.getDuration(path) > 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The saved file must be announced to the media scanner with a URI for exactly
                // that path.
                for (Intent scan : shadowOf(camera.getApplication()).getBroadcastIntents()) {
                    if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(scan.getAction())
                            && Uri.fromFile(new File(path)).equals(scan.getData())) {
                        return true;
                    }
                }
                return false;
            }
        });
        assertTrue(camera.isFinishing());
    }

    @Test
    public void gestureModeStartsOnHandAndFistAndStopsOnFist() throws Exception {
        final ActivityCamera camera = open();
        // Opening the screen already sets the gesture-guide flag.
        assertTrue(AppPrefs.getBooleanPref("flag_visit_gesture_guide"));
        camera.gestureSwitchButton.performClick();
        // Gesture mode switches to camera id 1, the front camera, and shows the help popup, which
        // must be gone after 5 s of looper time.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(AppPrefs.getBooleanPref("flag_visit_gesture_help") && camera.gestureHelpPopup.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(camera.gestureHelpPopup.isShowing());

        byte[] hand = frame(true, false);
        byte[] fist = frame(false, true);
        // Showing a hand brings up gestureBox, and a fist then hides the help button. After 5 more
        // seconds of looper time, recording must have started.
        show(camera, hand, new Callable<Boolean>() {
            public Boolean call() {
                return camera.gestureBox.getVisibility() == View.VISIBLE;
            }
        });
        show(camera, fist, new Callable<Boolean>() {
            public Boolean call() {
                return camera.gestureHelpButton.getVisibility() == View.INVISIBLE;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return camera.recording;
            }
        });
        // A second hand then fist stops recording, and the editor must receive start_point and
        // end_point along with a non-empty file.
        show(camera, hand, new Callable<Boolean>() {
            public Boolean call() {
                return camera.gestureBox.getVisibility() == View.VISIBLE;
            }
        });
        show(camera, fist, new Callable<Boolean>() {
            public Boolean call() {
                return !camera.recording;
            }
        });
        Intent edit = started(camera);
        assertEquals(ActivityVideoEdit.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.hasExtra("start_point") && edit.hasExtra("end_point"));
        assertTrue(new File(edit.getStringExtra("savePath")).length() > 0);
    }

    /** The video folder can't be written (a file stands in its place), so the recorder fails. */
    Intent failRecording(ActivityCamera camera) throws Exception {
        // Recording fails, so the screen is expected to start the system video-capture intent for
        // a result and show the camera_failure tip.
        camera.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent for result is kept so the test can answer it through receiveResult.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        assertEquals(app.getString(R.string.camera_failure), tip());
        return capture;
    }

    static String tip() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first, so a toast posted to the main looper is showing before its tips_text is
        // read.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_text)).getText().toString();
    }

    static File video(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        // Writes a small fixed 8-byte file under DCIM, enough for the file to exist with content.
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] {0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        out.close();
        return file;
    }

    @Test
    public void failedRecorderFallsBackToSystemRecorder() throws Exception {
        // A regular file is created where youku/paike would go, so that folder cannot be made.
        File folder = new File(Environment.getExternalStorageDirectory(), "youku/paike");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());

        ActivityCamera camera = open();
        Intent capture = failRecording(camera);
        File clip = video("clip.3gp");
        // A .3gp result is accepted: the editor opens on that same path with isNewVideo false.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Intent edit = started(camera);
        assertEquals(ActivityVideoEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals(clip.getPath(), edit.getStringExtra("savePath"));
        assertFalse(edit.getBooleanExtra("isNewVideo", true));

        // A second screen goes through the same failure. An .avi result is rejected with the
        // file-type tip, and the local video grid opens instead.
        camera = open();
        capture = failRecording(camera);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video("clip.avi"))));
        assertEquals(app.getString(R.string.camera_file_type_error), tip());
        assertEquals(Activity_LocalVideo_Grid.class.getName(), started(camera).getComponent().getClassName());
    }
}
