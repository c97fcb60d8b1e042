/*
 * Stand-in for the detection library "opencv_java" (com.youku.paike.renderengine.RenderEngine),
 * which can't be had. The cascades count as loaded when their files hold OpenCV storage XML.
 * nativeGestureDetect looks at the RGB565 preview frame it is handed for skin-coloured pixels
 * (r > 95, g > 40, b > 20, r > g, r > b, r - min(g, b) > 15) and takes their bounding box: a box
 * with at least 1/200 of the frame that they fill to 85 % or more is a fist (nativeGetGestureSign
 * true); a box they fill less densely (spread fingers) is an open hand, and once the same hand was
 * found in three detections in a row nativeGetStableHandRects returns it, in groups of four floats
 * (x, y, x range, y range as fractions of the frame's width and height, y mirrored for the front
 * camera; -1 when there is none). A frame without such pixels finds nothing. Detection needs the
 * rotation map of nativeInitStmapAsRotate; nativeResetGlobalVar forgets what was found.
 * nativeRotateFrameImage gives the frame as ARGB pixels turned upright (90 degrees clockwise).
 * Built by the Maven build with gcc into target/native/libopencv_java.so.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define RECT_FLOATS 16
#define STABLE_COUNT 3

static int faceLoaded, handLoaded, fistLoaded;
static int mapReady, mapWidth, mapHeight, mapMode;
static float mapFactor;
static int handSeen, fistSeen;
static float hand[4];

static int storage_file(JNIEnv *env, jstring jpath) {
    const char *path;
    char head[512];
    size_t n;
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
    n = fread(head, 1, sizeof(head) - 1, f);
    fclose(f);
    head[n] = 0;
    return strstr(head, "<opencv_storage") != NULL;
}

static void pixel(const unsigned char *p, int *r, int *g, int *b) {
    int v = p[0] | (p[1] << 8);
    *r = ((v >> 11) & 0x1f) << 3;
    *g = ((v >> 5) & 0x3f) << 2;
    *b = (v & 0x1f) << 3;
}

static int skin(const unsigned char *p) {
    int r, g, b, low;
    pixel(p, &r, &g, &b);
    low = g < b ? g : b;
    return r > 95 && g > 40 && b > 20 && r > g && r > b && r - low > 15;
}

JNIEXPORT void JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativeInitOpenCV(JNIEnv *env, jclass cls, jstring cascade) {
    faceLoaded = storage_file(env, cascade);
}

JNIEXPORT void JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativeInitGesture(JNIEnv *env, jclass cls, jstring handPath, jstring fistPath) {
    handLoaded = storage_file(env, handPath);
    fistLoaded = storage_file(env, fistPath);
}

JNIEXPORT void JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativeInitStmapAsRotate(JNIEnv *env, jclass cls, jint size, jint previewWidth, jfloat factor, jint rotateMode) {
    mapWidth = size;
    mapHeight = previewWidth;
    mapFactor = factor;
    mapMode = rotateMode;
    mapReady = size > 0 && previewWidth > 0;
}

JNIEXPORT void JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativeReleaseStmap(JNIEnv *env, jclass cls) {
    mapReady = 0;
}

JNIEXPORT void JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativeResetGlobalVar(JNIEnv *env, jclass cls) {
    handSeen = 0;
    fistSeen = 0;
}

JNIEXPORT void JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativeGestureDetect(JNIEnv *env, jclass cls, jbyteArray data, jint width, jint height, jint cameraType, jint previewRotate, jfloat percentY, jint detectFlag) {
    jbyte *bytes;
    int x, y, count = 0, left = width, top = height, right = -1, bottom = -1;
    long area;
    float box[4];
    if (data == NULL || !mapReady || !handLoaded || !fistLoaded || width <= 0 || height <= 0
            || (*env)->GetArrayLength(env, data) < width * height * 2) {
        handSeen = 0;
        fistSeen = 0;
        return;
    }
    bytes = (*env)->GetByteArrayElements(env, data, NULL);
    for (y = 0; y < height; y++) {
        for (x = 0; x < width; x++) {
            if (skin((const unsigned char *) bytes + (y * width + x) * 2)) {
                count++;
                if (x < left) left = x;
                if (x > right) right = x;
                if (y < top) top = y;
                if (y > bottom) bottom = y;
            }
        }
    }
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    if (count < width * height / 200) {
        handSeen = 0;
        fistSeen = 0;
        return;
    }
    area = (long) (right - left + 1) * (bottom - top + 1);
    if (count * 100L >= area * 85) {
        fistSeen = 1;
        handSeen = 0;
        return;
    }
    fistSeen = 0;
    box[0] = (float) left / width;
    box[1] = detectFlag == 1 ? (float) (height - 1 - bottom) / height : (float) top / height;
    box[2] = (float) (right - left + 1) / width;
    box[3] = (float) (bottom - top + 1) / height;
    /* the same hand: its corner moved by less than a tenth of the frame */
    if (handSeen > 0 && box[0] - hand[0] < 0.1f && hand[0] - box[0] < 0.1f
            && box[1] - hand[1] < 0.1f && hand[1] - box[1] < 0.1f) {
        handSeen++;
    } else {
        handSeen = 1;
    }
    memcpy(hand, box, sizeof(hand));
}

JNIEXPORT jboolean JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativeGetGestureSign(JNIEnv *env, jclass cls) {
    return fistSeen ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jfloatArray JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativeGetStableHandRects(JNIEnv *env, jclass cls) {
    jfloat rects[RECT_FLOATS];
    jfloatArray result;
    int i;
    for (i = 0; i < RECT_FLOATS; i++) {
        rects[i] = -1;
    }
    if (handSeen >= STABLE_COUNT) {
        memcpy(rects, hand, sizeof(hand));
    }
    result = (*env)->NewFloatArray(env, RECT_FLOATS);
    if (result != NULL) {
        (*env)->SetFloatArrayRegion(env, result, 0, RECT_FLOATS, rects);
    }
    return result;
}

JNIEXPORT jintArray JNICALL Java_com_youku_paike_renderengine_RenderEngine_nativeRotateFrameImage(JNIEnv *env, jclass cls, jbyteArray previewData, jint cameraType, jint previewRotate, jfloat percentY, jint detectFlag) {
    jbyte *bytes;
    jint *pixels;
    jintArray result;
    int x, y, r, g, b, w = mapWidth, h = mapHeight, n;
    if (previewData == NULL || !mapReady || (*env)->GetArrayLength(env, previewData) < w * h * 2) {
        return (*env)->NewIntArray(env, 0);
    }
    n = w * h;
    result = (*env)->NewIntArray(env, n);
    if (result == NULL) {
        return NULL;
    }
    bytes = (*env)->GetByteArrayElements(env, previewData, NULL);
    pixels = (*env)->GetIntArrayElements(env, result, NULL);
    for (y = 0; y < h; y++) {
        for (x = 0; x < w; x++) {
            /* (x, y) of the landscape frame lands at column h-1-y, row x of the upright image */
            int column = detectFlag == 1 ? y : h - 1 - y;
            pixel((const unsigned char *) bytes + (y * w + x) * 2, &r, &g, &b);
            pixels[x * h + column] = (jint) (0xff000000u | (r << 16) | (g << 8) | b);
        }
    }
    (*env)->ReleaseIntArrayElements(env, result, pixels, 0);
    (*env)->ReleaseByteArrayElements(env, previewData, bytes, JNI_ABORT);
    return result;
}
