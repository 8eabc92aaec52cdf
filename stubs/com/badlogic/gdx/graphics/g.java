/* Stand-in for the engine's sprite batch: it draws nothing. */
package com.badlogic.gdx.graphics;

public class g {
	public void dispose() {
	}
}
