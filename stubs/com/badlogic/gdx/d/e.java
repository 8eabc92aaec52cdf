/* Stand-in for the engine's 2-vector: d and e are x and y. */
package com.badlogic.gdx.d;

public class e {
	public float d;
	public float e;

	public e() {
	}

	public e(float x, float y) {
		a(x, y);
	}

	public void a(float x, float y) {
		d = x;
		e = y;
	}

	/** Distance to (x, y). */
	public float b(float x, float y) {
		float dx = x - d;
		float dy = y - e;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
