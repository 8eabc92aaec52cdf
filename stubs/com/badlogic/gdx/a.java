/* Stand-in for the engine's application type; the wallpaper service is the application. */
package com.badlogic.gdx;

public interface a {
}
