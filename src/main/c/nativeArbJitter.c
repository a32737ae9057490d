/*
 * nativeArbJitter: the native part of tek.apps.dso.jit3.meas.algo.ArbitraryJitter, data-dependent
 * jitter (DDJ) and duty-cycle distortion (DCD) from the TIE of arbitrary NRZ data.
 *
 * Each edge is keyed by its pattern: the last L bits up to and including the bit after the edge,
 * rebuilt from the unit-interval index of every edge (the bit toggles at each edge); the lowest
 * key bit is the edge polarity (1 rising). The pattern table keeps count and TIE sum per key across
 * calls until it is reset. State is per Java instance, found by object identity through a weak
 * global reference in a list guarded by one monitor (finalize runs on another thread).
 */
#include <jni.h>
#include <stdlib.h>

typedef struct Inst {
	struct Inst *next;
	jweak ref;
	int length, population;
	jboolean repetitive;
	long long *count;	/* 1 << length entries, NULL until the first extraction */
	double *sum;
	float goodBits;
} Inst;

static Inst *head;
static jobject lock;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	JNIEnv *env;
	jclass c;
	(void)reserved;
	if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6) != JNI_OK)
		return JNI_ERR;
	c = (*env)->FindClass(env, "java/lang/Object");
	lock = c ? (*env)->NewGlobalRef(env, (*env)->AllocObject(env, c)) : NULL;
	return lock ? JNI_VERSION_1_6 : JNI_ERR;
}

static void throwNew(JNIEnv *env, const char *cls, const char *msg)
{
	jclass c = (*env)->FindClass(env, cls);
	if (c != NULL)
		(*env)->ThrowNew(env, c, msg);
}

static void freeInst(JNIEnv *env, Inst *p)
{
	(*env)->DeleteWeakGlobalRef(env, p->ref);
	free(p->count);
	free(p->sum);
	free(p);
}

static void clearTable(Inst *p)
{
	free(p->count);
	free(p->sum);
	p->count = NULL;
	p->sum = NULL;
	p->goodBits = 0;
}

/* Enters the monitor and finds this object's state (or creates it); entries of collected objects are dropped. */
static Inst *enter(JNIEnv *env, jobject self, int create)
{
	Inst **pp = &head, *p;
	(*env)->MonitorEnter(env, lock);
	while ((p = *pp) != NULL) {
		if ((*env)->IsSameObject(env, p->ref, self))
			return p;
		if ((*env)->IsSameObject(env, p->ref, NULL)) {
			*pp = p->next;
			freeInst(env, p);
		} else
			pp = &p->next;
	}
	if (!create)
		return NULL;
	p = calloc(1, sizeof(Inst));
	if (p == NULL || (p->ref = (*env)->NewWeakGlobalRef(env, self)) == NULL) {
		free(p);
		throwNew(env, "java/lang/OutOfMemoryError", "nativeArbJitter");
		return NULL;
	}
	p->length = 5;
	p->population = 10;
	p->next = head;
	head = p;
	return p;
}

static void leave(JNIEnv *env)
{
	(*env)->MonitorExit(env, lock);
}

/* Peak-to-peak DDJ (ddj != 0) or DCD of the patterns that reached the population. */
static float peakToPeak(Inst *p, int ddj)
{
	double max = 0, min = 0, mean, sumR = 0, sumF = 0, dcd;
	int k, nR = 0, nF = 0;
	if (p->count == NULL)
		return 0;
	for (k = 0; k < (1 << p->length); k++) {
		if (p->count[k] < p->population)
			continue;
		mean = p->sum[k] / (double)p->count[k];
		if (nR + nF == 0 || mean > max)
			max = mean;
		if (nR + nF == 0 || mean < min)
			min = mean;
		if (k & 1) {
			sumR += mean;
			nR++;
		} else {
			sumF += mean;
			nF++;
		}
	}
	dcd = (nR && nF) ? sumR / nR - sumF / nF : 0;
	dcd = dcd < 0 ? -dcd : dcd;
	if (!ddj)
		return (float)dcd;
	return (float)(max - min - dcd > 0 ? max - min - dcd : 0);
}

