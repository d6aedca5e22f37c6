/*
 * Stand-in for the native library "videoeditor" (com.dalsarix.api.VideoEditor). edit takes an
 * ffmpeg-style argument list; no video is decoded here: the first input (the argument after the
 * first "-i") is copied unchanged to the output (the last argument). 0 on success, -1 otherwise.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char *arg_at(JNIEnv *env, jobjectArray args, jsize i) {
    jstring s = (jstring) (*env)->GetObjectArrayElement(env, args, i);
    if (s == NULL) {
        return NULL;
    }
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return copy;
}

JNIEXPORT jint JNICALL
Java_com_dalsarix_api_VideoEditor_edit(JNIEnv *env, jclass cls, jobjectArray args) {
    if (args == NULL) {
        return -1;
    }
    jsize n = (*env)->GetArrayLength(env, args);
    char *input = NULL;
    for (jsize i = 0; i + 1 < n && input == NULL; i++) {
        char *a = arg_at(env, args, i);
        if (a != NULL && strcmp(a, "-i") == 0) {
            input = arg_at(env, args, i + 1);
        }
        free(a);
    }
    char *output = n > 0 ? arg_at(env, args, n - 1) : NULL;
    int ret = -1;
    FILE *in = input != NULL ? fopen(input, "rb") : NULL;
    FILE *out = in != NULL && output != NULL && strcmp(input, output) != 0 ? fopen(output, "wb") : NULL;
    if (out != NULL) {
        char buf[8192];
        size_t got;
        ret = 0;
        while ((got = fread(buf, 1, sizeof buf, in)) > 0) {
            if (fwrite(buf, 1, got, out) != got) {
                ret = -1;
                break;
            }
        }
        if (fclose(out) != 0) {
            ret = -1;
        }
    }
    if (in != NULL) {
        fclose(in);
    }
    free(input);
    free(output);
    return ret;
}
