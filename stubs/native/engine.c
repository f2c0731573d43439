/*
 * Stand-in for the game's native engine (libMixtApprentice): the JNI entry points of
 * com.jalmelia.ix.iXActivity and com.jalmelia.ads.mX. Each call prints one line with its
 * arguments to stdout and, when IX_ENGINE_LOG names a file, appends the same line there.
 * The init call and the back-key query answer 1.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static void trace(const char *fmt, ...)
{
    va_list args;
    const char *path = getenv("IX_ENGINE_LOG");

    va_start(args, fmt);
    printf("ENGINE ");
    vprintf(fmt, args);
    fflush(stdout);
    va_end(args);
    if (path != NULL) {
        FILE *log = fopen(path, "a");
        if (log != NULL) {
            va_start(args, fmt);
            vfprintf(log, fmt, args);
            va_end(args);
            fclose(log);
        }
    }
}

static int descriptor(JNIEnv *env, jobject fd)
{
    jclass type;
    jfieldID field;

    if (fd == NULL)
        return -1;
    type = (*env)->GetObjectClass(env, fd);
    /* Android names the field "descriptor", a desktop JVM (the test host) "fd". */
    field = (*env)->GetFieldID(env, type, "descriptor", "I");
    if (field == NULL) {
        (*env)->ExceptionClear(env);
        field = (*env)->GetFieldID(env, type, "fd", "I");
    }
    return (*env)->GetIntField(env, fd, field);
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_1_00024q8n1pYK8oLUvzEnyn95u03pimI6qGpD(JNIEnv *env, jclass cls, jint orientation)
{
    trace("__iX$__$q8n1pYK8oLUvzEnyn95u03pimI6qGpD(%d)\n", orientation);
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_16FzGtBl4ksnXDR_00024JJB0Q_00024_1w_1_1(JNIEnv *env, jclass cls, jint keyCode)
{
    trace("__iX$__6FzGtBl4ksnXDR$JJB0Q$_w__(%d)\n", keyCode);
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_178Pa5IQf6MMM0_00024_11sOrI7pQ_1_1(JNIEnv *env, jclass cls, jint keyCode)
{
    trace("__iX$__78Pa5IQf6MMM0$_1sOrI7pQ__(%d)\n", keyCode);
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_18Qxxy6EZ07SxFCN2b_00024_1ZRrw_1_1(JNIEnv *env, jclass cls, jint x, jint y, jint pointer, jlong time)
{
    trace("__iX$__8Qxxy6EZ07SxFCN2b$_ZRrw__(%d, %d, %d, %lld)\n", x, y, pointer, (long long) time);
}

JNIEXPORT jint JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_1A_00024_1yyXMpvpJc_1(JNIEnv *env, jclass cls, jstring filePath, jstring cachePath, jstring externalCachePath, jstring packageName, jint sdkVersion, jstring apkPath)
{
    const char *filePath_s = filePath ? (*env)->GetStringUTFChars(env, filePath, NULL) : NULL;
    const char *cachePath_s = cachePath ? (*env)->GetStringUTFChars(env, cachePath, NULL) : NULL;
    const char *externalCachePath_s = externalCachePath ? (*env)->GetStringUTFChars(env, externalCachePath, NULL) : NULL;
    const char *packageName_s = packageName ? (*env)->GetStringUTFChars(env, packageName, NULL) : NULL;
    const char *apkPath_s = apkPath ? (*env)->GetStringUTFChars(env, apkPath, NULL) : NULL;
    trace("__iX$__A$_yyXMpvpJc_(\"%s\", \"%s\", \"%s\", \"%s\", %d, \"%s\")\n", filePath_s ? filePath_s : "(null)", cachePath_s ? cachePath_s : "(null)", externalCachePath_s ? externalCachePath_s : "(null)", packageName_s ? packageName_s : "(null)", sdkVersion, apkPath_s ? apkPath_s : "(null)");
    if (filePath_s) (*env)->ReleaseStringUTFChars(env, filePath, filePath_s);
    if (cachePath_s) (*env)->ReleaseStringUTFChars(env, cachePath, cachePath_s);
    if (externalCachePath_s) (*env)->ReleaseStringUTFChars(env, externalCachePath, externalCachePath_s);
    if (packageName_s) (*env)->ReleaseStringUTFChars(env, packageName, packageName_s);
    if (apkPath_s) (*env)->ReleaseStringUTFChars(env, apkPath, apkPath_s);
    return 1;
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_1AI9zJmOQQG4OLidy4CXYkA_1_1(JNIEnv *env, jclass cls, jstring name)
{
    const char *name_s = name ? (*env)->GetStringUTFChars(env, name, NULL) : NULL;
    trace("__iX$__AI9zJmOQQG4OLidy4CXYkA__(\"%s\")\n", name_s ? name_s : "(null)");
    if (name_s) (*env)->ReleaseStringUTFChars(env, name, name_s);
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_1ESYQXFk02I5NGj8TeYR1CQ_1_1(JNIEnv *env, jclass cls, jchar ch)
{
    trace("__iX$__ESYQXFk02I5NGj8TeYR1CQ__(%d)\n", (int) ch);
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_1GcWthxRrPbXBaMr4ENxWPg_1_1(JNIEnv *env, jclass cls, jint fullPause)
{
    trace("__iX$__GcWthxRrPbXBaMr4ENxWPg__(%d)\n", fullPause);
}

JNIEXPORT jint JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_1KKg7lfW7Yfk_1(JNIEnv *env, jclass cls)
{
    trace("__iX$__KKg7lfW7Yfk_()\n");
    return 1;
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_1KTDm2HvOXKgLrOXDRt3HsA_1_1(JNIEnv *env, jclass cls)
{
    trace("__iX$__KTDm2HvOXKgLrOXDRt3HsA__()\n");
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_1Ki_00024_1Yif9MsfHrZofhUxfXjv5fm6nitCja(JNIEnv *env, jclass cls, jint width, jint height, jfloat dpiX, jfloat dpiY)
{
    trace("__iX$__Ki$_Yif9MsfHrZofhUxfXjv5fm6nitCja(%d, %d, %g, %g)\n", width, height, (double) dpiX, (double) dpiY);
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_1LAFgXLsVf0Ybw7U92tFXtA_1_1(JNIEnv *env, jclass cls, jint type, jstring arg)
{
    const char *arg_s = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : NULL;
    trace("__iX$__LAFgXLsVf0Ybw7U92tFXtA__(%d, \"%s\")\n", type, arg_s ? arg_s : "(null)");
    if (arg_s) (*env)->ReleaseStringUTFChars(env, arg, arg_s);
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_1NMDduKG_00024_1b7u1LUJMAuq14g_1_1(JNIEnv *env, jclass cls, jint x, jint y, jint pointer, jlong time)
{
    trace("__iX$__NMDduKG$_b7u1LUJMAuq14g__(%d, %d, %d, %lld)\n", x, y, pointer, (long long) time);
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_1TBBgKdwPC9C4cwQCvMcV9fHqhBtBS280(JNIEnv *env, jclass cls, jint deviceOrientation, jint landscape, jint rotation)
{
    trace("__iX$__TBBgKdwPC9C4cwQCvMcV9fHqhBtBS280(%d, %d, %d)\n", deviceOrientation, landscape, rotation);
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_1a4jg1GoSis8VvGwhDsxa7Q_1_1(JNIEnv *env, jclass cls, jint type, jint value)
{
    trace("__iX$__a4jg1GoSis8VvGwhDsxa7Q__(%d, %d)\n", type, value);
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_1jzILV6GbF1LXmohc8AmOLw_1_1(JNIEnv *env, jclass cls)
{
    trace("__iX$__jzILV6GbF1LXmohc8AmOLw__()\n");
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_1m1uux61XVka_00024_1EW4J_000249gC0R2d29bqO5Ca(JNIEnv *env, jclass cls, jint navigationHidden, jint hardKeyboardHidden)
{
    trace("__iX$__m1uux61XVka$_EW4J$9gC0R2d29bqO5Ca(%d, %d)\n", navigationHidden, hardKeyboardHidden);
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_1pEzvz6hJ1yJYEILwuwocJg_1_1(JNIEnv *env, jclass cls, jint param, jint index, jfloat value)
{
    trace("__iX$__pEzvz6hJ1yJYEILwuwocJg__(%d, %d, %g)\n", param, index, (double) value);
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_1qnoK77PIXixMeAAztdVE6Q_1_1(JNIEnv *env, jclass cls, jint x, jint y, jint pointer, jlong time)
{
    trace("__iX$__qnoK77PIXixMeAAztdVE6Q__(%d, %d, %d, %lld)\n", x, y, pointer, (long long) time);
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity__1_1iX_00024_1_1utl_00024_1QTIOrqs2b8HzNbGhQeN_00024AzOtLfjW(JNIEnv *env, jclass cls, jfloat x, jfloat y, jfloat z, jlong time)
{
    trace("__iX$__utl$_QTIOrqs2b8HzNbGhQeN$AzOtLfjW(%g, %g, %g, %lld)\n", (double) x, (double) y, (double) z, (long long) time);
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity_jniOpenFile(JNIEnv *env, jclass cls, jobject fd, jint offset, jint length)
{
    trace("jniOpenFile(fd %d, %d, %d)\n", descriptor(env, fd), offset, length);
}

JNIEXPORT void JNICALL Java_com_jalmelia_ix_iXActivity_jniTouchCancel(JNIEnv *env, jclass cls, jint x, jint y, jint pointer, jlong time)
{
    trace("jniTouchCancel(%d, %d, %d, %lld)\n", x, y, pointer, (long long) time);
}

JNIEXPORT void JNICALL Java_com_jalmelia_ads_mX_jniNotifyValue(JNIEnv *env, jclass cls, jint type, jint key, jint value)
{
    trace("jniNotifyValue(%d, %d, %d)\n", type, key, value);
}

