/* Stand-in for the engine's GL: draws nothing and answers the largest texture and renderbuffer size of the stand-in device. */
package com.badlogic.gdx.graphics;

import java.nio.IntBuffer;

public class h {
	public void glClearColor(float r, float g, float b, float a) {
	}

	public void glClear(int mask) {
	}

	public void glGetIntegerv(int name, IntBuffer params) {
		// GL_MAX_TEXTURE_SIZE and GL_MAX_RENDERBUFFER_SIZE
		params.put(0, name == 3379 || name == 34024 ? 4096 : 0);
	}
}
