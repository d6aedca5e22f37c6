/*
 * Stand-in for the native library "rtmp-client" (com.dalsarix.api.RtmpClient; built together with
 * leyosdk.c, so NativeHelper's natives resolve in it too). It publishes to the stand-in server's
 * ingest: rtmpStart connects over TCP to the host and port of the rtmp:// URL (port 1935 when the
 * URL names none) and fails as a real client does when nothing listens there. Instead of RTMP it
 * sends plain records, and it appends the same records to a file, so a run can see the bytes
 * arrive. The file is named by the Java system property "rtmp.stub.out", else the environment
 * variable RTMP_STUB_OUT, else /tmp/rtmp-stub.out:
 *   START <uri>\n            on rtmpStart
 *   AUDIO <rate> <channels>\n on rtmpSetAudioParam
 *   PKT <fmt> <len>\n<len bytes> on rtmpSendRawStream
 *   STOP\n                   on rtmpStop
 * A send the server does not take (connection gone) makes rtmpSendRawStream return -1.
 */
#include <jni.h>
#include <netdb.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static FILE *out = NULL;
static int sock = -1;

/* connects to host[:port] of "rtmp://host[:port]/app/stream"; -1 when it cannot */
static int connect_uri(const char *uri) {
    const char *p = strstr(uri, "://");
    if (p == NULL) {
        return -1;
    }
    p += 3;
    size_t n = strcspn(p, ":/");
    char host[256], port[16] = "1935";
    if (n == 0 || n >= sizeof host) {
        return -1;
    }
    memcpy(host, p, n);
    host[n] = '\0';
    if (p[n] == ':') {
        size_t m = strcspn(p + n + 1, "/");
        if (m == 0 || m >= sizeof port) {
            return -1;
        }
        memcpy(port, p + n + 1, m);
        port[m] = '\0';
    }
    struct addrinfo hints, *res, *a;
    memset(&hints, 0, sizeof hints);
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, port, &hints, &res) != 0) {
        return -1;
    }
    int fd = -1;
    for (a = res; a != NULL && fd < 0; a = a->ai_next) {
        fd = socket(a->ai_family, a->ai_socktype, a->ai_protocol);
        if (fd >= 0 && connect(fd, a->ai_addr, a->ai_addrlen) != 0) {
            close(fd);
            fd = -1;
        }
    }
    freeaddrinfo(res);
    return fd;
}

/* writes a record to the file and the server; -1 when the server does not take it (lock held) */
static int emit(const void *data, size_t len) {
    const char *bytes = data;
    fwrite(bytes, 1, len, out);
    fflush(out);
    while (len > 0 && sock >= 0) {
        ssize_t sent = send(sock, bytes, len, MSG_NOSIGNAL);
        if (sent <= 0) {
            close(sock);
            sock = -1;
        } else {
            bytes += sent;
            len -= (size_t) sent;
        }
    }
    return sock >= 0 ? 0 : -1;
}

/* emits a record header made as printf makes it */
static int emitf(const char *format, ...) {
    char line[1024];
    va_list args;
    va_start(args, format);
    int n = vsnprintf(line, sizeof line, format, args);
    va_end(args);
    return emit(line, n < (int) sizeof line ? (size_t) n : sizeof line - 1);
}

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
    if (sock >= 0) {
        close(sock);
    }
    sock = chars[0] == '\0' ? -1 : connect_uri(chars);
    out = sock < 0 ? NULL : fopen(path, "ab");
    if (out == NULL) {
        if (sock >= 0) {
            close(sock);
            sock = -1;
        }
        ret = -1;
    } else {
        ret = emitf("START %s\n", chars);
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
        emitf("STOP\n");
        fclose(out);
        out = NULL;
    }
    if (sock >= 0) {
        close(sock);
        sock = -1;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_dalsarix_api_RtmpClient_rtmpSetAudioParam(JNIEnv *env, jclass cls, jint samplerate, jint channel) {
    pthread_mutex_lock(&lock);
    if (out != NULL) {
        emitf("AUDIO %d %d\n", samplerate, channel);
    }
    pthread_mutex_unlock(&lock);
}

/* -1 when no stream is open or the server no longer takes it (a dropped connection) */
JNIEXPORT jint JNICALL
Java_com_dalsarix_api_RtmpClient_rtmpSendRawStream(JNIEnv *env, jclass cls, jint fmt, jbyteArray data, jint len) {
    if (data == NULL || len < 0 || len > (*env)->GetArrayLength(env, data)) {
        return -1;
    }
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    int ret = -1;
    pthread_mutex_lock(&lock);
    if (out != NULL && emitf("PKT %d %d\n", fmt, len) == 0 && emit(bytes, (size_t) len) == 0) {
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
