/*
 * Owns a camera preview surface and the audio and RenderEngine recording setup. The constructor
 * picks frame size and bitrate from the quality preference and registers surfaceCallback. The
 * static helpers let callbacks create or release the RenderEngine for a Surface and start or stop
 * a RenderThread. Recording runs prepareRecord, then startRecord, then releaseRecord.
 */
package com.youku.paike.camera;

import android.content.Context;
import android.media.AudioRecord;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.renderengine.RenderEngine;

public class CamcorderView extends SurfaceView {
    private int bitrate;
    private int height;
    private SurfaceHolder holder;
    private AudioRecordThread audioThread;
    private Handler handler;
    private int width;

    private int pendingCount;

    private CamcorderListener frameCallback;

    int cameraOrientation;

    float[] previewData;

    byte[] frameBuffer;

    int bufferSize;
    AudioRecord audioRecord;

    RenderThread detectThread;

    public RenderEngine renderEngine;

    SurfaceHolder.Callback surfaceCallback;

    volatile boolean isReady;
    boolean audioReady;
    volatile boolean detecting;
    volatile boolean recording;
    boolean endRequested;

    public CamcorderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.cameraOrientation = 0;
        this.isReady = false;
        this.detecting = false;
        this.recording = false;
        this.surfaceCallback = new CamcorderSurfaceCallback(this);
        this.handler = new CamcorderHandler(this);
        this.pendingCount = 0;
        this.frameCallback = new CamcorderListenerImpl(this);
        this.initView();
    }

    public CamcorderView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        this.cameraOrientation = 0;
        this.isReady = false;
        this.detecting = false;
        this.recording = false;
        this.surfaceCallback = new CamcorderSurfaceCallback(this);
        this.handler = new CamcorderHandler(this);
        this.pendingCount = 0;
        this.frameCallback = new CamcorderListenerImpl(this);
        this.initView();
    }

    /**
     * Creates and starts a RenderThread only when none is held; detecting is set true before
     * start(), so the new thread sees it from its first read.
     */
    static void startDetectThread(CamcorderView camcorderView) {
        if (camcorderView.detectThread == null) {
            camcorderView.detectThread = new RenderThread(camcorderView);
            camcorderView.detecting = true;
            camcorderView.detectThread.start();
        }
    }

    static void createRenderEngine(CamcorderView camcorderView, Surface surface) {
        if (camcorderView.renderEngine == null) {
            camcorderView.renderEngine = new RenderEngine(surface);
        }
    }

    /**
     * Clears detecting and drops the reference without joining, so a following startDetectThread
     * creates a fresh thread even if the old one is still running.
     */
    static void stopDetectThread(CamcorderView camcorderView) {
        if (camcorderView.detectThread != null) {
            camcorderView.detecting = false;
            camcorderView.detectThread = null;
        }
    }

    /**
     * Stops and nulls the engine, so a second call does nothing and setPreviewMode returns early
     * afterwards.
     */
    static void releaseRenderEngine(CamcorderView camcorderView) {
        if (camcorderView.renderEngine != null) {
            camcorderView.renderEngine.stop();
            camcorderView.renderEngine = null;
        }
    }

    private void initView() {
        // Quality mode 1 gives 352x288 at 1024000 bps; any other value gives 640x480 at 1433600
        // bps.
        if (AppPrefs.getQualityModeState() == 1) {
            width = 352;
            height = 288;
            bitrate = 1024000;
        } else {
            width = 640;
            height = 480;
            bitrate = 1433600;
        }
        RenderEngine.initFaceDetect();
        RenderEngine.initGestureDetect();
        holder = getHolder();
        // Height is passed as the width argument, so the surface is fixed at 288x352 or 480x640
        // (width x height).
        holder.setFixedSize(height, width);
        holder.setFormat(7);
        holder.addCallback(this.surfaceCallback);
    }

    public final void requestStop() {
        if (!this.endRequested) {
            this.endRequested = true;
        }
    }

    public final void setCameraOrientation(int cameraOrientation) {
        this.cameraOrientation = cameraOrientation;
        this.previewData = null;
    }

    public final void prepareRecord(final String path) {
        // The buffer is the minimum size AudioRecord reports for the same 44100 Hz settings passed
        // to the constructor below.
        this.bufferSize = AudioRecord.getMinBufferSize(44100, 12, 2);
        this.audioRecord = new AudioRecord(1, 44100, 12, 2, this.bufferSize);
        this.audioThread = new AudioRecordThread(this);
        // The new audio thread is not started here, and recording is reset so it reads false until
        // startRecord sets it.
        this.recording = false;
        String message = "x86 record path,width,height,bitrate,framerate,rotate = " + path + ",-1,-1,-1,30,0";
        // As with the surface, height goes before width, followed by the framerate 30 and rotate 0
        // listed in message.
        RenderEngine.initRecord(path, height, width, bitrate, 30, 0);
    }

    public final void startRecord() {
        if (this.audioThread != null) {
            // recording is set before start(), so the thread sees true from its start; start() is
            // skipped when the thread is alive, and RenderEngine.startRecord runs even without an
            // audio thread.
            this.recording = true;
            if (!this.audioThread.isAlive()) {
                this.audioThread.start();
            }
        }
        RenderEngine.startRecord();
    }

    public final void releaseRecord() {
        // recording is cleared before the join, and audioThread is nulled first, so a later
        // startRecord finds no thread to start.
        this.recording = false;
        AudioRecordThread thread = this.audioThread;
        this.audioThread = null;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
        try {
            // The recorder is released only after the join; any exception is printed, so
            // pauseRecord and stopRecord still run, in that order.
            if (this.audioRecord != null) {
                this.audioRecord.release();
                this.audioRecord = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        RenderEngine.pauseRecord();
        RenderEngine.stopRecord();
    }

    public final void setPreviewMode(final int n) {
        // Does nothing until the surface callback has created renderEngine, or after
        // releaseRenderEngine; otherwise it applies the mode at 320x240 and 15.
        if (this.renderEngine == null) {
            return;
        }
        String message = "x86 preview width,height,mode,framerate = 320,240," + n + ",15";
        RenderEngine.setRenderMode(320, 240, n, 15);
    }

    /**
     * Overrides View.getHandler, so callers get the CamcorderHandler built in the constructor
     * rather than the handler of the attached window.
     */
    @Override
    public Handler getHandler() {
        return this.handler;
    }
}
