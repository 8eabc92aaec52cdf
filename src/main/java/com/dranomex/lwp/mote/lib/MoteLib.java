/*
 * Static bindings to the native library "mote". The static initializer loads the library once,
 * when the class is first initialized, so the first call to any method here triggers the load.
 * Every method is a static native entry point. The prefixes group them into renderers for the top,
 * background, fish, feedstuff, wallpaper, leaf, depth and water layers, touch and offset input,
 * and the shader and texture managers. The Java side keeps no state of its own.
 */
package com.dranomex.lwp.mote.lib;

public class MoteLib {
	static {
		// If the library cannot be found, this throws and the class fails to initialize, so none
		// of the methods below can be called.
		System.loadLibrary("mote");
	}
	
	//TopRenderer
	public static native void toprenderer_create();
	public static native void toprenderer_render();
	//BgRenderer
	public static native void bgrenderer_create();
	public static native void bgrenderer_render();
	public static native void fishrenderer_add(int fishId, String fishType, float scale);
	public static native void fishrenderer_remove(int fishId);
	public static native void fishrenderer_create();
	public static native void fishrenderer_render(float deltaTime);
	
	public static native void feedstuffrenderer_create();
	public static native void feedstuffrenderer_add(int x, int y, int type);
	public static native void feedstuffrenderer_render();
	//WpRenderer
	public static native void wprenderer_create(int width, int height);
	public static native void wprenderer_begin(float deltaTime);
	public static native void wprenderer_end();
	//leaf renderer
	public static native void leafrenderer_setMoveMode(int moveMode);
	public static native void leafrenderer_setScale(float scale);
	public static native void leafrenderer_render(float deltaTime);
	public static native void leafrenderer_create();
	public static native void depthrenderer_create();
	public static native void depthrenderer_render();
	//Water
	public static native void water_create();
	public static native void water_renderRainDrop();
	public static native void water_render(float deltaTime);
	public static native void water_setStrength(float strength);
	public static native void water_setSize(int level);
	
	public static native void wprenderer_setPan(boolean shouldPan);
	public static native void wprenderer_touchDown(int screenX, int screenY, int pointer);
	/**
	 * This receives both the previous and the current position of the pointer, so the caller must
	 * keep track of the last coordinates itself.
	 */
	public static native void wprenderer_touchMove(int lastX, int lastY, int screenX, int screenY, int pointer);
	public static native void wprenderer_touchUp(int screenX, int screenY, int pointer);
	public static native void wprenderer_updateOffset(float rollX, float rollY);
	//manager
	public static native void shadermanager_create();
	public static native void texturemanager_create();
	public static native void texturemanager_put(String tag, int gltexid, int width, int height);
}
