package com.dranomex.lwp.mote.setting;

/**
 * One row of the fish list: a kind with how many fish it has and their size.
 */
class FishItem {
	final String key;
	final int number;
	final int size;

	FishItem(final String key, final int number, final int size) {
		this.key = key;
		this.number = number;
		this.size = size;
	}
}
