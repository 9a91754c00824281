/*
 * Stand-in for the app's native AMR encoder library (libarmEncoderDecoder), which can't be had:
 * the JNI side of com.vellania.chatmodel.AmrEncodeDecode, doing the encoding with Debian's
 * opencore-amrnb (libopencore-amrnb-dev). Built for the machine by stubs/native/build.sh.
 */
#include <jni.h>
#include <opencore-amrnb/interf_enc.h>

#define STATES 16
#define FRAME_SAMPLES 160

static void *states[STATES];

/* Returns a handle (1..STATES-1) for a new encoder, 0 when none is free. */
JNIEXPORT jint JNICALL Java_com_vellania_chatmodel_AmrEncodeDecode_EncoderInterfaceinit(JNIEnv *env, jobject self, jint dtx)
{
	int i;
	for (i = 1; i < STATES; i++) {
		if (states[i] == NULL) {
			states[i] = Encoder_Interface_init(dtx);
			return i;
		}
	}
	return 0;
}

JNIEXPORT void JNICALL Java_com_vellania_chatmodel_AmrEncodeDecode_EncoderInterfaceexit(JNIEnv *env, jobject self, jint handle)
{
	if (handle > 0 && handle < STATES && states[handle] != NULL) {
		Encoder_Interface_exit(states[handle]);
		states[handle] = NULL;
	}
}

/*
 * Encodes each whole 160-sample frame of 16-bit little-endian PCM in dataIn with the given mode
 * and writes the AMR frames one after the other into dataOut. Returns the bytes written.
 */
JNIEXPORT jint JNICALL Java_com_vellania_chatmodel_AmrEncodeDecode_EncoderInterfaceEncode(JNIEnv *env, jobject self,
		jint handle, jint mode, jbyteArray dataIn, jbyteArray dataOut, jstring fileName)
{
	jsize frames, room, i, j;
	jint written = 0;
	jbyte *in, *out;
	short speech[FRAME_SAMPLES];
	unsigned char frame[64];
	if (handle <= 0 || handle >= STATES || states[handle] == NULL) {
		return 0;
	}
	frames = (*env)->GetArrayLength(env, dataIn) / (2 * FRAME_SAMPLES);
	room = (*env)->GetArrayLength(env, dataOut);
	in = (*env)->GetByteArrayElements(env, dataIn, NULL);
	out = (*env)->GetByteArrayElements(env, dataOut, NULL);
	for (i = 0; i < frames; i++) {
		int n;
		for (j = 0; j < FRAME_SAMPLES; j++) {
			unsigned char lo = (unsigned char) in[2 * (i * FRAME_SAMPLES + j)];
			unsigned char hi = (unsigned char) in[2 * (i * FRAME_SAMPLES + j) + 1];
			speech[j] = (short) (lo | (hi << 8));
		}
		n = Encoder_Interface_Encode(states[handle], (enum Mode) mode, speech, frame, 0);
		if (n <= 0 || written + n > room) {
			break;
		}
		for (j = 0; j < n; j++) {
			out[written + j] = (jbyte) frame[j];
		}
		written += n;
	}
	(*env)->ReleaseByteArrayElements(env, dataIn, in, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, dataOut, out, 0);
	return written;
}
