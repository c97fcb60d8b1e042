/*
 * Stand-in for the audio/video mixing library "mediaMixer" (com.youku.paike.jni.MediaMixer),
 * which can't be had. mix writes the output file from its inputs: the video file's bytes, written
 * only when the audio file can be read too, reporting progress 100 through onProgressChange.
 * Built by the Maven build with gcc into target/native/libmediaMixer.so.
 */
#include <jni.h>
#include <stdio.h>

static int readable(JNIEnv *env, jstring jpath) {
    const char *path;
    FILE *f;
    if (jpath == NULL) {
        return 0;
    }
    path = (*env)->GetStringUTFChars(env, jpath, NULL);
    f = fopen(path, "rb");
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    if (f == NULL) {
        return 0;
    }
    fclose(f);
    return 1;
}

JNIEXPORT void JNICALL Java_com_youku_paike_jni_MediaMixer_nativeSetup(JNIEnv *env, jobject thiz, jobject weakThis) {
    /* Nothing to hold: mix reports back to the object it is called on. */
}

/* 0 when the output was written; -1 an input can't be read, -2 the output can't be written. */
JNIEXPORT jint JNICALL Java_com_youku_paike_jni_MediaMixer_mix(JNIEnv *env, jobject thiz, jstring jaudio, jstring jvideo, jfloat level, jstring jout) {
    const char *video, *out;
    FILE *in, *dst;
    char buf[8192];
    size_t n;
    int result = 0;
    jclass cls;
    jmethodID progress;
    if (!readable(env, jaudio) || !readable(env, jvideo) || jout == NULL) {
        return -1;
    }
    video = (*env)->GetStringUTFChars(env, jvideo, NULL);
    in = fopen(video, "rb");
    (*env)->ReleaseStringUTFChars(env, jvideo, video);
    out = (*env)->GetStringUTFChars(env, jout, NULL);
    dst = fopen(out, "wb");
    (*env)->ReleaseStringUTFChars(env, jout, out);
    if (in == NULL || dst == NULL) {
        result = -2;
    } else {
        while ((n = fread(buf, 1, sizeof buf, in)) > 0) {
            if (fwrite(buf, 1, n, dst) != n) {
                result = -2;
                break;
            }
        }
    }
    if (in != NULL) {
        fclose(in);
    }
    if (dst != NULL) {
        fclose(dst);
    }
    if (result == 0) {
        cls = (*env)->GetObjectClass(env, thiz);
        progress = (*env)->GetMethodID(env, cls, "onProgressChange", "(Lcom/youku/paike/jni/MediaMixer;I)V");
        if (progress != NULL) {
            (*env)->CallVoidMethod(env, thiz, progress, thiz, 100);
        }
    }
    return result;
}
