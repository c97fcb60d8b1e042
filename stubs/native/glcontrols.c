/*
 * Stand-in for the renderer library "glcontrols" (com.youku.paike.renderengine.RenderEngine),
 * which can't be had: the render object, its modes and the recorder. Nothing is drawn; while a
 * recording runs, every preview frame handed to nativeRender and every audio chunk handed to
 * nativeAudioFrame is written, as it is, into the mdat box of the output file. Stopping writes the
 * moov/mvhd header, whose duration is the longer of the frames at the recording's frame rate and
 * the audio as the recorder's 44.1 kHz stereo 16-bit PCM (so VideoCliper.getDuration reads it).
 * Failures (no output path, output not writable) are posted to RenderEngine.postEventFromNative
 * with the muxer's error codes and thrown as IllegalStateException. Detection is in opencv_java.c;
 * omx, intlc, imf and svml hold no RenderEngine functions. Built by the Maven build with gcc into
 * target/native/libglcontrols.so.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MUXER_ERROR_LACKOFOUTFILE 1
#define MUXER_ERROR_OPENOUTFILE 3
#define AUDIO_BYTES_PER_SECOND (44100 * 2 * 2)

/* One render object per surface. */
typedef struct {
    long frames;
    int lastTexture;
} RenderObj;

static jclass engineClass;
static jmethodID postEvent;
static jobject engineRef;

static int mode, modeWidth, modeHeight, degree;

/* Frames, audio and stop come from different threads. */
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static struct {
    char path[4096];
    int height, width, bitrate, fps, rotate;
    FILE *out;
    long mdatAt;
    long long frames, audioBytes;
    int recording, paused;
} rec;

static void put_be(unsigned char *p, int n, unsigned long long v) {
    int i;
    for (i = n - 1; i >= 0; i--) {
        p[i] = (unsigned char) (v & 0xff);
        v >>= 8;
    }
}

static void post(JNIEnv *env, int msg, int arg1) {
    if (engineClass != NULL && postEvent != NULL && engineRef != NULL) {
        (*env)->CallStaticVoidMethod(env, engineClass, postEvent, engineRef, msg, arg1, 0, NULL);
    }
}

static void fail(JNIEnv *env, int msg, const char *text) {
    jclass ex;
    post(env, msg, 0);
    if ((*env)->ExceptionCheck(env)) {
        return;
    }
    ex = (*env)->FindClass(env, "java/lang/IllegalStateException");
    if (ex != NULL) {
        (*env)->ThrowNew(env, ex, text);
    }
}

