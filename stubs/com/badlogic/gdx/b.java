/* Stand-in for the engine's graphics: the surface size, the time between frames and the GL. */
package com.badlogic.gdx;

import android.os.SystemClock;

public class b {
	private int width;
	private int height;
	private float delta;
	private long last;

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Seconds between the last two calls to a(). */
	public float getDeltaTime() {
		return delta;
	}

	public com.badlogic.gdx.graphics.h getGL20() {
		return h.h;
	}

	/** Sets the surface size. */
	public void a(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Marks the start of a frame. */
	public void a() {
		long now = SystemClock.uptimeMillis();
		delta = (now - last) / 1000f;
		last = now;
	}
}
