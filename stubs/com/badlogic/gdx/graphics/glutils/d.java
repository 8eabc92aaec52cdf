/* Stand-in for the engine's frame buffer: only its colour texture, of the buffer's size. */
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.n;
import com.badlogic.gdx.graphics.q;

public class d {
	private final q texture;

	public d(n format, int width, int height, boolean depth) {
		texture = new q(width, height);
	}

	/** Begin drawing into the buffer. */
	public void e() {
	}

	/** End drawing into the buffer. */
	public void g() {
	}

	public q h() {
		return texture;
	}

	public void dispose() {
		texture.dispose();
	}
}