JNIEXPORT void JNICALL Java_tek_apps_dso_jit3_meas_algo_ArbitraryJitter_nExtractDDJDCD
	(JNIEnv *env, jobject self, jdoubleArray chA, jintArray muxList, jint period, jboolean isRise,
	 jdoubleArray rjdj, jbooleanArray isBerValid)
{
	Inst *p = enter(env, self, 1);
	int i, known = 0, good = 0, valid = 0, mask, *key = NULL;
	unsigned h = 0;
	jdouble *tie, *out;
	jint *mux;
	jboolean *ok;
	if (p == NULL)
		goto done;
	if (period < 0 || period > (*env)->GetArrayLength(env, chA) || period > (*env)->GetArrayLength(env, muxList)
			|| period > (*env)->GetArrayLength(env, rjdj) || period > (*env)->GetArrayLength(env, isBerValid)) {
		throwNew(env, "java/lang/IllegalArgumentException", "period exceeds an array length");
		goto done;
	}
	mask = (1 << p->length) - 1;
	if (p->count == NULL) {
		p->count = calloc((size_t)mask + 1, sizeof(long long));
		p->sum = calloc((size_t)mask + 1, sizeof(double));
	}
	key = malloc(sizeof(int) * (size_t)(period + 1));
	if (p->count == NULL || p->sum == NULL || key == NULL) {
		clearTable(p);
		throwNew(env, "java/lang/OutOfMemoryError", "nativeArbJitter");
		goto done;
	}
	tie = (*env)->GetDoubleArrayElements(env, chA, NULL);
	mux = (*env)->GetIntArrayElements(env, muxList, NULL);
	for (i = 0; i < period; i++) {
		unsigned pol = (isRise ? 1u : 0u) ^ (unsigned)(i & 1);
		if (i == 0 || mux[i] <= mux[i - 1]) {
			h = ((pol ^ 1u) << 1) | pol;	/* the bit before the first edge is the opposite one */
			known = 2;
		} else {
			long long gap = (long long)mux[i] - mux[i - 1] - 1;
			int s = gap < p->length ? (int)gap : p->length;
			for (known += s + 1; s > 0; s--)
				h = (h << 1) | (pol ^ 1u);	/* the unit intervals without an edge repeat the bit */
			h = (h << 1) | pol;
			known = known > 32 ? 32 : known;
		}
		key[i] = known >= p->length ? (int)(h & (unsigned)mask) : -1;
		if (key[i] >= 0) {
			p->count[key[i]]++;
			p->sum[key[i]] += tie[i];
		}
	}
	(*env)->ReleaseDoubleArrayElements(env, chA, tie, JNI_ABORT);
	(*env)->ReleaseIntArrayElements(env, muxList, mux, JNI_ABORT);
	out = (*env)->GetDoubleArrayElements(env, rjdj, NULL);
	ok = (*env)->GetBooleanArrayElements(env, isBerValid, NULL);
	for (i = 0; i < period; i++) {
		int k = key[i];
		out[i] = k >= 0 ? p->sum[k] / (double)p->count[k] : 0;
		ok[i] = k >= 0 && p->count[k] >= p->population;
		valid += k >= 0;
		good += ok[i];
	}
	(*env)->ReleaseDoubleArrayElements(env, rjdj, out, 0);
	(*env)->ReleaseBooleanArrayElements(env, isBerValid, ok, 0);
	p->goodBits = valid ? 100.0f * (float)good / (float)valid : 0;
done:
	free(key);
	leave(env);
}

JNIEXPORT void JNICALL Java_tek_apps_dso_jit3_meas_algo_ArbitraryJitter_nSetActiveLength
	(JNIEnv *env, jobject self, jint length)
{
	Inst *p = enter(env, self, 1);
	if (p != NULL && (length < 2 || length > 16))
		throwNew(env, "java/lang/IllegalArgumentException", "active length must be 2..16");
	else if (p != NULL && length != p->length) {
		clearTable(p);
		p->length = length;
	}
	leave(env);
}

JNIEXPORT void JNICALL Java_tek_apps_dso_jit3_meas_algo_ArbitraryJitter_nSetAcceptablePopulation
	(JNIEnv *env, jobject self, jint population)
{
	Inst *p = enter(env, self, 1);
	if (p != NULL && (population < 5 || population > 5000))
		throwNew(env, "java/lang/IllegalArgumentException", "acceptable population must be 5..5000");
	else if (p != NULL)
		p->population = population;
	leave(env);
}

JNIEXPORT void JNICALL Java_tek_apps_dso_jit3_meas_algo_ArbitraryJitter_nSetPatternRepetitive
	(JNIEnv *env, jobject self, jboolean repetitive)
{
	Inst *p = enter(env, self, 1);
	if (p != NULL)
		p->repetitive = repetitive;
	leave(env);
}

