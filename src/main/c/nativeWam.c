/*
 * nativeWam: the native edge search of tek.apps.dso.jit3.wam.WaveformAnalysisModule.
 *
 * The signal walks through the slope states of WAMConstants. LIMBO until it first leaves the
 * hysteresis band [hysteresisLow, hysteresisHigh] (below: x < low, above: x >= high). From LOW it
 * enters the band as WAS_RISING and becomes IS_RISING once it crosses riseLevel upwards; reaching
 * the top of the band completes a rising edge at the last riseLevel crossing, dropping back below
 * the band drops it. Falling is the mirror image (HIGH, WAS_FALLING, IS_FALLING, fallLevel).
 * Between chunks the state, the last sample (index -1 of the next chunk) and the pending crossing
 * time (in firstEdge) are carried by the caller.
 */
#include <jni.h>

enum { LIMBO = 0, LOW = 20, WAS_RISING = 22, IS_RISING = 24, IS_FALLING = 26, WAS_FALLING = 28, HIGH = 30 };
enum { FALLING_EDGE = 101, RISING_EDGE = 102 };

static jint findEdges(JNIEnv *env, jshortArray dataArr, jint numSamples, jshort riseLevel, jshort fallLevel,
		jshort hysLow, jshort hysHigh, jdoubleArray edgeTimesArr, jint maxNumEdges, jdouble offset, jdouble dt,
		jboolean findRise, jboolean findFall, int state, jdouble firstEdge, jdouble lastEdge, jshort carry,
		jbyteArray edgeTypeOut, jbyteArray newEdgeStateOut, jdoubleArray firstEdgeOut,
		jdoubleArray lastEdgeOut, jshortArray carryOverOut)
{
	int lo = hysLow, hi = hysHigh, rise, fall, a = carry, i, cap, n = 0;
	double pending = firstEdge, last = lastEdge;
	jbyte firstType = 0, outState;
	jshort *data;
	jdouble *times;
	jshort carryOut = carry;

	if (numSamples < 0 || numSamples > (*env)->GetArrayLength(env, dataArr)) {
		jclass c = (*env)->FindClass(env, "java/lang/IllegalArgumentException");
		if (c != NULL)
			(*env)->ThrowNew(env, c, "numSamples outside the data array");
		return 0;
	}
	if (lo > hi) {
		int t = lo; lo = hi; hi = t;
	}
	/* keep the levels inside the band, so every traversal holds a crossing */
	rise = riseLevel < lo ? lo : riseLevel > hi ? hi : riseLevel;
	fall = fallLevel < lo ? lo : fallLevel > hi ? hi : fallLevel;
	cap = (*env)->GetArrayLength(env, edgeTimesArr);
	if (maxNumEdges < cap)
		cap = maxNumEdges < 0 ? 0 : maxNumEdges;

	data = (*env)->GetPrimitiveArrayCritical(env, dataArr, NULL);
	times = data ? (*env)->GetPrimitiveArrayCritical(env, edgeTimesArr, NULL) : NULL;
	if (times == NULL) {
		if (data)
			(*env)->ReleasePrimitiveArrayCritical(env, dataArr, data, JNI_ABORT);
		return 0;
	}
	for (i = 0; i < numSamples; i++) {
		int b = data[i], type = 0;
		double t = offset + dt * (i - 1);	/* time of the previous sample (the carry for i = 0) */
		switch (state) {
		case LOW: case WAS_RISING: case IS_RISING:
			if (a < rise && b >= rise) {
				pending = t + dt * (double)(rise - a) / (double)(b - a);
				state = IS_RISING;
			}
			if (b >= hi) {
				type = RISING_EDGE;
				state = HIGH;
			} else if (b < lo)
				state = LOW;
			else if (state == LOW)
				state = WAS_RISING;
			break;
		case HIGH: case WAS_FALLING: case IS_FALLING:
			if (a >= fall && b < fall) {
				pending = t + dt * (double)(a - fall) / (double)(a - b);
				state = IS_FALLING;
			}
			if (b < lo) {
				type = FALLING_EDGE;
				state = LOW;
			} else if (b >= hi)
				state = HIGH;
			else if (state == HIGH)
				state = WAS_FALLING;
			break;
		default:
			state = b < lo ? LOW : b >= hi ? HIGH : LIMBO;
			break;
		}
		if (type != 0 && (type == RISING_EDGE ? findRise : findFall)) {
			last = pending;
			if (n < cap) {
				if (n == 0)
					firstType = (jbyte)type;
				times[n++] = pending;
			}
		}
		a = b;
	}
	if (numSamples > 0)
		carryOut = data[numSamples - 1];
	(*env)->ReleasePrimitiveArrayCritical(env, edgeTimesArr, times, 0);
	(*env)->ReleasePrimitiveArrayCritical(env, dataArr, data, JNI_ABORT);

	outState = (jbyte)state;
	if (state != IS_RISING && state != IS_FALLING)
		pending = -1;
	(*env)->SetByteArrayRegion(env, edgeTypeOut, 0, 1, &firstType);
	(*env)->SetByteArrayRegion(env, newEdgeStateOut, 0, 1, &outState);
	(*env)->SetDoubleArrayRegion(env, firstEdgeOut, 0, 1, &pending);
	(*env)->SetDoubleArrayRegion(env, lastEdgeOut, 0, 1, &last);
	(*env)->SetShortArrayRegion(env, carryOverOut, 0, 1, &carryOut);
	return n;
}

