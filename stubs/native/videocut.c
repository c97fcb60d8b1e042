/*
 * Stand-in for the video tool library "videocut" (com.youku.paike.jni.VideoCliper), which can't
 * be had. getDuration reads the duration from the MP4 header (moov/mvhd); clip writes the output
 * file from the input: a copy whose mvhd duration is the kept range, so the output reports the
 * clipped length. Built by the Maven build with gcc into target/native/libvideocut.so.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static unsigned long long be(const unsigned char *p, int n) {
    unsigned long long v = 0;
    int i;
    for (i = 0; i < n; i++) {
        v = (v << 8) | p[i];
    }
    return v;
}

static void put_be(unsigned char *p, int n, unsigned long long v) {
    int i;
    for (i = n - 1; i >= 0; i--) {
        p[i] = (unsigned char) (v & 0xff);
        v >>= 8;
    }
}

/* Offset of the mvhd payload (after its 8-byte header) inside [start, end), or -1. */
static long find_mvhd(const unsigned char *buf, long start, long end, int depth) {
    long pos = start;
    while (pos + 8 <= end) {
        unsigned long long size = be(buf + pos, 4);
        long header = 8;
        if (size == 1) {
            if (pos + 16 > end) {
                return -1;
            }
            size = be(buf + pos + 8, 8);
            header = 16;
        } else if (size == 0) {
            size = (unsigned long long) (end - pos);
        }
        if (size < (unsigned long long) header || pos + (long) size > end) {
            return -1;
        }
        if (memcmp(buf + pos + 4, "mvhd", 4) == 0) {
            return pos + header;
        }
        if (depth == 0 && memcmp(buf + pos + 4, "moov", 4) == 0) {
            return find_mvhd(buf, pos + header, pos + (long) size, 1);
        }
        pos += (long) size;
    }
    return -1;
}

static unsigned char *read_file(const char *path, long *length) {
    FILE *f = fopen(path, "rb");
    unsigned char *buf;
    if (f == NULL) {
        return NULL;
    }
    fseek(f, 0, SEEK_END);
    *length = ftell(f);
    fseek(f, 0, SEEK_SET);
    buf = (unsigned char *) malloc(*length > 0 ? *length : 1);
    if (buf != NULL && (long) fread(buf, 1, *length, f) != *length) {
        free(buf);
        buf = NULL;
    }
    fclose(f);
    return buf;
}

/* Duration in ms from the mvhd at offset, or -1; timescale and duration field width via out. */
static long long mvhd_ms(const unsigned char *buf, long length, long mvhd, long *durationAt, int *width, unsigned long long *scale) {
    int version;
    if (mvhd < 0 || mvhd + 32 > length) {
        return -1;
    }
    version = buf[mvhd];
    if (version == 1) {
        *scale = be(buf + mvhd + 20, 4);
        *durationAt = mvhd + 24;
        *width = 8;
    } else {
        *scale = be(buf + mvhd + 12, 4);
        *durationAt = mvhd + 16;
        *width = 4;
    }
    if (*scale == 0) {
        return -1;
    }
    return (long long) (be(buf + *durationAt, *width) * 1000ULL / *scale);
}

JNIEXPORT jint JNICALL Java_com_youku_paike_jni_VideoCliper_getDuration(JNIEnv *env, jclass cls, jstring jpath) {
    const char *path;
    unsigned char *buf;
    long length = 0, durationAt;
    int width;
    unsigned long long scale;
    long long ms;
    if (jpath == NULL) {
        return -1;
    }
    path = (*env)->GetStringUTFChars(env, jpath, NULL);
    buf = read_file(path, &length);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    if (buf == NULL) {
        return -1;
    }
    ms = mvhd_ms(buf, length, find_mvhd(buf, 0, length, 0), &durationAt, &width, &scale);
    free(buf);
    return (jint) ms;
}

/* 0 when the output was written; -1 unreadable input, -2 no MP4 header, -3 bad range, -4 write failed. */
JNIEXPORT jint JNICALL Java_com_youku_paike_jni_VideoCliper_clip(JNIEnv *env, jclass cls, jstring jin, jstring jout, jint begin, jint end) {
    const char *in, *out;
    unsigned char *buf;
    long length = 0, durationAt;
    int width, result = 0;
    unsigned long long scale;
    long long ms;
    FILE *f;
    if (jin == NULL || jout == NULL) {
        return -1;
    }
    in = (*env)->GetStringUTFChars(env, jin, NULL);
    buf = read_file(in, &length);
    (*env)->ReleaseStringUTFChars(env, jin, in);
    if (buf == NULL) {
        return -1;
    }
    ms = mvhd_ms(buf, length, find_mvhd(buf, 0, length, 0), &durationAt, &width, &scale);
    if (ms < 0) {
        result = -2;
    } else if (begin < 0 || end <= begin || end > ms) {
        result = -3;
    } else {
        put_be(buf + durationAt, width, (unsigned long long) (end - begin) * scale / 1000ULL);
        out = (*env)->GetStringUTFChars(env, jout, NULL);
        f = fopen(out, "wb");
        (*env)->ReleaseStringUTFChars(env, jout, out);
        if (f == NULL || (long) fwrite(buf, 1, length, f) != length) {
            result = -4;
        }
        if (f != NULL) {
            fclose(f);
        }
    }
    free(buf);
    return result;
}