/* The getters: which = 'L' length, 'P' population, 'R' repetitive, 'B' good bits, 'G' good patterns, 'J' DDJ, 'C' DCD. */
static double get(JNIEnv *env, jobject self, char which)
{
	Inst *p = enter(env, self, 1);
	double v = 0;
	int k, seen = 0, good = 0;
	if (p != NULL) {
		switch (which) {
		case 'L': v = p->length; break;
		case 'P': v = p->population; break;
		case 'R': v = p->repetitive; break;
		case 'B': v = p->goodBits; break;
		case 'J': v = peakToPeak(p, 1); break;
		case 'C': v = peakToPeak(p, 0); break;
		default:
			for (k = 0; p->count != NULL && k < (1 << p->length); k++) {
				seen += p->count[k] > 0;
				good += p->count[k] >= p->population;
			}
			v = seen ? 100.0 * good / seen : 0;
		}
	}
	leave(env);
	return v;
}

JNIEXPORT jint JNICALL Java_tek_apps_dso_jit3_meas_algo_ArbitraryJitter_nGetActiveLength(JNIEnv *env, jobject self)
{
	return (jint)get(env, self, 'L');
}

JNIEXPORT jint JNICALL Java_tek_apps_dso_jit3_meas_algo_ArbitraryJitter_nGetAcceptablePopulation(JNIEnv *env, jobject self)
{
	return (jint)get(env, self, 'P');
}

JNIEXPORT jboolean JNICALL Java_tek_apps_dso_jit3_meas_algo_ArbitraryJitter_nIsPatternRepetitive(JNIEnv *env, jobject self)
{
	return get(env, self, 'R') != 0;
}

JNIEXPORT jfloat JNICALL Java_tek_apps_dso_jit3_meas_algo_ArbitraryJitter_nGetPercentGoodBits(JNIEnv *env, jobject self)
{
	return (jfloat)get(env, self, 'B');
}

JNIEXPORT jfloat JNICALL Java_tek_apps_dso_jit3_meas_algo_ArbitraryJitter_nGetPercentGoodPatterns(JNIEnv *env, jobject self)
{
	return (jfloat)get(env, self, 'G');
}

JNIEXPORT jfloat JNICALL Java_tek_apps_dso_jit3_meas_algo_ArbitraryJitter_nGetPeakToPeakDDJ(JNIEnv *env, jobject self)
{
	return (jfloat)get(env, self, 'J');
}

JNIEXPORT jfloat JNICALL Java_tek_apps_dso_jit3_meas_algo_ArbitraryJitter_nGetPeakToPeakDCD(JNIEnv *env, jobject self)
{
	return (jfloat)get(env, self, 'C');
}

JNIEXPORT jstring JNICALL Java_tek_apps_dso_jit3_meas_algo_ArbitraryJitter_nGetVersionString(JNIEnv *env, jobject self)
{
	(void)self;
	return (*env)->NewStringUTF(env, "nativeArbJitter 1.0");
}

JNIEXPORT void JNICALL Java_tek_apps_dso_jit3_meas_algo_ArbitraryJitter_nResetPatternTable(JNIEnv *env, jobject self)
{
	Inst *p = enter(env, self, 1);
	if (p != NULL)
		clearTable(p);
	leave(env);
}

JNIEXPORT void JNICALL Java_tek_apps_dso_jit3_meas_algo_ArbitraryJitter_nResetAll(JNIEnv *env, jobject self)
{
	Inst *p;
	(void)self;
	(*env)->MonitorEnter(env, lock);
	for (p = head; p != NULL; p = p->next)
		clearTable(p);
	leave(env);
}

/* Frees this instance's state; true when there was some. Later calls recreate it with defaults. */
JNIEXPORT jboolean JNICALL Java_tek_apps_dso_jit3_meas_algo_ArbitraryJitter_nReleaseThisNativeMemory(JNIEnv *env, jobject self)
{
	Inst *p = enter(env, self, 0), **pp = &head;
	if (p != NULL) {
		while (*pp != p)
			pp = &(*pp)->next;
		*pp = p->next;
		freeInst(env, p);
	}
	leave(env);
	return p != NULL;
}

JNIEXPORT void JNICALL Java_tek_apps_dso_jit3_meas_algo_ArbitraryJitter_nResetThis(JNIEnv *env, jobject self)
{
	Java_tek_apps_dso_jit3_meas_algo_ArbitraryJitter_nReleaseThisNativeMemory(env, self);
}

JNIEXPORT void JNICALL Java_tek_apps_dso_jit3_meas_algo_ArbitraryJitter_nReleaseNativeMemory(JNIEnv *env, jclass cls)
{
	Inst *p;
	(void)cls;
	(*env)->MonitorEnter(env, lock);
	while ((p = head) != NULL) {
		head = p->next;
		freeInst(env, p);
	}
	leave(env);
}
