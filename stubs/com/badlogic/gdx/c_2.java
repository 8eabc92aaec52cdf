/* Stand-in for the engine's application listener: the calls the engine makes over an application's life. */
package com.badlogic.gdx;

public interface c_2 {
	/** Create, once the surface has a size. */
	void a();

	/** Resize. */
	void a(int width, int height);

	/** Render one frame. */
	void b();

	/** Pause. */
	void c();

	/** Resume. */
	void d();

	/** Dispose. */
	void e();

	/** The GL context was recreated. */
	void f();
}
