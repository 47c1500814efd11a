/*
 * Stand-in for the native side of the secure-access engine (libsangforsdk.so). Per engine instance
 * (the pointer SFSecuritySDK makes and hands to SFOnlineEntry and SFMultiProcessesEntry) it keeps
 * the online state, the auto-online switch and the online user's info. A state change this process
 * asks for is told to the app's other processes through SFMultiProcessesEntry's broadcast; a
 * change told by another process is applied without telling further. When the network goes away
 * every online instance goes offline; when it comes back, those with auto-online go online again.
 * Device facts for the login are gathered through JniTool, as the engine does.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define TOPIC_ONLINE_STATE "online_state"

typedef struct engine {
    struct engine *next;
    int online;
    int network_lost;
    int auto_online;
    char phone[64];
    char display_name[256];
    jobject processes; /* global reference to the SFMultiProcessesEntry */
} engine_t;

static engine_t *engines;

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

static jobject new_map(JNIEnv *env, jmethodID *put) {
    jclass cls = (*env)->FindClass(env, "java/util/HashMap");
    *put = (*env)->GetMethodID(env, cls, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

static void map_put(JNIEnv *env, jobject map, jmethodID put, const char *key, const char *value) {
    jstring k = (*env)->NewStringUTF(env, key);
    jstring v = (*env)->NewStringUTF(env, value);
    (*env)->DeleteLocalRef(env, (*env)->CallObjectMethod(env, map, put, k, v));
    (*env)->DeleteLocalRef(env, k);
    (*env)->DeleteLocalRef(env, v);
}

JNIEXPORT jlong JNICALL Java_com_garsadex_sdk_SFSecuritySDK_nativeCreate(JNIEnv *env, jclass cls) {
    engine_t *e = calloc(1, sizeof(engine_t));
    e->next = engines;
    engines = e;
    return (jlong) (intptr_t) e;
}

/* Each JniTool fact: method, return type (S string, I int, J long). */
static const char *DEVICE_FACTS[][2] = {
        {"getModel", "S"}, {"getOsVersion", "S"}, {"getDeviceBrand", "S"}, {"getOsArch", "S"}, {"getSubOs", "S"},
        {"getSystemLang", "S"}, {"getPackageName", "S"}, {"getAppName", "S"}, {"getClientIps", "S"}, {"getDnsList", "S"},
        {"getGateway", "S"}, {"getNetworkType", "I"}, {"getNetworkDetail", "S"}, {"getImei", "S"},
        {"getElapsedRealtime", "J"}, {"getAtrustBaseVersion", "S"}, {"getATrustClientVersion", "S"}};

JNIEXPORT jobject JNICALL Java_com_garsadex_sdk_SFSecuritySDK_nativeDeviceInfo(JNIEnv *env, jclass cls) {
    jclass tool = (*env)->FindClass(env, "com/garsadex/atrust/JNIBridge/JniTool");
    jmethodID put;
    jobject map = new_map(env, &put);
    for (size_t i = 0; i < sizeof DEVICE_FACTS / sizeof DEVICE_FACTS[0]; i++) {
        const char *name = DEVICE_FACTS[i][0], type = DEVICE_FACTS[i][1][0];
        char value[512] = "";
        if (type == 'S') {
            jstring s = (jstring) (*env)->CallStaticObjectMethod(env, tool,
                    (*env)->GetStaticMethodID(env, tool, name, "()Ljava/lang/String;"));
            copy_string(env, s, value, sizeof value);
            (*env)->DeleteLocalRef(env, s);
        } else if (type == 'I') {
            snprintf(value, sizeof value, "%d", (int) (*env)->CallStaticIntMethod(env, tool, (*env)->GetStaticMethodID(env, tool, name, "()I")));
        } else {
            snprintf(value, sizeof value, "%lld", (long long) (*env)->CallStaticLongMethod(env, tool, (*env)->GetStaticMethodID(env, tool, name, "()J")));
        }
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionClear(env);
            value[0] = '\0';
        }
        map_put(env, map, put, name + 3, value);
    }
    return map;
}

JNIEXPORT void JNICALL Java_com_garsadex_atrust_JNIBridge_JniTool_native_1onNetworkChanged(JNIEnv *env, jclass cls, jint up) {
    for (engine_t *e = engines; e; e = e->next) {
        if (!up && e->online) {
            e->online = 0;
            e->network_lost = 1;
        } else if (up && e->network_lost) {
            e->network_lost = 0;
            e->online = e->auto_online;
        }
    }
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
    jmethodID put;
    jobject map = new_map(env, &put);
    map_put(env, map, put, "data.userInfo.phone", engine(ptr)->phone);
    map_put(env, map, put, "data.displayName", engine(ptr)->display_name);
    return map;
}

JNIEXPORT jint JNICALL Java_com_garsadex_sdk_entry_SFOnlineEntry_queryStateNative(JNIEnv *env, jobject thiz, jlong ptr) {
    return engine(ptr)->online;
}

JNIEXPORT void JNICALL Java_com_garsadex_sdk_entry_SFOnlineEntry_setAutoOnlineEnableNative(JNIEnv *env, jobject thiz,
                                                                                          jlong ptr, jboolean enable) {
    engine(ptr)->auto_online = enable;
}
