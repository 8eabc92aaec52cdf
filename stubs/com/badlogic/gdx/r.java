/* Stand-in for the engine's input adapter: every touch is ignored unless a subclass handles it. */
package com.badlogic.gdx;

public class r {
	/** A pointer was dragged. */
	public boolean a(int x, int y, int pointer) {
		return false;
	}

	/** A pointer went down. */
	public boolean a(int x, int y, int pointer, int button) {
		return false;
	}

	/** A pointer went up. */
	public boolean b(int x, int y, int pointer, int button) {
		return false;
	}
}
