/*
 * Stand-in for the Cocos2d-x game's native library (libgame), which can't be had: the game itself,
 * which com.vellania.jnilib.VellaniaCocos2dxEngine loads, is not rebuilt. No Java code calls its
 * FDCB* natives, so it holds none of them; it only lets the bridge load. Built for the machine by
 * stubs/native/build.sh.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	return JNI_VERSION_1_6;
}
