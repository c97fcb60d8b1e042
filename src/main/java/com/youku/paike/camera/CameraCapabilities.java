/*
 * Reads a camera's parameters once, when constructed, and picks a target video size, bitrate,
 * frame rate and quality level from the screen density, the saved quality mode and device checks.
 * Low- and medium-density screens switch the saved mode to low quality before the targets are
 * read, so they always get the low settings. It then picks the landscape preview size nearest the
 * target. With a null camera nothing is read, and every getter returns false, zero or null.
 */
package com.youku.paike.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import com.youku.paike.Youku;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.x86.R;

import java.util.ArrayList;
import java.util.List;

public final class CameraCapabilities {

    private Camera camera;
    private Activity activity;
    private boolean frontFacing;

    private List previewFormats;
    private List sceneModes;
    private List focusModes;
    private List zoomLabels;
    private List flashModes;
    private List previewSizes;
    private List previewFrameRates;
    private List previewFpsRanges;

    private int quality;

    private int targetWidth = 0;
    private int targetHeight = 0;
    private int targetBitrate = 0;
    private int targetFps = 0;

    private int maxFocusAreas;
    private int maxMeteringAreas;

    private boolean zoomSupported = false;
    private boolean smoothZoomSupported = false;
    private boolean continuousVideoSupported = false;

    private int maxZoom;

    /**
     * Index into previewSizes of the nearest landscape size, or -1 when none was found.
     */
    private int bestSizeIndex = -1;
    private int selectedIndex = -1;

    /**
     * The activity must be non-null whenever cam is non-null, because it is used to read the
     * display metrics.
     */
    public CameraCapabilities(Camera cam, Activity activ, boolean front) {


        if (cam != null) {
            camera = cam;
            activity = activ;
            frontFacing = front;

            // Read params
            readParameters();

            // 获取屏幕像素密度资料
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            final int density = dm.densityDpi;

            // 低密度屏幕强制使用低质量
            String deviceDpi;
            // Example: an mdpi screen calls forceLowQuality, the saved mode becomes 1, and the
            // checks below then choose 352x288 at 1024000 bps and a 320x240 target.
            if(density <= DisplayMetrics.DENSITY_LOW) {
                forceLowQuality();
                deviceDpi = "ldpi";
            } else if(density <= DisplayMetrics.DENSITY_MEDIUM) {
                forceLowQuality();
                deviceDpi = "mdpi";
            } else if(density <= DisplayMetrics.DENSITY_HIGH) {
                deviceDpi = "hdpi";
            } else {
                deviceDpi = "xhdpi";
            }

            // Force low quality for this model
            if(Youku.manufacturerIndex == 1 && Youku.deviceModel.toLowerCase().equals("gt-i9003")) {
                forceLowQuality();
            }

            // 根据质量调整视频质量
            if(AppPrefs.getQualityModeState() == 1) {
                quality = 0;
                targetWidth = 352;
                targetHeight = 288;
                targetBitrate = 1024000;
            } else {
                quality = 2;
                targetWidth = 720;
                targetHeight = 480;
                targetBitrate = 1433600;
            }

            // On xhdpi only quality = 2 lasts, because the width and height are replaced by the
            // next block.
            if(deviceDpi.equals("xhdpi")) {
                targetWidth = 1280;
                targetHeight = 720;
                quality = 2;
            }

            // These are the final targets used to choose a preview size: 320x240 in mode 1, and
            // 640x480 otherwise.
            if(AppPrefs.getQualityModeState() == 1) {
                targetWidth = 320;
                targetHeight = 240;
            } else {
                targetWidth = 640;
                targetHeight = 480;
            }

            targetFps = 15;

            // 选取最佳的预览大小
            choosePreviewSize();

            // 机型特定设置
            if(Youku.manufacturerIndex == 2 && Youku.deviceModel.toLowerCase().equals("mb526")) {
                targetWidth = 640;
                targetHeight = 480;
            }

            if(Youku.manufacturerIndex == 2 && Youku.deviceModel.toLowerCase().equals("me722")) {
                if(AppPrefs.getQualityModeState() == 2) {
                    quality = 3;
                }
            }
        }
    }

