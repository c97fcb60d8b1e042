/*
 * Runs a video-recording screen on the legacy android.hardware.Camera API. onCreate binds the
 * views, checks for a camera, writable storage and 100 MB of free space, finds a front camera and
 * restores the settings kept in the static savedState bundle. startPreview opens the camera, sets
 * a 320x240 preview at 15 fps and reports success or failure to cameraHandler. Recording runs
 * through camcorderView, and a finished or picked video goes to ActivityVideoEdit together with
 * the current camera, flash, filter and zoom settings; when recording fails,
 * fallbackToSystemCapture hands off to the system capture intent, whose result comes back in
 * onActivityResult. The gesture fields (gestureState, the running flags, thread, the timers) are
 * shared with worker threads started by the static helpers, and resetRecordingState clears them
 * together.
 */
package com.youku.paike.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.youku.paike.TabMain;
import com.youku.paike.Youku;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.renderengine.GestureRect;
import com.youku.paike.renderengine.RenderEngine;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.EventLogger;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.location.LocationProvider;
import com.youku.paike.videoedit.ActivityVideoEdit;
import com.youku.paike.widget.ObservableHorizontalScrollView;
import com.youku.paike.x86.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own SurfaceHolder callback. surfaceCreated only records that the surface
 * exists, while surfaceDestroyed ends any recording and releases the camera. The static helpers
 * take the activity as an argument and work directly on its package-private fields.
 */
@SuppressWarnings("deprecation")
public class ActivityCamera extends Activity implements SurfaceHolder.Callback {
    
    /**
     * Static, so it outlives a single screen instance. startLocationTracking replaces it, and
     * onCreate, exitCamera and onResume stop whatever helper is currently stored here.
     */
    public static LocationProvider locationHelper;
    /**
     * Request code that fallbackToSystemCapture passes to the system capture activity;
     * onActivityResult acts only on results carrying this same code.
     */
    private static int requestCodeCapture = 1;
    
    long startTimeMs = 0;
    
    RelativeLayout returnLayout;
    RelativeLayout localLayout;
    RelativeLayout switchLayout;
    RelativeLayout flashLayout;
    
    RelativeLayout filterFootLayout;
    ImageButton filterFootButton;
    TextView filterFootName;
    ObservableHorizontalScrollView filterScrollView;
    RelativeLayout filterContainer;
    
    LinearLayout seekbarLayout;
    SeekBar zoomSeekBar;
    ImageButton zoomOutButton;
    ImageButton zoomInButton;
    
    private ImageButton exitButton;
    ImageButton flashButton;
    ImageView switchCameraIcon;
    ImageButton localVideoButton;
    ImageView recordButton;
    Chronometer chronometer;
    SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    RelativeLayout bodyLayout;
    CamcorderView camcorderView;
    Handler camcorderHandler;
    
    ImageView autofocusImage;
    ImageView tipsImage;
    
    private ScaleAnimation scaleAnimation;
    private AnimationSet animationSet;
    
    /**
     * Key of the active filter, empty until one is picked. It is copied into the editor intent and
     * the saved bundle, and reapplyFilterEffect treats empty or "none" as no filter.
     */
    String filterEffect = "";
    /**
     * Set true only at the end of a successful startPreview and cleared by switchCamera and
     * surfaceDestroyed. startRecording, focusOnArea and switchCamera do nothing while it is false.
     */
    boolean previewing = false;
    boolean frontCamera = false;
    /**
     * Stays -1 when onCreate finds no front-facing camera; any value >= 0 enables the switch
     * control and lets openCamera open that index.
     */
    int frontCameraId = -1;
    boolean recording = false;
    boolean flashOn = false;
    long recordStartTime = 0;
    long lastRecordTime = 0;
    String outputPath = "";
    boolean paused = false;
    /**
     * True while startPreview is running. A second startPreview returns at once, and exitCamera
     * ignores back presses during this time.
     */
    boolean openingCamera = false;
    /**
     * Set by focusOnArea before it starts AutoFocusTask and cleared through clearAutoFocusing;
     * while it is set, further focus taps are dropped.
     */
    boolean autoFocusing = false;
    boolean surfaceReady = false;
    boolean showFirstTip = true;
    boolean galaxyNexus = false;
    /**
     * Filter keys in the same order initFilterPanel added their views; switchFilter moves one
     * position forwards or backwards in this list.
     */
    List filterKeys = new ArrayList();
    /**
     * Key-to-FilterEffect map filled in onCreate. Zoom label keys that have no entry here get no
     * view in the filter strip.
     */
    Map filterEffects;
    List filterViews;
    View selectedFilterView;
    TextView selectedFilterName;
    ImageButton selectedFilterButton;
    Animation pushRightInAnimation = null;
    Animation pushLeftOutAnimation = null;
    Animation fadeInAnimation = null;
    Animation rotateAnimation = null;
    AnimationDrawable rotateCameraIcon = null;
    AnimationDrawable rotateCameraIconReverse = null;
    AnimationDrawable repeatRecordIcon = null;
    float touchDistance;
    /**
     * Zoom units moved by one volume-key press or zoom call. startPreview sets it to maxZoom/15
     * with a minimum of 1: a maxZoom of 30 gives 2, and a maxZoom of 10 gives 0, which becomes 1.
     */
    private int zoomStep = 1;
    float zoomLevel = 0;
    boolean touchHandled = false;
    boolean hasFlash = false;
    private String tag = null;
    boolean isFromAeroplane = false;
    boolean cameraFailed = false;
    int surfaceHeight;
    int surfaceWidth;
    private OrientationEventListener orientationListener;
    private SensorManager sensorManager = null;
    private Sensor accelSensor = null;
    private ShakeSensorListener shakeListener = null;
    long sensorStartTime;
    private BroadcastReceiver cameraReleaseReceiver;
    /**
     * Gets AUTO_FOCUS_FINISHED or CAMERA_ERROR from startPreview, and startRecording and
     * stopRecording post their button animations to it.
     */
    Handler cameraHandler = new CameraHandler(this);
    
    private final static int AUTO_FOCUS_FINISHED = 3; // 自动对焦完成，可以拍摄
    private final static int CAMERA_ERROR = 7;          // 摄像头出错
    /**
     * Starts at -1; showTipsOnce skips the tip while this equals 3.
     */
    int cameraState = -1;
    float touchDownX;
    float touchDownY;
    float touchLastY;
    
    /**
     * fromAngle and toAngle are the start and end angles of every control rotation built by
     * rotateControls and initFilterPanel.
     */
    int lastOrientation = 0;
    int toAngle = 0;
    int fromAngle = 0;
    
    public final long animationDuration = 200L;
    public final float animationScale = 1.0f;
    
    // whether the saved flash, zoom and filter settings were already applied once
    boolean flashConfigApplied = false;
    boolean zoomConfigApplied = false;
    boolean filterConfigApplied = false;
    
    Handler statusHandler = new GestureMessageHandler(this);
    
    /**
     * Runs StartCameraRunnable on a fresh thread so the camera work does not happen on the
     * caller's thread.
     */
    static void startCameraThread(ActivityCamera activity) {
        new Thread(new StartCameraRunnable(activity)).start();
    }
    
    /**
     * Maps orientation code 2 to 180 degrees, 3 to 90 and 4 to 270; any other code, including 1,
     * gives 0.
     */
    static int orientationToDegrees(int orientation) {
        int degrees = 0;
        switch (orientation) {
        case 2:
            degrees = 180;
            break;
        case 3:
            degrees = 90;
            break;
        case 4:
            degrees = 270;
            break;
        default:
            break;
        }
        return degrees;
    }
    
    /**
     * shareInterpolator is false, so each child keeps its own timing. Fill-after holds the end
     * state. The set is also stored in animationSet, which is replaced on every call.
     */
    private AnimationSet createAnimationSet(Animation anim1, Animation anim2) {
        animationSet = new AnimationSet(false);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(anim1);
        animationSet.addAnimation(anim2);
        return animationSet;
    }
    
    /**
     * Scales around 50% of the view's width and 60% of its height over 200 ms. Fill-after keeps
     * the enlarged size, which is how the selected filter stays at 1.1x after its animation ends.
     */
    private Animation createScaleAnimation(float toX, float toY) {
        scaleAnimation = new ScaleAnimation(1f, toX, 1f, toY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.6f);
        scaleAnimation.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillEnabled(true);
        scaleAnimation.setFillAfter(true);
        return scaleAnimation;
    }
    
    /**
     * 500 ms rotation about the view's own centre. The instance is also stored in rotateAnimation,
     * so rotateControls can start the same object on several views, which then turn in step.
     */
    private Animation createRotateAnimation(int fromDegrees, int toDegrees) {
        rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setFillAfter(true);
        return rotateAnimation;
    }
    
    static Animation buildScaleAnimation(ActivityCamera activity, float toX, float toY) {
        return activity.createScaleAnimation(toX, toY);
    }
    
    static AnimationSet buildAnimationSet(ActivityCamera activity, Animation anim1, Animation anim2) {
        return activity.createAnimationSet(anim1, anim2);
    }
    
    static void ignoreEvent() {
    }
    
