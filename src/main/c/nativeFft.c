/*
 * nativeFft: the native part of tek.dso.meas.utilities.FourierTransform.
 *
 * Forward: Z[k] = (2 / Sum w) * Sum x[n] w[n] e^(-2 pi i k n / N), k = 0..N/2, so a sinusoid of peak A
 * on a bin reads magnitude A (Sum w = count without a window). Bins are kept in the caller's buffer as
 * interleaved re, im pairs. Inverse: y[n] = 1/4 * Sum over the Hermitian extension of Z, so that
 * inverse(forward(x)) = x * w * N / (2 * Sum w). No state is kept outside the caller's buffer.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

#ifndef M_PI
#define M_PI 3.14159265358979323846
#endif

static void throwNew(JNIEnv *env, const char *cls, const char *msg)
{
	jclass c = (*env)->FindClass(env, cls);
	if (c != NULL)
		(*env)->ThrowNew(env, c, msg);
}

/* In-place radix-2 FFT of n = 2^order complex values (re, im); sign -1 forward, +1 inverse. */
static int fft(double *re, double *im, int order, int sign)
{
	size_t n = (size_t)1 << order, i, j, len, k;
	double *cs = malloc(sizeof(double) * (n / 2 + 1)), *sn = malloc(sizeof(double) * (n / 2 + 1));
	if (cs == NULL || sn == NULL) {
		free(cs);
		free(sn);
		return 0;
	}
	for (k = 0; k < n / 2; k++) {
		cs[k] = cos(2.0 * M_PI * (double)k / (double)n);
		sn[k] = sign * sin(2.0 * M_PI * (double)k / (double)n);
	}
	for (i = 1, j = 0; i < n; i++) {
		size_t bit = n >> 1;
		for (; j & bit; bit >>= 1)
			j ^= bit;
		j |= bit;
		if (i < j) {
			double t = re[i]; re[i] = re[j]; re[j] = t;
			t = im[i]; im[i] = im[j]; im[j] = t;
		}
	}
	for (len = 2; len <= n; len <<= 1) {
		size_t step = n / len;
		for (i = 0; i < n; i += len) {
			for (k = 0; k < len / 2; k++) {
				size_t a = i + k, b = a + len / 2;
				double wr = cs[k * step], wi = sn[k * step];
				double tr = re[b] * wr - im[b] * wi, ti = re[b] * wi + im[b] * wr;
				re[b] = re[a] - tr; im[b] = im[a] - ti;
				re[a] += tr; im[a] += ti;
			}
		}
	}
	free(cs);
	free(sn);
	return 1;
}

static int checkOrder(JNIEnv *env, jint order)
{
	if (order < 1 || order > 30) {
		throwNew(env, "java/lang/IllegalArgumentException", "transform order must be 1..30");
		return 0;
	}
	return 1;
}

JNIEXPORT void JNICALL Java_tek_dso_meas_utilities_FourierTransform_nativeComputeTransform
	(JNIEnv *env, jobject self, jdoubleArray input, jint start, jint end, jboolean hasWindow,
	 jfloatArray window, jdoubleArray output, jint order)
{
	size_t n, i, count;
	double *re, *im, sumw = 0, scale;
	jdouble *x, *out;
	jfloat *w = NULL;
	(void)self;
	if (!checkOrder(env, order))
		return;
	n = (size_t)1 << order;
	count = (size_t)((jlong)end - start + 1);
	if (start < 0 || end < start || end >= (*env)->GetArrayLength(env, input) || count > n
			|| (size_t)(*env)->GetArrayLength(env, output) < n + 2
			|| (hasWindow && (size_t)(*env)->GetArrayLength(env, window) < count)) {
		throwNew(env, "java/lang/IllegalArgumentException", "input range, window or buffer does not fit the order");
		return;
	}
	re = calloc(n, sizeof(double));
	im = calloc(n, sizeof(double));
	if (re == NULL || im == NULL) {
		free(re);
		free(im);
		throwNew(env, "java/lang/OutOfMemoryError", "nativeFft");
		return;
	}
	x = (*env)->GetDoubleArrayElements(env, input, NULL);
	if (hasWindow)
		w = (*env)->GetFloatArrayElements(env, window, NULL);
	for (i = 0; i < count; i++) {
		double wi = hasWindow ? w[i] : 1.0;
		re[i] = x[start + i] * wi;
		sumw += wi;
	}
	(*env)->ReleaseDoubleArrayElements(env, input, x, JNI_ABORT);
	if (hasWindow)
		(*env)->ReleaseFloatArrayElements(env, window, w, JNI_ABORT);
	if (!fft(re, im, order, -1)) {
		free(re);
		free(im);
		throwNew(env, "java/lang/OutOfMemoryError", "nativeFft");
		return;
	}
	scale = sumw != 0 ? 2.0 / sumw : 0;
	out = (*env)->GetPrimitiveArrayCritical(env, output, NULL);
	if (out != NULL) {
		for (i = 0; i <= n / 2; i++) {
			out[2 * i] = re[i] * scale;
			out[2 * i + 1] = im[i] * scale;
		}
		(*env)->ReleasePrimitiveArrayCritical(env, output, out, 0);
	}
	free(re);
	free(im);
}

