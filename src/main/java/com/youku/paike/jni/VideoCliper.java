/*
 * Provides static native calls that read a media file's duration and clip a begin–end range into a
 * new file, with the library loaded at class initialization.
 */
package com.youku.paike.jni;

/**
 * 视频裁剪 JNI接口
 */
public class VideoCliper {
    native public static int getDuration(String str);

    native public static int clip(String inputpath, String outputpath, int clipbegin, int clipend);

    static {
        System.loadLibrary("videocut");
    }
}
