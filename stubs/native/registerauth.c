/*
 * Stand-in for the signing library "registerauth" (com.youku.paike.jni.RegisterAuth), which
 * can't be had. regAuth(pid, guid, cur_time) signs a register request: here the 64-bit FNV-1a
 * hash of "pid:guid:cur_time" as 16 hex digits. The backend stand-in (server.AccountApi)
 * computes the same to check the "auth" of a register request.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static unsigned long long fnv(unsigned long long h, const char *s) {
    while (s != NULL && *s) {
        h ^= (unsigned char) *s++;
        h *= 1099511628211ULL;
    }
    return h;
}

static unsigned long long hash_arg(JNIEnv *env, unsigned long long h, jstring value) {
    if (value != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, value, NULL);
        h = fnv(h, s);
        (*env)->ReleaseStringUTFChars(env, value, s);
    }
    return h;
}

JNIEXPORT jstring JNICALL Java_com_youku_paike_jni_RegisterAuth_regAuth(JNIEnv *env,
        jobject self, jstring pid, jstring guid, jstring time) {
    char out[17];
    unsigned long long h = 14695981039346656037ULL;
    h = hash_arg(env, h, pid);
    h = fnv(h, ":");
    h = hash_arg(env, h, guid);
    h = fnv(h, ":");
    h = hash_arg(env, h, time);
    snprintf(out, sizeof out, "%016llx", h);
    return (*env)->NewStringUTF(env, out);
}
