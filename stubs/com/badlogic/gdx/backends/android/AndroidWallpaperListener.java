/* Stand-in for the engine's wallpaper listener: offset and preview changes of a live wallpaper. */
package com.badlogic.gdx.backends.android;

public interface AndroidWallpaperListener {
	void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset);

	void previewStateChange(boolean isPreview);
}