/* The call the Java makes: the slope state of the previous chunk is passed in. */
JNIEXPORT jint JNICALL Java_tek_apps_dso_jit3_wam_WaveformAnalysisModule_nativeFindEdges___3SISSSS_3DIDDZZBBDDS_3B_3B_3D_3D_3S
	(JNIEnv *env, jobject self, jshortArray data, jint numSamples, jshort riseLevel, jshort fallLevel,
	 jshort hysLow, jshort hysHigh, jdoubleArray edgeTimes, jint maxNumEdges, jdouble offset, jdouble dt,
	 jboolean findRise, jboolean findFall, jbyte vrefId, jbyte prevState, jdouble firstEdge, jdouble lastEdge,
	 jshort carry, jbyteArray edgeTypeOut, jbyteArray newEdgeStateOut, jdoubleArray firstEdgeOut,
	 jdoubleArray lastEdgeOut, jshortArray carryOverOut)
{
	(void)self;
	(void)vrefId;
	return findEdges(env, data, numSamples, riseLevel, fallLevel, hysLow, hysHigh, edgeTimes, maxNumEdges,
			offset, dt, findRise, findFall, prevState, firstEdge, lastEdge, carry,
			edgeTypeOut, newEdgeStateOut, firstEdgeOut, lastEdgeOut, carryOverOut);
}

/* Without a carried state, the state is read from the carried sample: below or above the band, else LIMBO. */
JNIEXPORT jint JNICALL Java_tek_apps_dso_jit3_wam_WaveformAnalysisModule_nativeFindEdges___3SISSSS_3DIDDZZBDDS_3B_3B_3D_3D_3S
	(JNIEnv *env, jobject self, jshortArray data, jint numSamples, jshort riseLevel, jshort fallLevel,
	 jshort hysLow, jshort hysHigh, jdoubleArray edgeTimes, jint maxNumEdges, jdouble offset, jdouble dt,
	 jboolean findRise, jboolean findFall, jbyte vrefId, jdouble firstEdge, jdouble lastEdge,
	 jshort carry, jbyteArray edgeTypeOut, jbyteArray newEdgeStateOut, jdoubleArray firstEdgeOut,
	 jdoubleArray lastEdgeOut, jshortArray carryOverOut)
{
	int lo = hysLow < hysHigh ? hysLow : hysHigh, hi = hysLow < hysHigh ? hysHigh : hysLow;
	(void)self;
	(void)vrefId;
	return findEdges(env, data, numSamples, riseLevel, fallLevel, hysLow, hysHigh, edgeTimes, maxNumEdges,
			offset, dt, findRise, findFall, carry < lo ? LOW : carry >= hi ? HIGH : LIMBO, firstEdge, lastEdge,
			carry, edgeTypeOut, newEdgeStateOut, firstEdgeOut, lastEdgeOut, carryOverOut);
}
