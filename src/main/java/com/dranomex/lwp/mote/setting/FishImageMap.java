package com.dranomex.lwp.mote.setting;

import com.dranomex.lwp.mote.goldfish.R;

import java.util.LinkedHashMap;

/**
 * Fixed lookup from each fish kind key to its drawable resource, used for the list previews and
 * the dialog image; it holds the same eight keys as FishKeyList.
 */
final class FishImageMap extends LinkedHashMap {
	FishImageMap() {
		put("KOIF1", R.drawable.fish01);
		put("KOIF2", R.drawable.fish02);
		put("KOIE1", R.drawable.fish03);
		put("KOIE2", R.drawable.fish04);
		put("KOIE3", R.drawable.fish05);
		put("KOIE4", R.drawable.fish06);
		put("KOIE5", R.drawable.fish07);
		put("KOIE6", R.drawable.fish08);
	}
}