    /**
     * The pivot is given in absolute pixels, taken as half of localLayout's size rather than the
     * animated view's. With localLayout at 120x80, every filter view turns about (60,40) in its
     * own coordinates.
     */
    final Animation createCenterRotateAnimation(int fromDegrees, int toDegrees) {
        rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.ABSOLUTE, localLayout.getWidth() / 2, Animation.ABSOLUTE, localLayout.getHeight() / 2);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setFillAfter(true);
        return rotateAnimation;
    }
    
    /**
     * Writes the same four keys that onDestroy saves and onCreate reads back. Zoom is stored as a
     * fraction of the seek bar: progress 15 of max 30 is stored as 0.5.
     */
    private void putCameraConfig(Intent intent) {
        String configFrontCamera = "config_front_camera";
        String configFlashLight = "config_flash_light";
        String configFilterEffect = "config_filter_effect";
        String configZoomScale = "config_zoom_scale";
        
        if (intent != null) {
            float zoomProgress = (float) this.zoomSeekBar.getProgress() / this.zoomSeekBar.getMax();
            
            intent.putExtra(configFrontCamera, this.frontCamera);
            intent.putExtra(configFlashLight, this.flashOn);
            intent.putExtra(configFilterEffect, this.filterEffect);
            intent.putExtra(configZoomScale, zoomProgress);
        }
    }
    
    static void putCameraConfigTo(ActivityCamera activity, Intent intent) {
        activity.putCameraConfig(intent);
    }
    
    /**
     * Acts only on the back camera, while previewing and when no focus is in progress. With a
     * touch box and focus-area support it focuses and meters on that box; otherwise it clears the
     * areas and focuses at the centre. It then starts AutoFocusTask on a new thread.
     */
    static void focusOnArea(ActivityCamera activity, Rect rect) {
        if (activity.camera != null && activity.previewing && !activity.frontCamera && !activity.autoFocusing) {
            // Focus areas need API level 14 or higher (sdkVersion > 13) and at least one focus
            // area reported by cameraController.
            boolean useArea = rect != null && Youku.sdkVersion > 13 && activity.cameraController.getMaxFocusAreas() > 0;
            Parameters parameters;
            try {
                parameters = activity.camera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (useArea) {
                // the preview is rotated by 90 degrees; map the touched box into the camera's -1000..1000 area space
                Rect rotated = new Rect(rect.top, activity.camcorderView.getMeasuredWidth() - rect.right,
                        rect.top + activity.autofocusImage.getMeasuredHeight(), activity.camcorderView.getMeasuredWidth() - rect.left);
                // Width W = 480, height H = 800, touch box left 200, top 400, right 280, focus
                // image height 80 gives a rotated box of (400, 200, 480, 280). Scaling x by 2000/H
                // and y by 2000/W, minus 1000, gives (0, -167, 200, 166) with integer division.
                int viewHeight = activity.camcorderView.getMeasuredHeight();
                int viewWidth = activity.camcorderView.getMeasuredWidth();
                Rect focusRect = new Rect(rotated.left * 2000 / viewHeight - 1000,
                        rotated.top * 2000 / viewWidth - 1000, rotated.right * 2000 / viewHeight - 1000,
                        rotated.bottom * 2000 / viewWidth - 1000);
                List<Camera.Area> areas = new ArrayList<Camera.Area>();
                // One area with weight 1000, the largest that Camera.Area accepts.
                areas.add(new Camera.Area(focusRect, 1000));
                parameters.setFocusAreas(areas);
                // The same box is used for metering only when the camera reports metering-area
                // support.
                if (activity.cameraController.getMaxMeteringAreas() > 0) {
                    parameters.setMeteringAreas(areas);
                }
            } else if (Youku.sdkVersion > 13) {
                parameters.setFocusAreas(null);
                parameters.setMeteringAreas(null);
            }
            // A rejected parameter set is only logged; the focus indicator and AutoFocusTask still
            // run.
            try {
                activity.camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The indicator's top-left is put at the touch point, or centred in camcorderView when
            // there is no area: a 480-wide view with an 80-wide image gives a left margin of 200.
            if (useArea) {
                activity.autofocusImage.setImageResource(R.drawable.autofocus_default);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.autofocusImage.getLayoutParams();
                layoutParams.leftMargin = rect.left;
                layoutParams.topMargin = rect.top;
                activity.autofocusImage.setLayoutParams(layoutParams);
                activity.autofocusImage.setVisibility(View.VISIBLE);
            } else {
                activity.autofocusImage.setImageResource(R.drawable.autofocus_default);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.autofocusImage.getLayoutParams();
                layoutParams.leftMargin = (activity.camcorderView.getMeasuredWidth() - activity.autofocusImage.getMeasuredWidth()) / 2;
                layoutParams.topMargin = (activity.camcorderView.getMeasuredHeight() - activity.autofocusImage.getMeasuredHeight()) / 2;
                activity.autofocusImage.setLayoutParams(layoutParams);
                activity.autofocusImage.setVisibility(View.VISIBLE);
            }
            // Set before the thread starts, so a second tap that arrives before clearAutoFocusing
            // is ignored.
            activity.autoFocusing = true;
            new Thread(new AutoFocusTask(activity)).start();
        }
    }
    
    /**
     * Sets countDownSeconds to 3, then runs a one-second shrink four times in all: the first run
     * plus three repeats. CountdownAnimationListener receives the callbacks of these runs.
     */
    static void startCountDown(ActivityCamera activity, DoneCallback callback) {
        // Cleared here; resetRecordingState sets it to true again, next to clearing
        // countDownText's animation.
        activity.countDownStopped = false;
        activity.countDownSeconds = 3;
        ScaleAnimation animation = new ScaleAnimation(1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.RESTART);
        animation.setAnimationListener(new CountdownAnimationListener(activity, callback));
        activity.countDownText.startAnimation(animation);
    }
    
    /**
     * The horizontal fractions are applied vertically because the box is anchored to the parent's
     * right edge. percentX 0.25 on a height of 800 gives topMargin 200, and percentY 0.1 on a
     * width of 480 gives rightMargin 48. The view then blinks between full and 0.2 alpha every 500
     * ms until its animation is cleared.
     */
    static void showGestureRect(ActivityCamera activity, GestureRect rect, View view) {
        String msg = "x86 gesture gestureRect = " + rect.percentX + "," + rect.percentY + "," + rect.percentXRange + ","
                + rect.percentYRange;
        int viewHeight = activity.camcorderView.getMeasuredHeight();
        int viewWidth = activity.camcorderView.getMeasuredWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.topMargin = (int) (rect.percentX * viewHeight);
        layoutParams.rightMargin = (int) (rect.percentY * viewWidth);
        layoutParams.width = (int) (viewWidth * rect.percentYRange);
        layoutParams.height = (int) (viewHeight * rect.percentXRange);
        view.setLayoutParams(layoutParams);
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(1f, 0.2f);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(500);
        view.startAnimation(animation);
    }
    
    /**
     * Does nothing unless all three are set. Nulling accelSensor and shakeListener lets
     * startPreview's both-null check register a listener again later; sensorManager is kept.
     */
    final void stopSensorListener() {
        if (sensorManager != null && accelSensor != null && shakeListener != null) {
            sensorManager.unregisterListener(shakeListener, accelSensor);
            accelSensor = null;
            shakeListener = null;
        }
    }
    
    /**
     * For a new recording, MediaScanRunnable is started on its own thread first. The editor gets
     * fixed start_point 0 and end_point 3 extras only when markStartPoint or markEndPoint were
     * hit. This activity finishes right after it starts the editor.
     */
    private void startVideoEdit(boolean newVideo) {
        if (newVideo) {
            new Thread(new MediaScanRunnable(this)).start();
        }
        
        Intent intent = new Intent(ActivityCamera.this, ActivityVideoEdit.class);
        intent.putExtra("savePath", outputPath);
        intent.putExtra("isNewVideo", newVideo);
        intent.putExtra("isFromCamera", true);
        intent.putExtra("isFromAeroplane", isFromAeroplane);
        if (hasStartPoint) {
            intent.putExtra("start_point", 0);
        }
        if (hasEndPoint) {
            intent.putExtra("end_point", 3);
        }
        putCameraConfig(intent);
        if (tag != null) {
            intent.putExtra("tag", tag);
        }
        ActivityCamera.this.startActivity(intent);
        ActivityCamera.this.finish();
    }
    
    /**
     * Always returns false.
     */
    static boolean clearAutoFocusing(ActivityCamera activity) {
        activity.autoFocusing = false;
        return false;
    }
    
    /**
     * The four starters below each set a running flag and a gestureState code and start their
     * runnable on a new thread: startTimer sets 1, startGestureDetection 2, startPending 3 and
     * startFistDetection 4. The reset methods set the state back to 0.
     */
    static void startGestureDetection(ActivityCamera activity) {
        activity.showGestureTip(0, activity.recording);
        activity.gestureRunning = true;
        activity.gestureState = 2;
        new Thread(new FistClenchStartRunnable(activity)).start();
    }
    
    static void startPending(ActivityCamera activity) {
        activity.pendingActive = true;
        activity.gestureState = 3;
        new Thread(new EndHandRectPollRunnable(activity)).start();
    }
    
    static void startTimer(ActivityCamera activity) {
        activity.timerRunning = true;
        activity.gestureState = 1;
        new Thread(new StartHandRectPollRunnable(activity)).start();
    }
    
    static void startFistDetection(ActivityCamera activity) {
        activity.showGestureTip(0, activity.recording);
        activity.countDownRunning = true;
        activity.gestureState = 4;
        new Thread(new FistClenchEndRunnable(activity)).start();
    }
    
    /**
     * Starts at most one detection thread. resetRecordingState sets thread to null and
     * stopRequested to true, which allows the next call here to start a new thread.
     */
    static void startGestureThread(ActivityCamera activity) {
        if (activity.thread == null) {
            activity.gestureState = 0;
            activity.stopRequested = false;
            activity.thread = new Thread(new GestureDetectRunnable(activity));
            activity.thread.start();
        }
    }
    
    /**
     * Stops gesture work and hides the tip at once (-1 is clamped to 0). It then adds up every
     * frame duration so the end runnable fires as the help animation finishes; ten 100 ms frames
     * give 1000 ms. An earlier pending end runnable is removed first so only one fires.
     */
    static void showGestureHelp(ActivityCamera activity) {
        activity.resetRecordingState();
        activity.scheduleGestureTipHide(-1);
        activity.gestureHelpButton.removeCallbacks(activity.helpAnimationEndRunnable);
        // total length of the help animation
        int duration = 0;
        for (int i = 0; i < activity.gestureHelpAnimation.getNumberOfFrames(); i++) {
            duration += activity.gestureHelpAnimation.getDuration(i);
        }
        activity.gestureHelpAnimation.start();
        activity.gestureHelpButton.postDelayed(activity.helpAnimationEndRunnable, duration);
        // Shown at y = statusBarHeight, so the popup starts just below the status bar.
        activity.gestureHelpPopup.showAtLocation(activity.gestureHelpButton, Gravity.NO_GRAVITY, 0, activity.statusBarHeight);
    }
    
    /**
     * Always returns true.
     */
    static boolean markGestureHelpSeen(ActivityCamera activity) {
        activity.gestureHelpSeen = true;
        return true;
    }
    
    /**
     * Runs only while previewing. It disables the record and local buttons, builds an output path
     * and starts camcorderView recording. On failure it hands off to the system capture intent and
     * returns early, so the button re-enable and location tracking are skipped.
     */
    static void startRecording(ActivityCamera activity) {
        if (activity.previewing) {
            activity.cameraHandler.post(new StartAnimationRunnable(activity));
            // Below API 14 the shake sensor is stopped before anything else; on newer versions it
            // is stopped only after recording starts.
            if (Youku.sdkVersion < 14) {
                activity.stopSensorListener();
            }
            activity.tipsImage.setVisibility(View.INVISIBLE);
            activity.recordButton.setEnabled(false);
            activity.localVideoButton.setEnabled(false);
            boolean pathReady;
            if (!activity.previewing) {
                pathReady = false;
            } else {
                // Files go under youku/paike on external storage, named by
                // CommonUtil.currentFileTimestamp with an .mp4 ending. The folder is created when it is
                // missing.
                activity.outputPath = Environment.getExternalStorageDirectory() + "/youku/paike/" + CommonUtil.currentFileTimestamp()
                        + ".mp4";
                File dir = new File(Environment.getExternalStorageDirectory() + "/youku/paike/");
                if (!dir.exists() || !dir.isDirectory()) {
                    dir.mkdirs();
                }
                pathReady = true;
            }
            if (pathReady) {
                // recordStartTime uses wall-clock time, while the chronometer base uses
                // elapsedRealtime, which is the clock Chronometer counts from.
                activity.recordStartTime = System.currentTimeMillis();
                activity.chronometer.setBase(SystemClock.elapsedRealtime());
                activity.chronometer.setTextColor(Color.WHITE);
                activity.chronometer.start();
                // Below API 14 the flash, filter and zoom controls are hidden for the whole
                // recording.
                if (Youku.sdkVersion < 14) {
                    activity.flashButton.setVisibility(View.INVISIBLE);
                    activity.filterFootLayout.setVisibility(View.INVISIBLE);
                    activity.filterFootButton.setVisibility(View.INVISIBLE);
                    activity.filterFootName.setVisibility(View.INVISIBLE);
                    activity.filterScrollView.setVisibility(View.INVISIBLE);
                    activity.seekbarLayout.setVisibility(View.INVISIBLE);
                }
                activity.switchCameraIcon.setVisibility(View.INVISIBLE);
                activity.chronometer.setVisibility(View.VISIBLE);
                activity.chronometer.startAnimation(activity.fadeInAnimation);
                activity.lastRecordTime = 0;
                // prepareRecord must come before startRecord. An exception from either deletes the
                // partial file through fallbackToSystemCapture.
                try {
                    activity.camcorderView.prepareRecord(activity.outputPath);
                    activity.camcorderView.startRecord();
                    activity.recording = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.fallbackToSystemCapture();
                    return;
                }
                activity.stopSensorListener();
                activity.recording = true;
                StatsTracker.getInstance();
                if (activity.selectedFilterButton != null) {
                    String filterTag = "" + activity.selectedFilterButton.getTag();
                }
                StatsTracker.trackRecordStart(activity);
            } else {
                activity.fallbackToSystemCapture();
            }
            // The record button stays disabled until EnableButtonRunnable runs one second
            // later.
            activity.recordButton.postDelayed(new EnableButtonRunnable(activity), 1000);
            // Location tracking starts with each recording, so a new LocationProvider replaces the
            // static one.
            activity.startLocationTracking();
        }
    }
    
    static void openVideoEditForNew(ActivityCamera activity) {
        activity.startVideoEdit(true);
    }
    
    /**
     * Resets the controls for a freshly opened camera. It sets the zoom bar range from
     * cameraController, builds one filter view per known zoom label, selects the view with key
     * "0", then slides the strip out and shows the filter foot instead. Flash, switch and zoom
     * controls are shown or hidden from the camera's abilities.
     */
    static void initFilterPanel(ActivityCamera activity) {
        activity.filterViews = null;
        activity.flashLayout.setVisibility(View.VISIBLE);
        activity.switchLayout.setVisibility(View.VISIBLE);
        activity.filterContainer.removeAllViews();
        activity.filterFootButton.setImageResource(R.drawable.btn_filter_foot);
        activity.filterFootName.setText(R.string.filter_none);
        activity.zoomSeekBar.setProgress(0);
        activity.zoomSeekBar.setEnabled(true);
        // The seek bar range equals the camera's zoom range, so progress and zoom units match one
        // to one after this call.
        activity.zoomSeekBar.setMax(activity.cameraController.getMaxZoom());
        activity.chronometer.stop();
        activity.chronometer.setVisibility(View.INVISIBLE);
        activity.recordButton.setImageDrawable(activity.rotateCameraIcon);
        activity.recordButton.setClickable(true);
        activity.localVideoButton.setEnabled(true);
        // Cleared before the loop refills it, so keys from a previous camera do not remain.
        activity.filterKeys.clear();
        if (Youku.sdkVersion < 14) {
            if (!activity.frontCamera && activity.hasFlash) {
                activity.flashButton.setVisibility(View.VISIBLE);
            }
            activity.filterScrollView.setVisibility(View.VISIBLE);
        }
        // For the front camera, or without flash hardware, the flash button is hidden on every API
        // level, overriding the pre-14 branch above.
        if (!activity.hasFlash || activity.frontCamera) {
            activity.flashButton.setVisibility(View.INVISIBLE);
        }
        if (activity.frontCameraId >= 0) {
            activity.switchCameraIcon.setVisibility(View.VISIBLE);
        }
        // Without zoom labels the whole filter UI is removed from layout (GONE) instead of just
        // hidden.
        if (activity.cameraController.getZoomLabels() != null) {
            activity.filterFootButton.setVisibility(View.VISIBLE);
            activity.filterFootName.setVisibility(View.INVISIBLE);
            activity.filterFootLayout.setVisibility(View.VISIBLE);
            int index = 0;
            // Labels with no FilterEffect are skipped and do not advance index, so index always
            // matches the position in filterViews used by the RIGHT_OF rule.
            for (String key : (List<String>) activity.cameraController.getZoomLabels()) {
                FilterEffect effect = (FilterEffect) activity.filterEffects.get(key);
                if (effect != null) {
                    String name = effect == null ? key : effect.getName();
                    View view = LayoutInflater.from(activity).inflate(R.layout.item_filter, null);
                    // Ids start at 100 so each view can be found by the next one's RIGHT_OF rule.
                    view.setId(index + 100);
                    TextView nameView = (TextView) view.findViewById(R.id.filterName);
                    nameView.setText(name);
                    ImageButton button = (ImageButton) view.findViewById(R.id.filterIcon);
                    button.setBackgroundResource(effect == null ? R.drawable.filter_effect_original
                            : effect.getIconRes());
                    button.setTag(key);
                    button.setOnClickListener(new FilterClickListener(activity));
                    button.setOnTouchListener(new TouchDismissListener(activity));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // The first view is pinned to the left with the full side margin; each later
                    // one sits right of the one before with half margins. A 17dp margin of 34 px
                    // gives 34 px on the far left and 17 px between views.
                    if (activity.filterViews == null) {
                        activity.filterViews = new ArrayList();
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        params.setMargins(filterSideMargin, filterTopMargin, filterSideMargin / 2, 0);
                    } else {
                        params.setMargins(filterSideMargin / 2, filterTopMargin, filterSideMargin / 2, 0);
                        params.addRule(RelativeLayout.RIGHT_OF, ((View) activity.filterViews.get(index - 1)).getId());
                    }
                    view.setLayoutParams(params);
                    activity.filterViews.add(view);
                    activity.filterContainer.addView(view);
                    // Key "0" becomes the default selection, enlarged and marked selected in the
                    // animation loop below.
                    if (key.toLowerCase().equals("0")) {
                        activity.selectedFilterView = view;
                        activity.selectedFilterButton = button;
                        activity.selectedFilterName = nameView;
                    }
                    activity.filterKeys.add(key);
                    index++;
                }
            }
            // The last view gets 3dp of right padding so the strip does not end flush against its
            // edge.
            if (activity.filterViews != null) {
                ((View) activity.filterViews.get(activity.filterViews.size() - 1)).setPadding(0, 0, CommonUtil.dpToPx(3f), 0);
            }
            // The strip slides out and is hidden; only the filter foot stays, rotated to the
            // current angle.
            activity.filterScrollView.startAnimation(activity.pushLeftOutAnimation);
            activity.filterScrollView.setVisibility(View.INVISIBLE);
            activity.rotateAnimation = activity.createRotateAnimation(activity.fromAngle, activity.toAngle);
            activity.filterFootLayout.startAnimation(activity.rotateAnimation);
            if (activity.filterViews != null) {
                for (View view : (List<View>) activity.filterViews) {
                    activity.rotateAnimation = activity.createCenterRotateAnimation(activity.fromAngle, activity.toAngle);
                    if (activity.selectedFilterView != null && activity.selectedFilterView == view) {
                        view.startAnimation(activity.createAnimationSet(activity.rotateAnimation, activity.createScaleAnimation(1.1f, 1.1f)));
                        activity.selectedFilterButton.setSelected(true);
                        activity.selectedFilterName.setSelected(true);
                        continue;
                    }
                    view.startAnimation(activity.rotateAnimation);
                }
            }
        } else {
            activity.filterScrollView.setVisibility(View.GONE);
            activity.filterFootLayout.setVisibility(View.GONE);
            activity.filterFootButton.setVisibility(View.GONE);
            activity.filterFootName.setVisibility(View.GONE);
        }
        // The zoom bar appears only when zoom is supported with a maximum above zero and
        // Youku.manufacturerIndex is not 5.
        if (activity.cameraController.isZoomSupported() && activity.cameraController.getMaxZoom() > 0 && Youku.manufacturerIndex != 5) {
            activity.seekbarLayout.setVisibility(View.VISIBLE);
            activity.seekbarLayout.startAnimation(activity.fadeInAnimation);
        } else {
            activity.seekbarLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Applies the saved filter only the first time it is called. It clicks the strip view tagged
     * with the saved key, which sends the change through the normal click listener. It returns
     * true for any saved key other than empty or "none", even when no view carries that tag.
     */
    static boolean restoreFilterEffect(ActivityCamera activity) {
        boolean restored = false;
        if (!activity.filterConfigApplied) {
            activity.filterConfigApplied = true;
            if (!TextUtils.isEmpty(activity.filterEffectConfig) && !activity.filterEffectConfig.equals("none")) {
                View view = activity.filterContainer.findViewWithTag(activity.filterEffectConfig);
                if (view != null) {
                    view.performClick();
                }
                restored = true;
            }
        }
        return restored;
    }
    
    /**
     * Unlike restoreFilterEffect it has no once-only flag and uses the live filterEffect, so it
     * can run after every panel rebuild.
     */
    static void reapplyFilterEffect(ActivityCamera activity) {
        if (!TextUtils.isEmpty(activity.filterEffect) && !activity.filterEffect.equals("none")) {
            View view = activity.filterContainer.findViewWithTag(activity.filterEffect);
            if (view != null) {
                view.performClick();
            }
        }
    }
    
    /**
     * Runs once. It turns the saved flash on by clicking flashLayout, so FlashToggleClickListener
     * does the work. It is skipped for the front camera, without flash hardware, or when the
     * layout is missing.
     */
    static void restoreFlashLight(ActivityCamera activity) {
        if (!activity.flashConfigApplied) {
            activity.flashConfigApplied = true;
            if (!activity.frontCamera && activity.flashLightConfig && activity.hasFlash && activity.flashLayout != null) {
                activity.flashLayout.performClick();
            }
        }
    }
    
    /**
     * Runs once. It accepts a saved fraction in (0, 1] and scales it separately for the seek bar
     * and the camera. With 0.5, a seek-bar max of 30 and a camera max of 60, progress becomes 15
     * and zoom 30; both casts truncate.
     */
    static void restoreZoomScale(ActivityCamera activity) {
        if (!activity.zoomConfigApplied) {
            activity.zoomConfigApplied = true;
            if (activity.camera != null) {
                Parameters parameters = activity.camera.getParameters();
                if (parameters.isZoomSupported() && activity.zoomScaleConfig > 0f && activity.zoomScaleConfig <= 1f) {
                    int progress = (int) (activity.zoomScaleConfig * activity.zoomSeekBar.getMax());
                    int zoom = (int) (activity.zoomScaleConfig * parameters.getMaxZoom());
                    activity.zoomSeekBar.setProgress(progress);
                    parameters.setZoom(zoom);
                    activity.camera.setParameters(parameters);
                }
            }
        }
    }
    
    /**
     * tipsShown is static, so the tip shows at most once per process, not once per screen.
     * TipsHideRunnable is started on its own thread after the tip is shown.
     */
    static void showTipsOnce(ActivityCamera activity) {
        if (!tipsShown && activity.cameraState != 3) {
            tipsShown = true;
            activity.tipsImage.setVisibility(View.VISIBLE);
            new Thread(new TipsHideRunnable(activity)).start();
        }
    }
    
    /**
     * Each created animation is shared by the views started with it: localLayout with
     * returnLayout, then the flash, switch and two gesture layouts together. The record button
     * turns only below API 16, and filter views only while the filter foot is visible.
     */
    static void rotateControls(ActivityCamera activity) {
        activity.rotateAnimation = activity.createRotateAnimation(activity.fromAngle, activity.toAngle);
        activity.localLayout.startAnimation(activity.rotateAnimation);
        activity.returnLayout.startAnimation(activity.rotateAnimation);
        activity.rotateAnimation = activity.createRotateAnimation(activity.fromAngle, activity.toAngle);
        activity.flashLayout.startAnimation(activity.rotateAnimation);
        activity.switchLayout.startAnimation(activity.rotateAnimation);
        activity.gestureHelpLayout.startAnimation(activity.rotateAnimation);
        activity.gestureSwitchLayout.startAnimation(activity.rotateAnimation);
        activity.rotateAnimation = activity.createRotateAnimation(activity.fromAngle, activity.toAngle);
        activity.gestureTipLayout.startAnimation(activity.rotateAnimation);
        activity.rotateAnimation = activity.createRotateAnimation(activity.fromAngle, activity.toAngle);
        activity.countDownLayout.startAnimation(activity.rotateAnimation);
        if (Youku.sdkVersion < 16) {
            activity.rotateAnimation = activity.createRotateAnimation(activity.fromAngle, activity.toAngle);
            activity.recordButton.startAnimation(activity.rotateAnimation);
        }
        if (activity.filterFootLayout.getVisibility() == View.VISIBLE) {
            activity.rotateAnimation = activity.createRotateAnimation(activity.fromAngle, activity.toAngle);
            activity.filterFootLayout.startAnimation(activity.rotateAnimation);
            if (activity.filterViews != null) {
                for (View view : (List<View>) activity.filterViews) {
                    activity.rotateAnimation = activity.createCenterRotateAnimation(activity.fromAngle, activity.toAngle);
                    if (activity.selectedFilterView != null && activity.selectedFilterView == view) {
                        view.startAnimation(activity.createAnimationSet(activity.rotateAnimation, activity.createScaleAnimation(1.1f, 1.1f)));
                        activity.selectedFilterButton.setSelected(true);
                        activity.selectedFilterName.setSelected(true);
                        continue;
                    }
                    view.startAnimation(activity.rotateAnimation);
                }
            }
        }
        activity.rotateAnimation = activity.createRotateAnimation(activity.fromAngle, activity.toAngle);
        activity.zoomOutButton.startAnimation(activity.rotateAnimation);
        activity.zoomInButton.startAnimation(activity.rotateAnimation);
    }
    
    /**
     * Always returns false.
     */
    static boolean hideFirstTip(ActivityCamera activity) {
        activity.showFirstTip = false;
        return false;
    }
    
    /**
     * Builds a focusable popup covering the screen below the status bar, with a translucent
     * background. Touches go to DismissWindowOnTouchListener, and showing it is deferred through a
     * post on gestureHelpButton.
     */
    static void showGestureGuidePopup(ActivityCamera activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.gesture_guide, null);
        PopupWindow window = new PopupWindow(activity);
        window.setWidth(LayoutParams.MATCH_PARENT);
        window.setHeight(activity.screenHeight - activity.statusBarHeight);
        window.setBackgroundDrawable(activity.getResources().getDrawable(R.color.translucent_background));
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setTouchInterceptor(new DismissWindowOnTouchListener(activity, window));
        window.setOnDismissListener(new EmptyDismissListener(activity));
        window.setContentView(view);
        activity.gestureHelpButton.post(new ShowPopupRunnable(activity, window));
    }
    
    /**
     * Always returns true.
     */
    static boolean markGestureGuideSeen(ActivityCamera activity) {
        activity.gestureGuideSeen = true;
        return true;
    }
    
    /**
     * Resizes the surface to the preview's aspect ratio with the landscape preview turned to
     * portrait. A 320x240 preview on a 480x800 surface gives fitHeight 480*320/240 = 640, which
     * fits, so 480x640 centred vertically. On 480x600, 640 does not fit, so the width becomes
     * 600*240/320 = 450 and 450x600 is centred horizontally.
     */
    static void adjustSurfaceSize(ActivityCamera activity) {
        Camera.Size previewSize = activity.camera.getParameters().getPreviewSize();
        int height = previewSize.height;
        int width = previewSize.width;
        int fitHeight = activity.surfaceWidth * width / height;
        int fitWidth = activity.surfaceHeight * height / width;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.surfaceView.getLayoutParams();
        if (fitHeight <= activity.surfaceHeight) {
            layoutParams.width = activity.surfaceWidth;
            layoutParams.height = fitHeight;
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            activity.surfaceView.setLayoutParams(layoutParams);
            String resultMsg = "adjustSurfaceSize after surface h/w = " + layoutParams.height + "/" + layoutParams.width;
        } else {
            layoutParams.width = fitWidth;
            layoutParams.height = activity.surfaceHeight;
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            activity.surfaceView.setLayoutParams(layoutParams);
            String resultMsg = "adjustSurfaceSize after surface h/w = " + layoutParams.height + "/" + layoutParams.width;
        }
    }
    
    /**
     * Always returns true.
     */
    static boolean markSurfaceReady(ActivityCamera activity) {
        activity.surfaceReady = true;
        return true;
    }
    
    /**
     * A front request opens frontCameraId; otherwise Camera.open() gives the first back-facing
     * camera. Failure shows a tip and returns null, which startPreview checks for.
     */
    private Camera openCamera() {
        Camera camera = null;
        try {
            if (frontCamera) {
                camera = Camera.open(frontCameraId);
            } else {
                camera = Camera.open();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Youku.showTips(getString(R.string.camera_no_open));
        }
        return camera;
    }
    
    /**
     * The open camera, or null after releaseCamera. switchCamera releases it without nulling, and
     * startPreview then replaces it.
     */
    Camera camera;
    /**
     * Rebuilt by each startPreview for the camera just opened, so the zoom and focus limits match
     * the current lens.
     */
    CameraCapabilities cameraController;
    
    /**
     * Opens the camera selected by frontCamera, configures preview size, rate, format, focus and
     * callbacks, and starts the preview on surfaceHolder. It ends by sending AUTO_FOCUS_FINISHED
     * on success or CAMERA_ERROR on failure. Calls made while previewing or already opening return
     * at once.
     */
    final void startPreview() {
        if (previewing || openingCamera) {
            return;
        }
        openingCamera = true;
        
        camera = openCamera();
        if (camera == null) {
            openingCamera = false;
            return;
        }
        
        cameraController = new CameraCapabilities(camera, this, frontCamera);
        
        try {
            Parameters parameters = camera.getParameters();
            
            // Fixed 320x240 at 15 fps; adjustSurfaceSize later reads this size back to set the
            // surface's aspect ratio.
            parameters.setPreviewSize(320, 240);
            parameters.setPreviewFrameRate(15);
            
            zoomStep = parameters.getMaxZoom() / 15;
            if (zoomStep <= 0) {
                zoomStep = 1;
            }
            
            // With continuous video focus the shake sensor is not needed and is stopped.
            // Otherwise, for the back camera, an accelerometer listener is registered, but only
            // when none is registered yet, so repeated previews don't add a second one.
            if (cameraController.isContinuousVideoSupported()) {
                stopSensorListener();
                parameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if (!frontCamera && sensorManager != null && accelSensor == null && shakeListener == null) {
                accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                shakeListener = new ShakeSensorListener(this);
                if (accelSensor != null && shakeListener != null) {
                    sensorStartTime = System.currentTimeMillis();
                    sensorManager.registerListener(shakeListener, accelSensor,
                            SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
            
            camera.setPreviewCallback(new PreviewFrameCallback(this));
            camera.setErrorCallback(new CameraErrorCallback(this));
            parameters.setPreviewFormat(ImageFormat.RGB_565);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(surfaceHolder);
            
            // camcorderView is told 1 for the front camera and 0 for the back.
            int previewMode = frontCamera ? 1 : 0;
            camcorderView.setPreviewMode(previewMode);
            camcorderView.requestStop();
            
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            openingCamera = false;
            
            try {
                Thread.currentThread().sleep(1000);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            
            cameraHandler.sendEmptyMessage(CAMERA_ERROR);
            return;
        }
        
        // recording is cleared because a camera that was just opened is never recording.
        previewing = true;
        openingCamera = false;
        recording = false;
        
        cameraHandler.sendEmptyMessage(AUTO_FOCUS_FINISHED);
    }
    
    /**
     * Returns true only when a recording was running and releaseRecord succeeded; the camera is
     * released as well. If releaseRecord throws, it hands off to the system capture intent and
     * returns false. surfaceDestroyed uses the result to decide whether to open the editor.
     */
    final boolean stopRecording() {
        boolean stoped = false;
        if (recording) {
            cameraHandler.post(new ShowAnimationRunnable(this));
            chronometer.stop();
            
            try {
                camcorderView.releaseRecord();
                recording = false;
                
                releaseCamera();
                
                stoped = true;
            } catch (Exception e) {
                e.printStackTrace();
                fallbackToSystemCapture();
            }
            
        }
        
        return stoped;
    }
    
    /**
     * lock() takes the camera back after recording; a failure there is ignored so that stop and
     * release are still tried. The preview callback is cleared before stopPreview, and camera is
     * nulled only if release succeeds.
     */
    private void releaseCamera() {
        if (camera == null) {
            return;
        }
        
        try {
            camera.lock();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    
    /**
     * Moves the selection one filter forwards or backwards. On the galaxyNexus back camera it acts
     * only while the zoom bar is enabled. With keys [0,1,2,3] and "1" selected, next picks "2",
     * while prev on "0" does nothing. The matching strip button is clicked and the strip is
     * scrolled to 15 px left of it.
     */
    static void switchFilter(ActivityCamera activity, boolean next) {
        if (activity.selectedFilterButton != null && (!activity.galaxyNexus || activity.frontCamera || activity.zoomSeekBar == null || activity.zoomSeekBar.isEnabled())) {
            String currentKey = (String) activity.selectedFilterButton.getTag();
            int current = activity.filterKeys.indexOf(currentKey);
            int target;
            if (next) {
                target = current + 1;
            } else {
                target = current - 1;
            }
            if (target >= 0 && target < activity.filterKeys.size() && current != target) {
                String targetKey = (String) activity.filterKeys.get(target);
                Iterator iterator = activity.filterViews.iterator();
                View view;
                ImageButton button;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    view = (View) iterator.next();
                    button = (ImageButton) view.findViewById(R.id.filterIcon);
                } while (!button.getTag().toString().equals(targetKey));
                button.performClick();
                activity.filterScrollView.scrollTo(view.getLeft() - 15, view.getScrollY());
            }
        }
    }
    
    /**
     * Marks the camera as failed so onResume finishes this screen, releases the camera and deletes
     * the partial output. It then starts the system video capture with EXTRA_VIDEO_QUALITY 1, the
     * high-quality setting, and its result returns through onActivityResult.
     */
    final void fallbackToSystemCapture() {
        Youku.showToastById(R.string.camera_failure);
        
        cameraFailed = true;
        
        chronometer.stop();
        chronometer.setVisibility(View.INVISIBLE);
        releaseCamera();
        
        CommonUtil.deleteRecursively(new File(outputPath));
        
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, requestCodeCapture);
    }
    
    /**
     * Ignored while the camera is opening. During a recording it asks through a dialog whose yes
     * button goes to ExitAfterDeleteListener. Otherwise it returns to TabMain, unless the screen
     * was opened with a tag or from aeroplane mode, finishes and stops location tracking.
     */
    final void exitCamera() {
        if (openingCamera) {
            return;
        }
        if (recording) {
            new AlertDialog.Builder(this)
            .setTitle(getString(R.string.camera_cancel))
            .setIcon(android.R.drawable.ic_dialog_info)
            .setMessage(getString(R.string.camera_cancel_info))
            .setPositiveButton(R.string.yes, new ExitAfterDeleteListener(this))
            .setNegativeButton(R.string.no, new DismissDialogListener(this))
            .setCancelable(true).create().show();
        } else {
            paused = true;
            if (tag == null && !isFromAeroplane) {
                startActivity(new Intent(this, TabMain.class));
                overridePendingTransition(R.anim.none, R.anim.shrink_from_top);
            }
            finish();
            
            if (locationHelper != null) {
                locationHelper.stop();
            }
        }
    }
    
    /**
     * Creates a new LocationProvider each time and stores it in the static field, where exitCamera
     * and onResume can stop it.
     */
    final void startLocationTracking() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationHelper = new LocationProvider(locationManager, this);
        locationHelper.start();
    }
    
    /**
     * Adds zoomStep, capped at the camera maximum, and moves the seek bar to match. From zoom 0
     * with step 2, a maximum of 30 and a bar max of 100, the level becomes 2 and the progress
     * 2/30*100 = 6. Smooth zoom is used only when both continuous video focus and smooth zoom are
     * supported. Errors are logged.
     */
    final void zoomIn() {
        if (camera != null) {
            try {
                Parameters parameters = camera.getParameters();
                if (parameters.getZoom() < cameraController.getMaxZoom()) {
                    int zoomLevel = parameters.getZoom() + zoomStep;
                    
                    if (zoomLevel > cameraController.getMaxZoom()) {
                        zoomLevel = cameraController.getMaxZoom();
                    }
                    
                    int zoomProgress = (int) ((float) zoomLevel / cameraController.getMaxZoom() * zoomSeekBar.getMax());
                    if (zoomProgress < 0) {
                        zoomProgress = 0;
                    }
                    if (zoomProgress > zoomSeekBar.getMax()) {
                        zoomProgress = zoomSeekBar.getMax();
                    }
                    zoomSeekBar.setProgress(zoomProgress);
                    if (cameraController.isContinuousVideoSupported() && cameraController.isSmoothZoomSupported()) {
                        camera.startSmoothZoom(zoomLevel);
                    } else {
                        parameters.setZoom(zoomLevel);
                        camera.setParameters(parameters);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Mirror of zoomIn: it subtracts zoomStep, stops at 0 and does nothing when the zoom is
     * already 0.
     */
    final void zoomOut() {
        if (camera != null) {
            try {
                Parameters parameters = camera.getParameters();
                if (parameters.getZoom() > 0) {
                    int zoomLevel = parameters.getZoom() - zoomStep;
                    
                    if (zoomLevel < 0) {
                        zoomLevel = 0;
                    }
                    
                    int zoomProgress = (int) ((float) zoomLevel / cameraController.getMaxZoom() * zoomSeekBar.getMax());
                    if (zoomProgress < 0) {
                        zoomProgress = 0;
                    }
                    if (zoomProgress > zoomSeekBar.getMax()) {
                        zoomProgress = zoomSeekBar.getMax();
                    }
                    zoomSeekBar.setProgress(zoomProgress);
                    if (cameraController.isContinuousVideoSupported() && cameraController.isSmoothZoomSupported()) {
                        camera.startSmoothZoom(zoomLevel);
                    } else {
                        parameters.setZoom(zoomLevel);
                        camera.setParameters(parameters);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Stops and releases the current camera and reopens it through startPreview, which opens
     * whatever frontCamera selects; this method does not change that flag. previewing is cleared
     * first so startPreview's guard passes. The selected-filter references are dropped.
     */
    static void switchCamera(ActivityCamera activity) {
        if (activity.camera != null && activity.previewing) {
            StatsTracker.getInstance();
            StatsTracker.trackSwitchCamera(activity);
            EventLogger.getInstance();
            EventLogger.logSwitchCamera(activity);
            activity.filterFootLayout.setVisibility(View.INVISIBLE);
            activity.filterScrollView.setVisibility(View.VISIBLE);
            activity.selectedFilterView = null;
            activity.selectedFilterButton = null;
            activity.selectedFilterName = null;
            activity.previewing = false;
            activity.camera.setPreviewCallback(null);
            activity.camera.stopPreview();
            activity.camera.release();
            activity.startPreview();
            // Taps on the switch do nothing until EnableClickRunnable runs one second later.
            activity.switchLayout.setClickable(false);
            activity.switchLayout.postDelayed(new EnableClickRunnable(activity), 1000);
        }
    }
    
//----------------------------------------------gesture related--------------------------------------------------//
    
    Button gestureSwitchButton;
    Button gestureHelpButton;
    View countDownLayout;
    TextView countDownText;
    View gestureTipLayout;
    ImageView gestureTipContent;
    TextView gestureTipText;
    ImageView gestureTipAnim;
    private AnimationDrawable gestureTipAnimation;
    private Typeface gestureFont;
    ImageView gestureBox;
    RelativeLayout gestureSwitchLayout;
    RelativeLayout gestureHelpLayout;
    PopupWindow gestureHelpPopup;
    ImageView gestureHelpImage;
    AnimationDrawable gestureHelpAnimation;
    boolean gestureMode;
    /**
     * Read and written across threads, hence volatile; resetRecordingState clears it.
     */
    volatile boolean gestureHandled;
    
    /**
     * Tip states for showGestureTip. GESTURE_NONE is also the idle value that every reset writes
     * to gestureState.
     */
    final static int GESTURE_NONE = 0;
    final static int GESTURE_HANDLED = 1;
    final static int GESTURE_CANCEL = 2;
    /**
     * Current gesture phase shared with the worker threads: 0 idle, and 1 to 4 as set by
     * startTimer, startGestureDetection, startPending and startFistDetection.
     */
    volatile int gestureState;
    
    /**
     * Set by markStartPoint and markEndPoint. startVideoEdit adds the start_point and end_point
     * extras only when they are set.
     */
    boolean hasStartPoint;
    boolean hasEndPoint;
    boolean showGestureGuide;
    int screenHeight;
    int statusBarHeight;
    
    /**
     * These running flags are volatile because the detection threads read them while the UI thread
     * resets them.
     */
    volatile boolean countDownRunning;
    boolean countDownStopped;
    int countDownSeconds = 3;
    volatile boolean timerRunning;
    volatile boolean gestureRunning; 
    volatile boolean gesturePending; 
    volatile boolean pendingActive;
    /**
     * Read from preferences when the instance is built; onCreate sets showGestureGuide only when
     * both flags are true.
     */
    boolean gestureHelpSeen = AppPrefs.getBooleanPref("flag_visit_gesture_help");
    boolean gestureGuideSeen = AppPrefs.getBooleanPref("flag_visit_gesture_guide");
    /**
     * Posted by showGestureHelp to run when the help animation's frames have all played.
     */
    Runnable helpAnimationEndRunnable = new StopDetectAndDismissRunnable(this);
    
    /**
     * Cancels any pending hide, shows the tip and starts its animation. state picks the detecting,
     * success or failure cartoon and text, and isEndPoint picks the end or start wording. Any
     * other state leaves the previous content as it was.
     */
    public final void showGestureTip(int state, boolean isEndPoint) {
        gestureTipLayout.removeCallbacks(hideGestureViewsRunnable);
        gestureTipLayout.setVisibility(View.VISIBLE);
        gestureTipContent.setVisibility(View.VISIBLE);
        gestureTipText.setVisibility(View.VISIBLE);
        gestureTipAnimation.start();
        switch (state) {
        case GESTURE_NONE:
            gestureTipAnim.setVisibility(View.VISIBLE);
            gestureTipContent.setBackgroundResource(R.drawable.gesture_detect_cartoon_during);
            if (isEndPoint) {
                gestureTipText.setText(R.string.gesture_tip_detect_during_end);
            } else {
                gestureTipText.setText(R.string.gesture_tip_detect_during_start);
            }
            
            break;
        case GESTURE_HANDLED:
            gestureTipAnim.setVisibility(View.INVISIBLE);
            gestureTipContent.setBackgroundResource(R.drawable.gesture_detect_cartoon_success);
            if (isEndPoint) {
                gestureTipText.setText(R.string.gesture_tip_detect_success_end);
            } else {
                gestureTipText.setText(R.string.gesture_tip_detect_success_start);
            }
            break;
        case GESTURE_CANCEL:
            gestureTipAnim.setVisibility(View.INVISIBLE);
            gestureTipContent.setBackgroundResource(R.drawable.gesture_detect_cartoon_failure);
            if (isEndPoint) {
                gestureTipText.setText(R.string.gesture_tip_detect_failure_end);
            } else {
                gestureTipText.setText(R.string.gesture_tip_detect_failure_start);
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * A single shared instance, so removeCallbacks in showGestureTip cancels exactly what
     * scheduleGestureTipHide posted.
     */
    Runnable hideGestureViewsRunnable = new HideGestureViewsRunnable(this);
    
    /**
     * Set true by resetRecordingState and false by startGestureThread; volatile so the detection
     * thread sees the change.
     */
    volatile boolean stopRequested = false;
    /**
     * A negative delay is clamped to 0, so -1 hides the tip on the next pass of the UI loop.
     */
    public final void scheduleGestureTipHide(long delay) {
        if (delay < 0) {
            delay = 0;
        }
        gestureTipLayout.postDelayed(hideGestureViewsRunnable, delay);
    }
    
    final void resetPendingState() {
        pendingActive = false;
        gestureState = GESTURE_NONE;
    }
    
    /**
     * Also stops fistTimer when one exists.
     */
    final void resetCountDownState() {
        countDownRunning = false;
        gestureState = GESTURE_NONE;
        if (fistTimer != null) {
            fistTimer.stop();
        }
    }
    
    /**
     * Does nothing unless a gesture thread exists. It signals the thread to stop and drops the
     * frame buffer and thread reference so startGestureThread can start a new one. It then clears
     * the queued points and frames, stops the countdown, hides the gesture box, resets
     * RenderEngine and runs the four state resets, each of which writes gestureState 0.
     */
    final void resetRecordingState() {
        if (thread != null) {
            stopRequested = true;
            frameReady = false;
            frameBuffer = null;
            thread = null;
            
            gesturePoints.clear();
            gestureFrames.clear();
            gesturePending = false;
            gestureHandled = false;
            
            countDownStopped = true;
            
            countDownText.clearAnimation();
            hideGestureBox();
            RenderEngine.resetGlobalVar();
            RenderEngine.releaseStmapAsRotate();
            
            resetTimerState();
            resetGestureState();
            resetPendingState();
            resetCountDownState();
        }
    }
    
    /**
     * Also stops gestureTimer when one exists.
     */
    final void resetGestureState() {
        gestureRunning = false;
        gestureState = GESTURE_NONE;
        if (gestureTimer != null) {
            gestureTimer.stop();
        }
    }
    
    final void resetTimerState() {
        timerRunning = false;
        gestureState = GESTURE_NONE;
    }
    
    final void hideGestureBox() {
        gestureBox.clearAnimation();
        gestureBox.setVisibility(View.INVISIBLE);
    }
    
    static boolean markStartPoint(ActivityCamera activity) {
        activity.hasStartPoint = true;
        return true;
    }
    
    static boolean markEndPoint(ActivityCamera activity) {
        activity.hasEndPoint = true;
        return true;
    }
    
    /**
     * Back on key-up exits. Until cameraController exists, every other key is reported as handled
     * without reaching super. The camera key on key-up clicks record. Volume keys zoom on
     * key-down, and their key-up events are consumed too; all other keys go to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean handled = true;

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            this.exitCamera();
        } else {

            if (cameraController != null) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_CAMERA && event.getAction() == KeyEvent.ACTION_UP) {
                    recordButton.performClick();
                } else {
                    int action = event.getAction();
                    switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        if (action == KeyEvent.ACTION_DOWN && cameraController.isZoomSupported() && cameraController.getMaxZoom() > 0) {
                            this.zoomIn();
                        }
                        break;
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        if (action == KeyEvent.ACTION_DOWN && cameraController.isZoomSupported() && cameraController.getMaxZoom() > 0) {
                            this.zoomOut();
                        }
                        break;
                    default:
                        handled = super.dispatchKeyEvent(event);
                        break;
                    }
                }
            }
        }

        return handled;
    }

    /**
     * The capture request code always clears paused, even for a cancelled capture. A good result
     * is turned into a file path, checked and opened in the editor as a non-new video. A bad path
     * shows a tip and reopens the local video picker through localVideoButton.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String msg = "ActivityCamera::onActivityResult->" + data + ">>" + resultCode;

        if (requestCode == requestCodeCapture) {
            paused = false;
        }

        if (requestCode == requestCodeCapture && data != null && resultCode == Activity.RESULT_OK) {

            if (data.getScheme().equals("file")) {
                outputPath = data.getDataString().substring(7);
            } else {
                Cursor cursor = this.managedQuery(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex < 0 || !cursor.moveToFirst()) {
                    Youku.showTips(getString(R.string.camera_file_no_found));
                    this.localVideoButton.performClick();
                    return;
                }
                outputPath = cursor.getString(columnIndex);
            }

            // Case-insensitive: "clip.MP4" and "clip.3gp" pass, while "clip.avi" is rejected.
            if (!outputPath.toLowerCase().endsWith("mp4") && !outputPath.toLowerCase().endsWith("3gp")) {
                Youku.showTips(getString(R.string.camera_file_type_error));
                this.localVideoButton.performClick();
                return;
            }

            File file = new File(outputPath);
            if (!file.exists()) {
                Youku.showTips(getString(R.string.camera_file_no_found));
                this.localVideoButton.performClick();
                return;
            }

            this.startLocationTracking();
            this.startVideoEdit(false);
        }
    }

    // camera settings kept between instances of this screen
    private static ThreadLocal savedState = new BundleThreadLocal();
    /**
     * Static, so showTipsOnce shows its tip once per process.
     */
    static boolean tipsShown = false;

    /**
     * Pixel values computed once when the class loads.
     */
    final static int filterSideMargin = CommonUtil.dpToPx(17f);
    final static int filterTopMargin = CommonUtil.dpToPx(2f);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep-screen-on is set before super.onCreate, so it applies from the first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);

        this.tag = getIntent().getStringExtra("tag");
        this.isFromAeroplane = getIntent().getBooleanExtra("isFromAeroplane", false);
        
        if (gestureGuideSeen && gestureHelpSeen) {
            showGestureGuide = true;
        }

        screenHeight = CommonUtil.getScreenHeight(ActivityCamera.this);
        statusBarHeight = CommonUtil.getStatusBarHeight(ActivityCamera.this);
        // The gesture help popup is built once here and reused by showGestureHelp.
        LayoutInflater lInflater = LayoutInflater.from(this);
        View lView = lInflater.inflate(R.layout.gesture_help, null);
        gestureHelpImage = (ImageView) lView.findViewById(R.id.imgGestureHelpAnim);
        gestureHelpAnimation = (AnimationDrawable) gestureHelpImage.getBackground();
        gestureHelpPopup = new PopupWindow(this);
        gestureHelpPopup.setWidth(LayoutParams.MATCH_PARENT);
        gestureHelpPopup.setHeight(screenHeight - statusBarHeight);
        gestureHelpPopup.setBackgroundDrawable(getResources().getDrawable(R.color.translucent_background));
        gestureHelpPopup.setFocusable(true);
        gestureHelpPopup.setTouchable(true);
        gestureHelpPopup.setOutsideTouchable(true);
        gestureHelpPopup.setTouchInterceptor(new DismissPopupOnTouchListener(this));
        gestureHelpPopup.setOnDismissListener(new PopupDismissListener(this));
        gestureHelpPopup.setContentView(lView);

        gestureBox = (ImageView) findViewById(R.id.imgGestureBox);
        gestureSwitchLayout = (RelativeLayout) findViewById(R.id.layoutGestureSwitch);
        gestureHelpLayout = (RelativeLayout) findViewById(R.id.layoutGestureHelp);
        gestureSwitchButton = (Button) findViewById(R.id.btnGestureSwitch);
        gestureHelpButton = (Button) findViewById(R.id.btnGestureHelp);
        countDownLayout = (View) findViewById(R.id.layoutCountDown);
        countDownText = (TextView) findViewById(R.id.txCountDown);
        gestureTipLayout = (View) findViewById(R.id.layoutGestureTip);
        gestureTipContent = (ImageView) findViewById(R.id.imgGestureContent);
        gestureTipText = (TextView) findViewById(R.id.txGestureContent);
        gestureTipAnim = (ImageView) findViewById(R.id.imgGestureAnim);
        gestureFont = Typeface.createFromAsset(getAssets(), "fonts/gesture_font.ttf");
        if (gestureFont != null) {
            gestureTipText.setTypeface(gestureFont);
        }
        gestureTipAnimation = (AnimationDrawable) gestureTipAnim.getBackground();
        gestureSwitchButton.setOnClickListener(new RecordToggleClickListener(this));
        gestureHelpButton.setOnClickListener(new ShowGestureHelpClickListener(this));
        
        returnLayout = (RelativeLayout) this.findViewById(R.id.layoutReturn);
        exitButton = (ImageButton) this.findViewById(R.id.exit);
        exitButton.setOnClickListener(new CancelShootListener(this));
        
        // A location helper left running by an earlier instance is stopped first.
        if (ActivityCamera.locationHelper != null) {
            if (ActivityCamera.locationHelper.isRunning()) {
                ActivityCamera.locationHelper.stop();
            }
        }

        PackageManager packageManager = getPackageManager();
        boolean hasCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (!hasCamera) {
            Youku.showTips(getString(R.string.camera_not_support));
            this.finish();
            return;
        }

        if (!CommonUtil.currentFileTimestampOk()) {
            Youku.showTips(getString(R.string.camera_not_sdcard));
            this.finish();
            return;
        }

        // Index 1 of getStorageSpace, taken as bytes, must be at least 100 MB: 80 MB ends the
        // screen, while 150 MB passes.
        long sdCardAvailable = CommonUtil.getStorageSpace()[1];
        if (sdCardAvailable / 1024 / 1024 < 100) {
            Youku.showTips(getString(R.string.upload_no_sdcard));
            this.finish();
            return;
        }

        // Looks for a front camera only where the multi-camera API exists (Gingerbread and later);
        // if there are several, the last front-facing index wins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                CameraInfo cameraInfo = new CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                    frontCameraId = i;
                }
            }
        }

        flashButton = (ImageButton) this.findViewById(R.id.flashLamp);
        switchCameraIcon = (ImageView) this.findViewById(R.id.switchCamera);
        localVideoButton = (ImageButton) this.findViewById(R.id.localVideo);
        recordButton = (ImageView) this.findViewById(R.id.record);
        chronometer = (Chronometer) this.findViewById(R.id.chronometer);
        this.surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView);        
        camcorderView = (CamcorderView) this.findViewById(R.id.camcorderView);
        camcorderHandler = camcorderView.getHandler();
        
        bodyLayout = (RelativeLayout) this.findViewById(R.id.layoutBody);
        // MeasureRunnable is posted so that it runs after the first layout pass.
        bodyLayout.post(new MeasureRunnable(this));
        
        autofocusImage = (ImageView) this.findViewById(R.id.autofocuing);
        tipsImage = (ImageView) this.findViewById(R.id.tips);
        localLayout = (RelativeLayout) this.findViewById(R.id.layoutLocal);
        switchLayout = (RelativeLayout) this.findViewById(R.id.layoutSwitch);
        flashLayout = (RelativeLayout) this.findViewById(R.id.layoutFlash);
        
        filterFootLayout = (RelativeLayout) findViewById(R.id.layoutFilterFoot);
        
        seekbarLayout = (LinearLayout) this.findViewById(R.id.layoutSeekbar);
        zoomSeekBar = (SeekBar) this.findViewById(R.id.seekbar);
        filterScrollView = (ObservableHorizontalScrollView) this.findViewById(R.id.horizontalScrollView);
        filterFootButton = (ImageButton) this.findViewById(R.id.filterFoot);
        filterFootName = (TextView) this.findViewById(R.id.filterFootName);
        filterContainer = (RelativeLayout) this.findViewById(R.id.filterContainer);
        
        zoomOutButton = (ImageButton) seekbarLayout.findViewById(R.id.btn_decrease);
        zoomInButton = (ImageButton) seekbarLayout.findViewById(R.id.btn_increase);

        filterScrollView.setHorizontalScrollBarEnabled(false);
        filterScrollView.setVerticalScrollBarEnabled(false);

        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.addCallback(this);
        // Push buffers are needed on older devices for a camera preview surface.
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.surfaceHolder.setKeepScreenOn(true);

        // Record stays unclickable until initFilterPanel makes it clickable after the camera is
        // ready.
        recordButton.setClickable(false);

        pushRightInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
        pushLeftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
        fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        
        rotateCameraIcon = (AnimationDrawable) getResources().getDrawable(R.anim.rotate_camera_icon);
        rotateCameraIconReverse = (AnimationDrawable) getResources().getDrawable(R.anim.rotate_camera_icon_reverse);
        repeatRecordIcon = (AnimationDrawable) getResources().getDrawable(R.anim.repeat_record);

        // Keys "0" to "6", "8" and "9"; initFilterPanel builds strip views only for zoom labels
        // found in this map.
        filterEffects = new HashMap();
        filterEffects.put("0", new FilterEffect("0", this.getString(R.string.filter_effect_original), R.drawable.filter_effect_original));
        filterEffects.put("1", new FilterEffect("1", this.getString(R.string.filter_effect_twilight), R.drawable.filter_effect_twilight));
        filterEffects.put("2", new FilterEffect("2", this.getString(R.string.filter_effect_emboss), R.drawable.filter_effect_emboss));
        filterEffects.put("3", new FilterEffect("3", this.getString(R.string.filter_effect_grayscale), R.drawable.filter_effect_grayscale));
        filterEffects.put("4", new FilterEffect("4", this.getString(R.string.filter_effect_vignette), R.drawable.filter_effect_vignette));
        filterEffects.put("5", new FilterEffect("5", this.getString(R.string.filter_effect_sketch), R.drawable.filter_effect_sketch));
        filterEffects.put("6", new FilterEffect("6", this.getString(R.string.filter_effect_bulge), R.drawable.filter_effect_bulge));
        filterEffects.put("8", new FilterEffect("8", this.getString(R.string.filter_effect_smoothtoon), R.drawable.filter_effect_smoothtoon));
        filterEffects.put("9", new FilterEffect("9", this.getString(R.string.filter_effect_face_recognition), R.drawable.filter_effect_face_recognition));
        
        this.hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        if (!this.hasFlash) {
            this.flashButton.setVisibility(View.INVISIBLE);
        }

        // Set only when manufacturerIndex is 4 and the lower-cased model equals "galaxy+nexus";
        // switchFilter checks it.
        galaxyNexus = Youku.manufacturerIndex == 4 && Youku.deviceModel.toLowerCase().equals("galaxy+nexus");

        zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekBarListener(this));
        flashLayout.setOnClickListener(new FlashToggleClickListener(this));
        
        // Without a front camera the switch gets no listener and its icon is hidden.
        if (frontCameraId >= 0) {
            switchLayout.setOnClickListener(new CameraModeToggleListener(this));
        } else {
            switchCameraIcon.setVisibility(View.INVISIBLE);
        }

        localVideoButton.setOnClickListener(new OpenLocalVideoClickListener(this));
        recordButton.setOnClickListener(new RecordButtonClickListener(this));
        chronometer.setOnChronometerTickListener(new ChronometerTickListener(this));
        camcorderView.setOnTouchListener(new CameraTouchListener(this));
        filterFootButton.setOnClickListener(new PanelToggleListener(this));

        filterScrollView.setScrollListener(new PanelVisibilityListener(this));

        // Saved settings from an earlier instance. The flash, filter and zoom values are applied
        // once each by the restore helpers, and the front-camera value only here.
        Bundle savedBundle = (Bundle) savedState.get();
        if (savedBundle != null) {
            frontCameraConfig = savedBundle.getBoolean("config_front_camera");
            flashLightConfig = savedBundle.getBoolean("config_flash_light");
            filterEffectConfig = savedBundle.getString("config_filter_effect");
            zoomScaleConfig = savedBundle.getFloat("config_zoom_scale", 0f);
            gestureModeConfig = savedBundle.getBoolean("config_gesture_mode");
        }

        // The saved front-camera choice is kept only when this device has a front camera.
        if (frontCameraConfig && frontCameraId >= 0) {
            frontCamera = true;
        }

        // Watches for the screen turning off; the receiver is unregistered in onDestroy.
        cameraReleaseReceiver = new CameraReleaseReceiver(this);
        registerReceiver(cameraReleaseReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }
    
    /**
     * The help button is visible only in gesture mode and while not recording.
     */
    final void setGestureMode(boolean on) {
        gestureMode = on;
        if (gestureMode) {
            gestureSwitchButton.setText(R.string.gesture_gesture_mode);
            if (!recording) {
                gestureHelpButton.setVisibility(View.VISIBLE);
            } else {
                gestureHelpButton.setVisibility(View.INVISIBLE);
            }
        } else {
            gestureSwitchButton.setText(R.string.gesture_normal_mode);
            gestureHelpButton.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * The single gesture detection thread, or null when none is running.
     */
    Thread thread = null;
    /**
     * volatile covers only the list references, not the lists' contents.
     */
    volatile List gesturePoints = new ArrayList();
    volatile List gestureFrames = new ArrayList();
    /**
     * frameReady and frameBuffer hand preview data to the detection thread; resetRecordingState
     * clears both.
     */
    volatile boolean frameReady;
    byte[] frameBuffer;

    CountdownTimer fistTimer;
    CountdownTimer gestureTimer;
    
    SoundPlayer soundPlayer = new SoundPlayer();

    /**
     * Writes the current camera, flash, filter and zoom fraction into savedState for the next
     * instance. The gesture-mode entry stores gestureModeConfig as it was loaded, not the live
     * gestureMode. The zoom fraction is 0 when the seek bar was never bound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
     
        stopSensorListener();
        
        if (cameraReleaseReceiver != null) {
            unregisterReceiver(cameraReleaseReceiver);
        }

        Bundle savedBundle = (Bundle) savedState.get();
        float zoomProgress = (this.zoomSeekBar != null) ? (float) this.zoomSeekBar.getProgress() / this.zoomSeekBar.getMax() : 0;

        savedBundle.putBoolean("config_front_camera", frontCamera);
        savedBundle.putBoolean("config_flash_light", flashOn);
        savedBundle.putString("config_filter_effect", filterEffect);
        savedBundle.putFloat("config_zoom_scale", zoomProgress);
        savedBundle.putBoolean("config_gesture_mode", gestureModeConfig);
        savedState.set(savedBundle);
        soundPlayer.release();
    }


    /**
     * Stops orientation and sensor updates and marks the screen paused; the camera itself is
     * released in surfaceDestroyed.
     */
    @Override
    protected void onPause() {
    
        super.onPause();
        
        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }
        stopSensorListener();
        paused = true;
    }


    @Override
    protected void onResume() {
       
        super.onResume();

        paused = false;
        
        // After a failed recording handed off to system capture, returning here finishes this
        // screen and goes back to TabMain.
        if (cameraFailed) {
            this.finish();
            if (ActivityCamera.locationHelper != null) {
                ActivityCamera.locationHelper.stop();
            }
            startActivity(new Intent(this, TabMain.class));
            overridePendingTransition(R.anim.none, R.anim.shrink_from_top);
            return;
        }
        
        if (!previewing) {
            this.camcorderView.setBackgroundResource(R.drawable.camera_bg);
        }

        // Flash is marked off on every resume; DelayedRefreshTask then runs on its own thread.
        flashOn = false;
        new Thread(new DelayedRefreshTask(this)).start();
        // The orientation listener is created once and re-enabled on each resume when the device
        // can report orientation.
        if (orientationListener == null) {
            orientationListener = new DeviceOrientationListener(this, this);
        }
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Only records that the surface exists; the camera is opened through startPreview elsewhere.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    /**
     * Ends gesture mode and any detection first. If a recording was stopped cleanly, its file goes
     * to the editor as a new video; otherwise the camera is just released. Both flags are cleared
     * last.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        setGestureMode(false);
        resetRecordingState();
        scheduleGestureTipHide(-1);

        if (this.stopRecording()) {
            this.startVideoEdit(true);
        } else {
            this.releaseCamera();
        }

        previewing = false;
        this.surfaceReady = false;
    }

    /**
     * Loaded from savedState in onCreate. flashLightConfig, filterEffectConfig and zoomScaleConfig
     * are used once by restoreFlashLight, restoreFilterEffect and restoreZoomScale.
     */
    boolean flashLightConfig;
    String filterEffectConfig;
    float zoomScaleConfig;
    private boolean frontCameraConfig;
    boolean gestureModeConfig;
}
