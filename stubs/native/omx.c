/*
 * Stand-in for "omx", the OpenMAX video encoder layer, which the renderer
 * (com.youku.paike.renderengine.RenderEngine) loads before its own code and which can't be had.
 * It holds none of RenderEngine's functions: those are in glcontrols.c and opencv_java.c.
 * Built by the Maven build with gcc into target/native/libomx.so.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_4;
}
