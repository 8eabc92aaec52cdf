package com.dranomex.lwp.mote.render;

import java.util.HashMap;

/**
 * Maps background theme 0 to 5 onto texture ids 0 to 5, and 6, the custom background, onto 7.
 */
final class BackgroundThemeMap extends HashMap {
	BackgroundThemeMap() {
		put(0, 0);
		put(1, 1);
		put(2, 2);
		put(3, 3);
		put(4, 4);
		put(5, 5);
		put(6, 7);
	}
}