static void write_bytes(JNIEnv *env, jbyteArray data) {
    jsize length;
    jbyte *bytes;
    if (data == NULL || rec.out == NULL || !rec.recording || rec.paused) {
        return;
    }
    length = (*env)->GetArrayLength(env, data);
    bytes = (*env)->GetByteArrayElements(env, data, NULL);
    if (bytes != NULL) {
        fwrite(bytes, 1, (size_t) length, rec.out);
        (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    }
}

JNIEXPORT void JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativeInit(JNIEnv *env, jclass cls) {
    engineClass = (jclass) (*env)->NewGlobalRef(env, cls);
    postEvent = (*env)->GetStaticMethodID(env, cls, "postEventFromNative",
            "(Ljava/lang/Object;IIILjava/lang/Object;)V");
    memset(&rec, 0, sizeof(rec));
}

JNIEXPORT void JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativeSetup(JNIEnv *env, jclass cls, jobject weakThis) {
    if (engineRef != NULL) {
        (*env)->DeleteGlobalRef(env, engineRef);
    }
    engineRef = weakThis != NULL ? (*env)->NewGlobalRef(env, weakThis) : NULL;
}

JNIEXPORT jlong JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativeCreateObj(JNIEnv *env, jclass cls, jobject surface) {
    RenderObj *obj = (RenderObj *) calloc(1, sizeof(RenderObj));
    return (jlong) (intptr_t) obj;
}

JNIEXPORT void JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativeDestroyObj(JNIEnv *env, jclass cls, jlong objPtr) {
    if (objPtr != 0) {
        free((RenderObj *) (intptr_t) objPtr);
    }
}

JNIEXPORT void JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativeSetMode(JNIEnv *env, jclass cls, jint newMode, jint width, jint height) {
    mode = newMode;
    modeWidth = width;
    modeHeight = height;
}

JNIEXPORT void JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativeSetDegree(JNIEnv *env, jclass cls, jint newDegree) {
    degree = newDegree;
}

JNIEXPORT void JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativeRender(JNIEnv *env, jclass cls, jlong objPtr, jint textureId, jbyteArray previewData, jfloatArray previewTransform) {
    RenderObj *obj = (RenderObj *) (intptr_t) objPtr;
    if (obj == NULL || previewData == NULL) {
        return;
    }
    obj->frames++;
    obj->lastTexture = textureId;
    pthread_mutex_lock(&lock);
    if (rec.out != NULL && rec.recording && !rec.paused) {
        write_bytes(env, previewData);
        rec.frames++;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativeAudioFrame(JNIEnv *env, jclass cls, jlong objPtr, jbyteArray audioData) {
    if (objPtr == 0 || audioData == NULL) {
        return;
    }
    pthread_mutex_lock(&lock);
    if (rec.out != NULL && rec.recording && !rec.paused) {
        write_bytes(env, audioData);
        rec.audioBytes += (*env)->GetArrayLength(env, audioData);
    }
    pthread_mutex_unlock(&lock);
}

/* Arguments in the order CamcorderView.prepareRecord passes them: path, height, width, bitrate, frame rate, rotation. */
JNIEXPORT void JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativeInitRecord(JNIEnv *env, jclass cls, jstring jpath, jint height, jint width, jint bitrate, jint fps, jint rotate) {
    const char *path;
    pthread_mutex_lock(&lock);
    if (rec.out != NULL) {
        fclose(rec.out);
    }
    memset(&rec, 0, sizeof(rec));
    if (jpath != NULL) {
        path = (*env)->GetStringUTFChars(env, jpath, NULL);
        strncpy(rec.path, path, sizeof(rec.path) - 1);
        (*env)->ReleaseStringUTFChars(env, jpath, path);
    }
    rec.height = height;
    rec.width = width;
    rec.bitrate = bitrate;
    rec.fps = fps > 0 ? fps : 30;
    rec.rotate = rotate;
    pthread_mutex_unlock(&lock);
}

/* Opens the output and starts taking frames and audio. */
JNIEXPORT void JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativePrepareRecord(JNIEnv *env, jclass cls) {
    static const unsigned char ftyp[] = {
        0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'
    };
    static const unsigned char mdat[] = { 0, 0, 0, 8, 'm', 'd', 'a', 't' };
    int error = 0;
    pthread_mutex_lock(&lock);
    if (rec.recording) {
        rec.paused = 0;
    } else if (rec.path[0] == 0) {
        error = MUXER_ERROR_LACKOFOUTFILE;
    } else if ((rec.out = fopen(rec.path, "wb")) == NULL) {
        error = MUXER_ERROR_OPENOUTFILE;
    } else {
        fwrite(ftyp, 1, sizeof(ftyp), rec.out);
        rec.mdatAt = ftell(rec.out);
        fwrite(mdat, 1, sizeof(mdat), rec.out);
        rec.frames = 0;
        rec.audioBytes = 0;
        rec.recording = 1;
        rec.paused = 0;
    }
    pthread_mutex_unlock(&lock);
    if (error != 0) {
        fail(env, error, error == MUXER_ERROR_LACKOFOUTFILE ? "no output file" : rec.path);
    }
}

JNIEXPORT void JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativePauseRecord(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    if (rec.recording) {
        rec.paused = 1;
    }
    pthread_mutex_unlock(&lock);
}

/* Closes the mdat box and writes moov/mvhd (version 0, timescale 1000). */
JNIEXPORT void JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativeStopRecord(JNIEnv *env, jclass cls) {
    unsigned char size[4];
    unsigned char moov[8 + 108];
    long end;
    long long videoMs, audioMs, ms;
    pthread_mutex_lock(&lock);
    if (rec.out == NULL) {
        pthread_mutex_unlock(&lock);
        return;
    }
    end = ftell(rec.out);
    put_be(size, 4, (unsigned long long) (end - rec.mdatAt));
    fseek(rec.out, rec.mdatAt, SEEK_SET);
    fwrite(size, 1, 4, rec.out);
    fseek(rec.out, end, SEEK_SET);

    videoMs = rec.frames * 1000 / rec.fps;
    audioMs = rec.audioBytes * 1000 / AUDIO_BYTES_PER_SECOND;
    ms = videoMs > audioMs ? videoMs : audioMs;
    memset(moov, 0, sizeof(moov));
    put_be(moov, 4, sizeof(moov));
    memcpy(moov + 4, "moov", 4);
    put_be(moov + 8, 4, 108);
    memcpy(moov + 12, "mvhd", 4);
    put_be(moov + 16 + 12, 4, 1000);                 /* timescale */
    put_be(moov + 16 + 16, 4, (unsigned long long) ms); /* duration */
    put_be(moov + 16 + 20, 4, 0x00010000);           /* rate 1.0 */
    put_be(moov + 16 + 24, 2, 0x0100);               /* volume 1.0 */
    put_be(moov + 16 + 36, 4, 0x00010000);           /* unity matrix */
    put_be(moov + 16 + 52, 4, 0x00010000);
    put_be(moov + 16 + 68, 4, 0x40000000);
    put_be(moov + 16 + 96, 4, 2);                    /* next track id */
    fwrite(moov, 1, sizeof(moov), rec.out);
    fclose(rec.out);
    rec.out = NULL;
    rec.recording = 0;
    rec.paused = 0;
    pthread_mutex_unlock(&lock);
}
