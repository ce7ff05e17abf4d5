/*
 * Stand-in for the native library liblicense.so that com.fenterel.base.utils.CipherUtils loads.
 * The real library hands out the app's secrets; this one returns the stand-in's own secrets,
 * which the stand-in servers in stubs/server accept.
 */
#include <jni.h>

#define KEY(name, value) \
    JNIEXPORT jstring JNICALL Java_com_fenterel_base_utils_CipherUtils_##name(JNIEnv *env, jclass cls, jobject ctx) \
    { return (*env)->NewStringUTF(env, value); }

KEY(getHancockSecurityKeyNative, "standin-hancock-secret")
KEY(getCollectShellSecurityKeyNative, "standin-collectshell-secret")
KEY(getSdsSdkSecurityKeyNative, "standin-sds-sdk-secret")
KEY(getNarutoSecurityKeyNative, "standin-naruto-secret")
KEY(getChihiroSecurityKeyNative, "standin-chihiro-secret")
KEY(getDESKeyNative, "stdinDES")