JNIEXPORT jdoubleArray JNICALL Java_tek_dso_meas_utilities_FourierTransform_nativeComputeInverseTransform
	(JNIEnv *env, jobject self, jdoubleArray real, jdoubleArray imag, jdoubleArray buf, jint order)
{
	size_t n, k;
	double *re, *im;
	jdouble *zr, *zi;
	jdoubleArray result;
	(void)self;
	(void)buf;
	if (!checkOrder(env, order))
		return NULL;
	n = (size_t)1 << order;
	if ((size_t)(*env)->GetArrayLength(env, real) < n / 2 + 1 || (size_t)(*env)->GetArrayLength(env, imag) < n / 2 + 1) {
		throwNew(env, "java/lang/IllegalArgumentException", "spectrum shorter than 2^(order-1) + 1");
		return NULL;
	}
	re = malloc(n * sizeof(double));
	im = malloc(n * sizeof(double));
	result = (re && im) ? (*env)->NewDoubleArray(env, (jsize)n) : NULL;
	if (result == NULL) {
		free(re);
		free(im);
		if (!(*env)->ExceptionCheck(env))
			throwNew(env, "java/lang/OutOfMemoryError", "nativeFft");
		return NULL;
	}
	zr = (*env)->GetDoubleArrayElements(env, real, NULL);
	zi = (*env)->GetDoubleArrayElements(env, imag, NULL);
	/* Hermitian extension; the imaginary parts at DC and Nyquist are ignored */
	for (k = 0; k <= n / 2; k++) {
		re[k] = zr[k];
		im[k] = (k == 0 || k == n / 2) ? 0 : zi[k];
		if (k > 0 && k < n / 2) {
			re[n - k] = zr[k];
			im[n - k] = -zi[k];
		}
	}
	(*env)->ReleaseDoubleArrayElements(env, real, zr, JNI_ABORT);
	(*env)->ReleaseDoubleArrayElements(env, imag, zi, JNI_ABORT);
	if (!fft(re, im, order, +1)) {
		free(re);
		free(im);
		throwNew(env, "java/lang/OutOfMemoryError", "nativeFft");
		return NULL;
	}
	for (k = 0; k < n; k++)
		re[k] *= 0.25;
	(*env)->SetDoubleArrayRegion(env, result, 0, (jsize)n, re);
	free(re);
	free(im);
	return result;
}

enum { LINEAR, LOG, REAL, IMAG, PHASE };

/* A new array of the first length bins of the buffer in the given form; the buffer is not changed. */
static jdoubleArray getBins(JNIEnv *env, jdoubleArray buffer, jint length, int form)
{
	jdoubleArray result;
	jdouble *z, *v;
	jint k;
	if (length < 0 || 2 * (jlong)length > (*env)->GetArrayLength(env, buffer)) {
		throwNew(env, "java/lang/IllegalArgumentException", "length exceeds the transform buffer");
		return NULL;
	}
	result = (*env)->NewDoubleArray(env, length);
	if (result == NULL)
		return NULL;
	z = (*env)->GetDoubleArrayElements(env, buffer, NULL);
	v = (*env)->GetDoubleArrayElements(env, result, NULL);
	for (k = 0; k < length; k++) {
		double re = z[2 * k], im = z[2 * k + 1], mag = sqrt(re * re + im * im);
		switch (form) {
		case LINEAR: v[k] = mag; break;
		case LOG: v[k] = mag > 1e-20 ? 20.0 * log10(mag) : -400.0; break;
		case REAL: v[k] = re; break;
		case IMAG: v[k] = im; break;
		default: v[k] = atan2(im, re); break;
		}
	}
	(*env)->ReleaseDoubleArrayElements(env, buffer, z, JNI_ABORT);
	(*env)->ReleaseDoubleArrayElements(env, result, v, 0);
	return result;
}

JNIEXPORT jdoubleArray JNICALL Java_tek_dso_meas_utilities_FourierTransform_nativeGetLinearMagnitude
	(JNIEnv *env, jobject self, jdoubleArray buffer, jint length)
{
	(void)self;
	return getBins(env, buffer, length, LINEAR);
}

JNIEXPORT jdoubleArray JNICALL Java_tek_dso_meas_utilities_FourierTransform_nativeGetLogMagnitude
	(JNIEnv *env, jobject self, jdoubleArray buffer, jint length)
{
	(void)self;
	return getBins(env, buffer, length, LOG);
}

JNIEXPORT jdoubleArray JNICALL Java_tek_dso_meas_utilities_FourierTransform_nativeGetRealMagnitude
	(JNIEnv *env, jobject self, jdoubleArray buffer, jint length)
{
	(void)self;
	return getBins(env, buffer, length, REAL);
}

JNIEXPORT jdoubleArray JNICALL Java_tek_dso_meas_utilities_FourierTransform_nativeGetImagMagnitude
	(JNIEnv *env, jobject self, jdoubleArray buffer, jint length)
{
	(void)self;
	return getBins(env, buffer, length, IMAG);
}

JNIEXPORT jdoubleArray JNICALL Java_tek_dso_meas_utilities_FourierTransform_nativeGetPhase
	(JNIEnv *env, jobject self, jdoubleArray buffer, jint length)
{
	(void)self;
	return getBins(env, buffer, length, PHASE);
}
