/*
 * Stand-in for the native library "leyosdk" (com.dalsarix.api.NativeHelper; also linked into
 * "rtmp-client", which NativeHelper loads from API 21). It plays the recorder service inside the
 * process: it keeps the recorder's status (0 none, 1 initialised, 2 started, 3 stopped) and
 * reports each step back through NativeHelper.postEventFromNative with RecManager's codes
 * (1 init, 2 uninit, 3 start, 4 stop, 5 control; arg1 0 = success).
 */
#include <jni.h>

static volatile int status = 0;

static void post_event(JNIEnv *env, jobject thiz, int what, int arg1, int arg2, jstring extra) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID post = (*env)->GetStaticMethodID(env, cls, "postEventFromNative", "(IIILjava/lang/String;)V");
    if (post != NULL) {
        (*env)->CallStaticVoidMethod(env, cls, post, what, arg1, arg2, extra);
    }
}

JNIEXPORT jint JNICALL
Java_com_dalsarix_api_NativeHelper__1init(JNIEnv *env, jobject thiz, jstring extra) {
    status = 1;
    post_event(env, thiz, 1, 0, 0, NULL);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_dalsarix_api_NativeHelper__1start(JNIEnv *env, jobject thiz, jstring extra) {
    int ok = status == 1 || status == 3;
    if (ok) {
        status = 2;
    }
    post_event(env, thiz, 3, ok ? 0 : -1, 0, NULL);
    return ok ? 0 : -1;
}

JNIEXPORT jint JNICALL
Java_com_dalsarix_api_NativeHelper__1stop(JNIEnv *env, jobject thiz) {
    int ok = status == 2;
    if (ok) {
        status = 3;
    }
    post_event(env, thiz, 4, ok ? 0 : -1, 0, NULL);
    return ok ? 0 : -1;
}

JNIEXPORT void JNICALL
Java_com_dalsarix_api_NativeHelper__1control(JNIEnv *env, jobject thiz, jint cmd, jstring extra) {
    post_event(env, thiz, 5, status == 2 ? 0 : -1, cmd, extra);
}

JNIEXPORT jint JNICALL
Java_com_dalsarix_api_NativeHelper__1status(JNIEnv *env, jobject thiz) {
    return status;
}

JNIEXPORT void JNICALL
Java_com_dalsarix_api_NativeHelper__1uninit(JNIEnv *env, jobject thiz) {
    status = 0;
    post_event(env, thiz, 2, 0, 0, NULL);
}

JNIEXPORT jint JNICALL
Java_com_dalsarix_api_NativeHelper__1shutdown(JNIEnv *env, jobject thiz) {
    status = 0;
    return 0;
}

/* the service lives as long as the process: it always answers */
JNIEXPORT jint JNICALL
Java_com_dalsarix_api_NativeHelper__1checkPing(JNIEnv *env, jobject thiz, jint param) {
    return 0;
}

JNIEXPORT void JNICALL
Java_com_dalsarix_api_NativeHelper__1ping(JNIEnv *env, jobject thiz) {
}

JNIEXPORT jint JNICALL
Java_com_dalsarix_api_NativeHelper__1isServiceExist(JNIEnv *env, jobject thiz) {
    return 1;
}

JNIEXPORT jboolean JNICALL
Java_com_dalsarix_api_NativeHelper__1checkSvc(JNIEnv *env, jobject thiz, jint ajpMode, jstring extra) {
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL
Java_com_dalsarix_api_NativeHelper__1privacyMode(JNIEnv *env, jobject thiz, jboolean bEnable, jbyteArray data,
                                                jint size, jint w, jint h) {
    return status == 2 ? 0 : -1;
}

JNIEXPORT jint JNICALL
Java_com_dalsarix_api_NativeHelper__1getStatus(JNIEnv *env, jobject thiz, jint param) {
    return status;
}