    /**
     * If getParameters returns null, every capability keeps its default: false, zero or null.
     */
    private void readParameters() {

        // 获取照相机参数
        Camera.Parameters parameters = camera.getParameters();
        if(parameters != null) {

            // Zoom
            zoomSupported = parameters.isZoomSupported();
            smoothZoomSupported = parameters.isSmoothZoomSupported();

            // Preview sizes
            previewSizes = parameters.getSupportedPreviewSizes();

            // Preview frame rate list
            previewFrameRates = parameters.getSupportedPreviewFrameRates();

            // Zoom labels
            zoomLabels = new ArrayList();
            // Always ten labels, "0" to "9", whatever maxZoom is.
            for(int i = 0; i <= 9; i++) {
                zoomLabels.add(i + "");
            }

            // Flash
            flashModes = parameters.getSupportedFlashModes();

            // Auto focus
            focusModes = parameters.getSupportedFocusModes();

            // Zoom
            maxZoom = parameters.getMaxZoom();

            // Try to read preview formats
            try {
                // If this throws, the exception is printed, previewFormats stays null, and reading
                // continues.
                previewFormats = parameters.getSupportedPreviewFormats();
            } catch(Exception e) { e.printStackTrace(); }

            // API 9+ 支持
            if (Youku.sdkVersion >= 9) {

                // 获取支持的预览帧速率的范围
                // Read preview fps range list
                previewFpsRanges = parameters.getSupportedPreviewFpsRange();

                // Continuous auto focus support
                if(focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    continuousVideoSupported = true;
                }
            }

            // Get max focus area
            if(Youku.sdkVersion >= 14) {
                maxFocusAreas = parameters.getMaxNumFocusAreas();
                maxMeteringAreas = parameters.getMaxNumMeteringAreas();
            }

            // Scene mode
            sceneModes = new ArrayList();
            sceneModes.add(Integer.valueOf(2));
            sceneModes.add(Integer.valueOf(0));
            sceneModes.add(Integer.valueOf(1));
            sceneModes.add(Integer.valueOf(3));
        }
    }

    /**
     * It writes the preference and shows the toast only when the mode is not already 1, so calling
     * it again does not show a second toast.
     */
    private static void forceLowQuality() {
        if(AppPrefs.getQualityModeState() != 1) {
            AppPrefs.setQualityModeState(1);
            Youku.showToastById(R.string.optimize_quality);
        }
    }

    /**
     * Sums the width and height distances to the target for each size and keeps the smallest. A
     * portrait size gets 999999 plus a height distance of 0, which is never below the starting
     * 999999, so it is never picked. Because the comparison is strict, a tie keeps the earlier
     * size. Example with a 640x480 target: 640x480 scores 0, 320x240 scores 560, and 480x640
     * scores 999999, so index 0 wins.
     */
    private Camera.Size choosePreviewSize() {

        Camera.Size selected = null;
        // 999999 is both the marker for a skipped portrait size and the starting minimum.
        int sizeDelta = 999999;
        if(previewSizes != null && !previewSizes.isEmpty()) {

            // 横竖差异
            int[] arrHDiff = new int[previewSizes.size()];
            int[] arrVDiff = new int[previewSizes.size()];

            int idx = 0;
            // 找到最接近视频输出分辨率的尺寸
            for (Object o : previewSizes) {
                Camera.Size size = (Camera.Size)o;

                // Only landscape sizes are measured
                if (size.width >= size.height) {
                    arrHDiff[idx] = Math.abs(size.width - targetWidth);
                    arrVDiff[idx] = Math.abs(size.height - targetHeight);
                } else {
                    arrHDiff[idx] = sizeDelta;
                }

                idx++;
            }

            // 计算最小误差增量
            // Compute min sizeDelta
            for (int i = 0; i < arrHDiff.length; i++) {
                int delta = arrHDiff[i] + arrVDiff[i];
                if(delta < sizeDelta) {
                    bestSizeIndex = i;
                    sizeDelta = delta;
                }
            }

            // Set selected preview size
            if(bestSizeIndex >= 0) selected = (Camera.Size)previewSizes.get(bestSizeIndex);
        }

        return selected;
    }

    public final boolean isZoomSupported() {
        return zoomSupported;
    }

    public final boolean isSmoothZoomSupported() {
        return smoothZoomSupported;
    }

    /**
     * Null when the camera or its parameters were null.
     */
    public final List getZoomLabels() {
        return zoomLabels;
    }

    public final int getMaxZoom() {
        return maxZoom;
    }

    public final int getMaxFocusAreas() {
        return maxFocusAreas;
    }

    public final int getMaxMeteringAreas() {
        return maxMeteringAreas;
    }

    /**
     * Only true on API 9 or later when the camera lists continuous-video focus.
     */
    public final boolean isContinuousVideoSupported() {
        return continuousVideoSupported;
    }
}
