/*
 * Maps each fish kind to its texture id; the values match the fish image keys in TexturePaths.
 */
package com.dranomex.lwp.mote.fish;

import java.util.HashMap;

final class FishIdMap extends HashMap {
	FishIdMap(){
		put("KOIE1", 17);
		put("KOIE2", 18);
		put("KOIE3", 19);
		put("KOIE4", 20);
		put("KOIE5", 21);
		put("KOIE6", 22);
		put("KOIF1", 49);
		put("KOIF2", 50);
		put("KOI_SHADOW", 27);
	}
}
