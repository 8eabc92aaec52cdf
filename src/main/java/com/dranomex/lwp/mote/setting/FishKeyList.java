package com.dranomex.lwp.mote.setting;

import java.util.ArrayList;

/**
 * Ordered fish kind keys; this order sets the row order of the fish list.
 */
final class FishKeyList extends ArrayList {
	FishKeyList() {
		add("KOIF1");
		add("KOIF2");
		add("KOIE1");
		add("KOIE2");
		add("KOIE3");
		add("KOIE4");
		add("KOIE5");
		add("KOIE6");
	}
}
