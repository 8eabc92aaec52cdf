/* Stand-in for the engine's static entry points, filled by AndroidLiveWallpaperService.initialize. */
package com.badlogic.gdx;

public class h {
	public static a a;
	public static b b;
	public static j d;
	public static e e;
	public static com.badlogic.gdx.graphics.h h;
}
