/* Stand-in for the engine's texture filters. */
package com.badlogic.gdx.graphics;

public enum s {
	Linear
}
