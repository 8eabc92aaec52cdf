/*
 * Callbacks that FishCollection runs synchronously for each fish added or removed, including
 * during load and reset.
 */
package com.dranomex.lwp.mote.fish;

public interface FishListener {
	void onFishAdded(FishItem item);
	void onFishRemoved(FishItem item);
}
