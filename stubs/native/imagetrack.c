/*
 * Stand-in for the native library "imagetrack" (com.dalsarix.api.ImageTrack). Between start and
 * stop, each picture given to setPictureSource comes straight back as frame data through
 * ImageTrack.dataCallBack.
 */
#include <jni.h>

static volatile int started = 0;

JNIEXPORT jint JNICALL
Java_com_dalsarix_api_ImageTrack_setPictureSource(JNIEnv *env, jclass cls, jbyteArray b, jint w, jint h, jint rot) {
    if (!started || b == NULL) {
        return -1;
    }
    jmethodID callback = (*env)->GetStaticMethodID(env, cls, "dataCallBack", "([B)V");
    (*env)->CallStaticVoidMethod(env, cls, callback, b);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_dalsarix_api_ImageTrack_start(JNIEnv *env, jclass cls, jintArray params) {
    started = 1;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_dalsarix_api_ImageTrack_stop(JNIEnv *env, jclass cls) {
    started = 0;
    return 0;
}
