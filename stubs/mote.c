/*
 * Stand-in for the native renderer "mote": one JNI function for every native method of
 * com.dranomex.lwp.mote.lib.MoteLib. It draws nothing. When the environment variable MOTE_TRACE
 * names a file, each call appends one line to it: the Java method name and its arguments.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static void trace(const char *fmt, ...)
{
	const char *path = getenv("MOTE_TRACE");
	FILE *f;
	va_list ap;

	if (!path || !(f = fopen(path, "a")))
		return;
	va_start(ap, fmt);
	vfprintf(f, fmt, ap);
	va_end(ap);
	fputc('\n', f);
	fclose(f);
}

#define A JNIEnv *env, jclass cls
#define F(name, params, ...) \
	JNIEXPORT void JNICALL Java_com_dranomex_lwp_mote_lib_MoteLib_##name params { trace(__VA_ARGS__); }
#define B(v) ((v) ? "true" : "false")

F(toprenderer_1create, (A), "toprenderer_create()")
F(toprenderer_1render, (A), "toprenderer_render()")
F(bgrenderer_1create, (A), "bgrenderer_create()")
F(bgrenderer_1render, (A), "bgrenderer_render()")
F(fishrenderer_1remove, (A, jint id), "fishrenderer_remove(%d)", id)
F(fishrenderer_1create, (A), "fishrenderer_create()")
F(fishrenderer_1render, (A, jfloat dt), "fishrenderer_render(%g)", dt)
F(feedstuffrenderer_1create, (A), "feedstuffrenderer_create()")
F(feedstuffrenderer_1add, (A, jint x, jint y, jint type), "feedstuffrenderer_add(%d, %d, %d)", x, y, type)
F(feedstuffrenderer_1render, (A), "feedstuffrenderer_render()")
F(wprenderer_1create, (A, jint w, jint h), "wprenderer_create(%d, %d)", w, h)
F(wprenderer_1begin, (A, jfloat dt), "wprenderer_begin(%g)", dt)
F(wprenderer_1end, (A), "wprenderer_end()")
F(leafrenderer_1setMoveMode, (A, jint mode), "leafrenderer_setMoveMode(%d)", mode)
F(leafrenderer_1setScale, (A, jfloat scale), "leafrenderer_setScale(%g)", scale)
F(leafrenderer_1render, (A, jfloat dt), "leafrenderer_render(%g)", dt)
F(leafrenderer_1create, (A), "leafrenderer_create()")
F(depthrenderer_1create, (A), "depthrenderer_create()")
F(depthrenderer_1render, (A), "depthrenderer_render()")
F(water_1create, (A), "water_create()")
F(water_1renderRainDrop, (A), "water_renderRainDrop()")
F(water_1render, (A, jfloat dt), "water_render(%g)", dt)
F(water_1setStrength, (A, jfloat strength), "water_setStrength(%g)", strength)
F(water_1setSize, (A, jint level), "water_setSize(%d)", level)
F(wprenderer_1setPan, (A, jboolean pan), "wprenderer_setPan(%s)", B(pan))
F(wprenderer_1touchDown, (A, jint x, jint y, jint p), "wprenderer_touchDown(%d, %d, %d)", x, y, p)
F(wprenderer_1touchMove, (A, jint lx, jint ly, jint x, jint y, jint p),
	"wprenderer_touchMove(%d, %d, %d, %d, %d)", lx, ly, x, y, p)
F(wprenderer_1touchUp, (A, jint x, jint y, jint p), "wprenderer_touchUp(%d, %d, %d)", x, y, p)
F(wprenderer_1updateOffset, (A, jfloat x, jfloat y), "wprenderer_updateOffset(%g, %g)", x, y)
F(shadermanager_1create, (A), "shadermanager_create()")
F(texturemanager_1create, (A), "texturemanager_create()")

JNIEXPORT void JNICALL Java_com_dranomex_lwp_mote_lib_MoteLib_fishrenderer_1add(A, jint id, jstring type, jfloat scale)
{
	const char *s = (*env)->GetStringUTFChars(env, type, NULL);

	trace("fishrenderer_add(%d, %s, %g)", id, s, scale);
	(*env)->ReleaseStringUTFChars(env, type, s);
}

JNIEXPORT void JNICALL Java_com_dranomex_lwp_mote_lib_MoteLib_texturemanager_1put(A, jstring tag, jint id, jint w, jint h)
{
	const char *s = (*env)->GetStringUTFChars(env, tag, NULL);

	trace("texturemanager_put(%s, %d, %d, %d)", s, id, w, h);
	(*env)->ReleaseStringUTFChars(env, tag, s);
}
