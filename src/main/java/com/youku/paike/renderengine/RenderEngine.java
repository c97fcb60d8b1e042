/*
 * Java face of a native library for camera rendering, recording, and face and gesture detection.
 * The static initializer loads six native libraries and runs nativeInit before any method is
 * usable. An instance owns one native object created from a Surface and feeds it frames and audio
 * until stop destroys it. The gesture, face, record and rotate methods are static and pass no
 * native object pointer. The detect setup methods copy bundled raw resources into app-private
 * directories, hand the file paths to native code, and return false on any exception.
 */
package com.youku.paike.renderengine;

import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;

import com.youku.paike.Youku;
import com.youku.paike.x86.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RenderEngine {
    private Camera.ErrorCallback mErrorCallback;
    /**
     * Handle to the native object from nativeCreateObj; it is 0 before creation and after stop.
     */
    private long mNativeObj = 0;

    static {
        System.loadLibrary("omx");
        System.loadLibrary("intlc");
        System.loadLibrary("imf");
        System.loadLibrary("svml");
        System.loadLibrary("opencv_java");
        System.loadLibrary("glcontrols");

        // nativeInit runs once per class load, after all six libraries are loaded, so the native
        // methods declared below can be resolved.
        nativeInit();
    }

    public RenderEngine(Surface surface) {
        // nativeSetup receives a weak reference so native code can reach this engine without
        // keeping it alive; postEventFromNative expects that same reference back.
        nativeSetup(new WeakReference<>(this));
        // The native object is tied to the given Surface, and its handle is passed to every frame
        // and audio call.
        mNativeObj = nativeCreateObj(surface);
    }

    public static void gestureDetect(byte[] data, int width, int height,
                                  int cameraType0FUil1Small, int previewFull0Rotate90Rotate270, float percentY,
                                  int detectFlag) {
        nativeGestureDetect(data, width, height, cameraType0FUil1Small,
                previewFull0Rotate90Rotate270, percentY, detectFlag);
    }

    public static boolean gestureSign() {
        return nativeGetGestureSign();
    }

    public static List getStableHandRects() {
        float[] rects = nativeGetStableHandRects();
        if ((rects != null) && (rects[0] > -1)) {
            String res = "x86 gesture hand rects = " + rects[0] + " " + rects[1] + " " + rects[2]
                    + " " + rects[3] + " " + rects[4] + " " + rects[5] + " " + rects[6] + " "
                    + rects[7] + " " + rects[8] + " " + rects[9] + " " + rects[10] + " "
                    + rects[11] + " " + rects[12] + " " + rects[13] + " " + rects[14] + " "
                    + rects[15];
        }
        List list = new ArrayList();
        // A null array or a negative first float means no hands, giving an empty list without
        // reading any further slots.
        if ((rects == null) || (rects[0] < 0)) {
            return list;
        }
        // every hand rect takes four floats: x, y, x range, y range
        for (int i = 0; i < rects.length / 4; i++) {
            // A slot whose first float is -1 or lower is skipped, and leftover floats beyond a
            // multiple of four are ignored; 12 floats with slot 1 starting at -1 give two rects,
            // from slots 0 and 2.
            if (rects[(i * 4)] > -1) {
                GestureRect gestureRect = new GestureRect(rects[(i * 4)], rects[(i * 4 + 1)],
                        rects[(i * 4 + 2)], rects[(i * 4 + 3)]);
                list.add(gestureRect);
            }
        }
        // The returned raw List holds only GestureRect objects.
        return list;
    }

    public static boolean initFaceDetect() {
        boolean success = false;
        try {
            // Copies the cascade resource to lbpcascade_frontalface.xml in app-private storage,
            // because native code takes a file path, not a resource.
            InputStream is = Youku.appContext.getResources().openRawResource(
                    R.raw.lbpcascade_frontalface);
            // getDir with mode 0 (private) creates the directory if it is missing.
            File cascadeDir = Youku.appContext.getDir("cas", 0);
            File cascadeFile = new File(cascadeDir, "lbpcascade_frontalface.xml");
            FileOutputStream os = new FileOutputStream(cascadeFile);
            byte[] buffer = new byte[4096];
            int bytesRead;
            // Copies in 4096-byte chunks until read returns -1.
            while ( (bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            is.close();
            os.close();

            // Both streams are closed before the path is handed over, so native code reads a
            // complete file.
            nativeInitOpenCV(cascadeFile.getAbsolutePath());

            cascadeDir.delete();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    public static boolean initGestureDetect() {
        boolean success = false;
        try {
            // Same copy pattern as initFaceDetect, but for two models in separate hand and fist
            // directories.
            InputStream handInputStream = Youku.appContext.getResources().openRawResource(
                    R.raw.hand);
            InputStream fistInputStream = Youku.appContext.getResources().openRawResource(
                    R.raw.fist);
            File handDir = Youku.appContext.getDir("hand", 0);
            File fistDir = Youku.appContext.getDir("fist", 0);
            File handFile = new File(handDir, "hand.xml");
            File fistFile = new File(fistDir, "fist.xml");
            FileOutputStream handOutputStream = new FileOutputStream(handFile);
            FileOutputStream fistOutputStream = new FileOutputStream(fistFile);

            byte[] buffer = new byte[4096];
            int bytesRead;

            // The one buffer is shared by both copies; each write uses only bytesRead bytes, so
            // leftovers from the hand copy never reach fist.xml.
            while ( (bytesRead = handInputStream.read(buffer)) != -1) {
                handOutputStream.write(buffer, 0, bytesRead);
            }

            while ( (bytesRead = fistInputStream.read(buffer)) != -1) {
                fistOutputStream.write(buffer, 0, bytesRead);
            }
            handInputStream.close();
            fistInputStream.close();
            handOutputStream.close();
            fistOutputStream.close();
            // Native code gets both paths in one call, hand first, then fist.
            nativeInitGesture(handFile.getAbsolutePath(), fistFile.getAbsolutePath());

            handDir.delete();
            fistDir.delete();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    public static void initRecord(String rawVideoHead, int size, int previewWidth,
                                  int previewHeight, int previewFormat, int degree) {
        nativeInitRecord(rawVideoHead, size, previewWidth, previewHeight, previewFormat, degree);
    }

    public static void initStmapAsRotate(int size, int previewWidth, float factor, int rotateMode) {
        nativeInitStmapAsRotate(size, previewWidth, factor, rotateMode);
    }

    /**
     * Natives with an objPtr parameter take mNativeObj; the others act without any instance
     * handle.
     */
    private static native void nativeAudioFrame(long objPtr, byte[] audioData);

    private static native long nativeCreateObj(Surface surface);

    private static native void nativeDestroyObj(long objPtr);

    private static native void nativeGestureDetect(byte[] data, int width, int height,
                                                   int cameraType0FUil1Small, int previewFull0Rotate90Rotate270, float percentY,
                                                   int detectFlag);

    private static native boolean nativeGetGestureSign();

    private static native float[] nativeGetStableHandRects();

    private static native void nativeInit();

    private static native void nativeInitGesture(String handFilePath, String fistFilePath);

    private static native void nativeInitOpenCV(String cascadeFilePath);

    private static native void nativeInitRecord(String rawVideoHead, int size, int previewWidth,
                                                int previewHeight, int previewFormat, int degree);

    private static native void nativeInitStmapAsRotate(int size, int previewWidth, float factor,
                                                       int rotateMode);

    private static native void nativePauseRecord();

    private static native void nativePrepareRecord();

    private static native void nativeReleaseStmap();

    private static native void nativeRender(long objPtr, int textureId, byte[] previewData,
                                            float[] previewTransform);

    private static native void nativeResetGlobalVar();

    private static native int[] nativeRotateFrameImage(byte[] previewData, int cameraType0FUil1Small,
                                                       int previewFull0Rotate90Rotate270, float percentY, int detectFlag);

    private static native void nativeSetDegree(int degree);

    private static native void nativeSetMode(int mode, int width, int height);

    private static native void nativeSetup(Object muxerThisRef);

    private static native void nativeStopRecord();

    public static void pauseRecord() {
        nativePauseRecord();
    }

    /**
     * Expects the WeakReference given to nativeSetup; if the engine has been collected it logs a
     * warning and returns, otherwise it only logs the message id.
     */
    private static void postEventFromNative(Object muxerThisRef, int msg, int arg1, int arg2,
                                            Object obj) {
        RenderEngine muxer = (RenderEngine) ((WeakReference) muxerThisRef).get();
        if (muxer == null) {
            Log.w("muxer", "postEventFromNative can't find weak ref");
            return;
        }

        Log.i("muxer", "get notify: " + msg);
    }

    public static void releaseStmapAsRotate() {
        nativeReleaseStmap();
    }

    public static void resetGlobalVar() {
        nativeResetGlobalVar();
    }

    public static void setRenderMode(int openglRenderMode, int width, int height,
                                     int imageScaleFullScreenType) {
        nativeSetMode(openglRenderMode, width, height);
    }

    public static void setRotateDegree(int degree) {
        nativeSetDegree(degree);
    }

    /**
     * Recording is started through nativePrepareRecord.
     */
    public static void startRecord() {
        nativePrepareRecord();
    }

    public static void stopRecord() {
        nativeStopRecord();
    }

    public void audioFrame(byte[] audioData) {
        nativeAudioFrame(this.mNativeObj, audioData);
    }

    public void renderFrame(int textureId, byte[] previewData, float[] previewTransform) {
        nativeRender(this.mNativeObj, textureId, previewData, previewTransform);
    }

    public void setErrorCallback(Camera.ErrorCallback errorCallback) {
        this.mErrorCallback = errorCallback;
    }

    /**
     * After stop the handle is 0, and any later audioFrame or renderFrame call passes 0 to native
     * code.
     */
    public void stop() {
        nativeDestroyObj(this.mNativeObj);
        this.mNativeObj = 0;
    }

    /**
     * Muxer error codes 1 to 10, plus 255 for unknown; the private constructor leaves the class
     * holding only these constants.
     */
    class MsgID {
        private MsgID() {
        }

        public static final int MUXER_ERROR_ALLOCAVFORMATCONTEXT = 2;
        public static final int MUXER_ERROR_ALLOCAVFRAME = 7;
        public static final int MUXER_ERROR_ALLOCAVSTREAM = 4;
        public static final int MUXER_ERROR_FINDENCODER = 5;
        public static final int MUXER_ERROR_INVALIDARGUMENT = 10;
        public static final int MUXER_ERROR_LACKOFOUTFILE = 1;
        public static final int MUXER_ERROR_MALLOC = 8;
        public static final int MUXER_ERROR_OPENCODEC = 6;
        public static final int MUXER_ERROR_OPENOUTFILE = 3;
        public static final int MUXER_ERROR_SWSCONTEXT = 9;
        public static final int MUXER_ERROR_UNKNOWN = 255;
    }
}
