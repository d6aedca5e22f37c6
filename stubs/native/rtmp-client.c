/*
 * Stand-in for the native library "rtmp-client" (com.dalsarix.api.RtmpClient; built together with
 * leyosdk.c, so NativeHelper's natives resolve in it too). Nothing goes over the network: what the
 * app sends is written to a file, so a run can see the bytes arrive. The file is named by the Java
 * system property "rtmp.stub.out", else the environment variable RTMP_STUB_OUT, else
 * /tmp/rtmp-stub.out, and is appended to:
 *   START <uri>\n            on rtmpStart
 *   AUDIO <rate> <channels>\n on rtmpSetAudioParam
 *   PKT <fmt> <len>\n<len bytes> on rtmpSendRawStream
 *   STOP\n                   on rtmpStop
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static FILE *out = NULL;

/* the path from the system property, else the environment, else the default; caller frees */
static char *out_path(JNIEnv *env) {
    const char *path = getenv("RTMP_STUB_OUT");
    char *result = NULL;
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
                                                              (*env)->NewStringUTF(env, "rtmp.stub.out"));
    if (value != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        result = strdup(chars);
        (*env)->ReleaseStringUTFChars(env, value, chars);
        return result;
    }
    return strdup(path != NULL && path[0] != '\0' ? path : "/tmp/rtmp-stub.out");
}

JNIEXPORT jint JNICALL
Java_com_dalsarix_api_RtmpClient_rtmpCheckBW(JNIEnv *env, jclass cls, jobject lCachedRate, jobject lTime,
                                             jobject vBitrate, jobject vFps, jobject vMax, jobject vLevel,
                                             jobject vSeqNo, jobject vStatus) {
    /* a file never runs short of bandwidth */
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_dalsarix_api_RtmpClient_rtmpStart(JNIEnv *env, jclass cls, jstring uri) {
    if (uri == NULL) {
        return -1;
    }
    char *path = out_path(env);
    const char *chars = (*env)->GetStringUTFChars(env, uri, NULL);
    int ret = 0;
    pthread_mutex_lock(&lock);
    if (out != NULL) {
        fclose(out);
    }
    out = chars[0] == '\0' ? NULL : fopen(path, "ab");
    if (out == NULL) {
        ret = -1;
    } else {
        fprintf(out, "START %s\n", chars);
        fflush(out);
    }
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, uri, chars);
    free(path);
    return ret;
}

JNIEXPORT void JNICALL
Java_com_dalsarix_api_RtmpClient_rtmpStop(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    if (out != NULL) {
        fprintf(out, "STOP\n");
        fclose(out);
        out = NULL;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_dalsarix_api_RtmpClient_rtmpSetAudioParam(JNIEnv *env, jclass cls, jint samplerate, jint channel) {
    pthread_mutex_lock(&lock);
    if (out != NULL) {
        fprintf(out, "AUDIO %d %d\n", samplerate, channel);
        fflush(out);
    }
    pthread_mutex_unlock(&lock);
}

/* -1 when no stream is open (as a dropped connection) */
JNIEXPORT jint JNICALL
Java_com_dalsarix_api_RtmpClient_rtmpSendRawStream(JNIEnv *env, jclass cls, jint fmt, jbyteArray data, jint len) {
    if (data == NULL || len < 0 || len > (*env)->GetArrayLength(env, data)) {
        return -1;
    }
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    int ret = -1;
    pthread_mutex_lock(&lock);
    if (out != NULL) {
        fprintf(out, "PKT %d %d\n", fmt, len);
        fwrite(bytes, 1, (size_t) len, out);
        fflush(out);
        ret = len;
    }
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return ret;
}

/* there is no screen to grab here: nothing is captured */
JNIEXPORT jint JNICALL
Java_com_dalsarix_api_RtmpClient_capture(JNIEnv *env, jclass cls, jbyteArray head, jbyteArray outBuffer,
                                         jbyteArray outLog) {
    return 0;
}
