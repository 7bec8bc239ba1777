/*
 * Stand-in for the game's native side (libgame). It makes each login event seen by logging it
 * through android.util.Log, tag "game".
 */
#include <jni.h>
#include <stdio.h>

static const char *chars(JNIEnv *env, jstring s)
{
    return s ? (*env)->GetStringUTFChars(env, s, NULL) : "";
}

static void release(JNIEnv *env, jstring s, const char *c)
{
    if (s)
        (*env)->ReleaseStringUTFChars(env, s, c);
}

JNIEXPORT void JNICALL Java_org_lansaRen_InterfaceAlritra_nativeLoginEvent(JNIEnv *env, jclass cls,
        jint uid, jstring authorCode, jstring account, jstring md5Password, jint isNew)
{
    char msg[1024];
    const char *code = chars(env, authorCode);
    const char *acc = chars(env, account);
    const char *pass = chars(env, md5Password);
    snprintf(msg, sizeof msg, "nativeLoginEvent uid=%d authorCode=%s account=%s md5Password=%s isNew=%d",
             (int) uid, code, acc, pass, (int) isNew);
    release(env, authorCode, code);
    release(env, account, acc);
    release(env, md5Password, pass);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, msg));
}
