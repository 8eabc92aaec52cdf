/* Stand-in for the engine's 3-vector: a, b and c are x, y and z. */
package com.badlogic.gdx.d;

public class f {
	public static final f d = new f();
	public float a;
	public float b;
	public float c;

	public f() {
	}

	public f(float x, float y, float z) {
		a(x, y, z);
	}

	public void a(float x, float y, float z) {
		a = x;
		b = y;
		c = z;
	}
}
