/* Stand-in for the engine's in-memory image: a square of RGBA pixels. */
package com.badlogic.gdx.graphics;

public class l {
	final int a;
	private int[] pixels;

	public l(int size) {
		a = size;
		pixels = new int[size * size];
	}

	public void dispose() {
		pixels = null;
	}
}
