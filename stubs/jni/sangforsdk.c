/*
 * Stand-in for the native side of the secure-access engine (libsangforsdk.so). Per engine instance
 * (the pointer SFSecuritySDK makes and hands to SFOnlineEntry and SFMultiProcessesEntry) it keeps
 * the online state, the auto-online switch and the online user's info. A state change this process
 * asks for is told to the app's other processes through SFMultiProcessesEntry's broadcast; a
 * change told by another process is applied without telling further.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define TOPIC_ONLINE_STATE "online_state"

typedef struct {
    int online;
    int auto_online;
    char phone[64];
    char display_name[256];
    jobject processes; /* global reference to the SFMultiProcessesEntry */
} engine_t;

static engine_t *engine(jlong ptr) {
    return (engine_t *) (intptr_t) ptr;
}

static void copy_string(JNIEnv *env, jstring value, char *out, size_t size) {
    const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
    snprintf(out, size, "%s", chars ? chars : "");
    if (chars) {
        (*env)->ReleaseStringUTFChars(env, value, chars);
    }
}

static void set_online(engine_t *e, int state) {
    e->online = state;
    if (!state) {
        e->phone[0] = e->display_name[0] = '\0';
    }
}

JNIEXPORT jlong JNICALL Java_com_garsadex_sdk_SFSecuritySDK_nativeCreate(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) calloc(1, sizeof(engine_t));
}

JNIEXPORT void JNICALL Java_com_garsadex_sdk_SFSecuritySDK_nativeSetOnlineInfo(JNIEnv *env, jclass cls, jlong ptr,
                                                                              jstring phone, jstring display_name) {
    copy_string(env, phone, engine(ptr)->phone, sizeof engine(ptr)->phone);
    copy_string(env, display_name, engine(ptr)->display_name, sizeof engine(ptr)->display_name);
}

JNIEXPORT void JNICALL Java_com_garsadex_sdk_entry_SFMultiProcessesEntry_initNative(JNIEnv *env, jobject thiz, jlong ptr) {
    engine(ptr)->processes = (*env)->NewGlobalRef(env, thiz);
}

JNIEXPORT void JNICALL Java_com_garsadex_sdk_entry_SFMultiProcessesEntry_doMultiProcessesActionNative(
        JNIEnv *env, jobject thiz, jlong ptr, jstring topic, jstring content) {
    char name[64], value[32];
    copy_string(env, topic, name, sizeof name);
    copy_string(env, content, value, sizeof value);
    if (strcmp(name, TOPIC_ONLINE_STATE) == 0) {
        set_online(engine(ptr), atoi(value));
    }
}

JNIEXPORT void JNICALL Java_com_garsadex_sdk_entry_SFOnlineEntry_changeOnlineStateNative(JNIEnv *env, jobject thiz,
                                                                                        jlong ptr, jint state) {
    engine_t *e = engine(ptr);
    char value[16];
    set_online(e, state);
    if (!e->processes) {
        return;
    }
    snprintf(value, sizeof value, "%d", (int) state);
    jclass cls = (*env)->GetObjectClass(env, e->processes);
    jmethodID send = (*env)->GetMethodID(env, cls, "sendMultiProcessesBroadcast", "(Ljava/lang/String;Ljava/lang/String;)V");
    jstring topic = (*env)->NewStringUTF(env, TOPIC_ONLINE_STATE);
    jstring content = (*env)->NewStringUTF(env, value);
    (*env)->CallVoidMethod(env, e->processes, send, topic, content);
    (*env)->DeleteLocalRef(env, topic);
    (*env)->DeleteLocalRef(env, content);
    (*env)->DeleteLocalRef(env, cls);
}

JNIEXPORT void JNICALL Java_com_garsadex_sdk_entry_SFOnlineEntry_changeOnlineStateWithoutRequestNative(
        JNIEnv *env, jobject thiz, jlong ptr, jint state) {
    set_online(engine(ptr), state);
}

JNIEXPORT jobject JNICALL Java_com_garsadex_sdk_entry_SFOnlineEntry_getOnlineInfoNative(JNIEnv *env, jobject thiz, jlong ptr) {
    jclass cls = (*env)->FindClass(env, "java/util/HashMap");
    jobject map = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    jmethodID put = (*env)->GetMethodID(env, cls, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    const char *pairs[][2] = {{"data.userInfo.phone", engine(ptr)->phone}, {"data.displayName", engine(ptr)->display_name}};
    for (int i = 0; i < 2; i++) {
        jstring key = (*env)->NewStringUTF(env, pairs[i][0]);
        jstring value = (*env)->NewStringUTF(env, pairs[i][1]);
        (*env)->DeleteLocalRef(env, (*env)->CallObjectMethod(env, map, put, key, value));
        (*env)->DeleteLocalRef(env, key);
        (*env)->DeleteLocalRef(env, value);
    }
    return map;
}

JNIEXPORT jint JNICALL Java_com_garsadex_sdk_entry_SFOnlineEntry_queryStateNative(JNIEnv *env, jobject thiz, jlong ptr) {
    return engine(ptr)->online;
}

JNIEXPORT void JNICALL Java_com_garsadex_sdk_entry_SFOnlineEntry_setAutoOnlineEnableNative(JNIEnv *env, jobject thiz,
                                                                                          jlong ptr, jboolean enable) {
    engine(ptr)->auto_online = enable;
}
