/* Stand-in for the engine's Android configuration: touch events for a live wallpaper and bits per colour channel. */
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
	public boolean getTouchEventsForLiveWallpaper;
	public int r;
	public int g;
	public int b;
	public int a;
}
