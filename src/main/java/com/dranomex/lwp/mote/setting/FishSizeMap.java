package com.dranomex.lwp.mote.setting;

import com.dranomex.lwp.mote.goldfish.R;

import java.util.LinkedHashMap;

/**
 * Maps size levels 0, 1 and 2 to their label string ids; the size seek bar's level indexes it.
 */
final class FishSizeMap extends LinkedHashMap {
	FishSizeMap() {
		put(0, R.string.fish_size_small);
		put(1, R.string.fish_size_medium);
		put(2, R.string.fish_size_big);
	}
}
