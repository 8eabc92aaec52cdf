/* Stand-in for the engine's Disposable: something that releases resources. */
package com.badlogic.gdx.utils;

public interface Disposable {
	void dispose();
}
