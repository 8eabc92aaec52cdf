/*
 * Maps texture ids to asset paths for TextureManager. Keys are boxed Integers, so lookups with an
 * int id match. The fish ids 17 to 22, 49 and 50 line up with the values in FishIdMap.
 */
package com.dranomex.lwp.mote.texture;

import java.util.HashMap;

final class TexturePaths extends HashMap {
	TexturePaths(){
		// Ids not listed, such as 6, 8 to 16, 23 to 26, 28 to 31 and 51 to 60, return null from
		// this map.
		put(0, "images/bg/bg01.etc1");
		put(1, "images/bg/bg02.etc1");
		put(2, "images/bg/bg03.etc1");
		put(3, "images/bg/bg04.etc1");
		put(4, "images/bg/bg05.etc1");
		put(5, "images/bg/bg06.etc1");
		
		put(17, "images/fish/koie01.png");
		put(18, "images/fish/koie02.png");
		put(19, "images/fish/koie03.png");
		put(20, "images/fish/koie04.png");
		put(21, "images/fish/koie05.png");
		put(22, "images/fish/koie06.png");
		put(49, "images/fish/koif01.png");
		put(50, "images/fish/koif02.png");
		put(27, "images/fish/koi_shadow.png");
		
		put(32, "images/feed/bait.png");
		put(33, "images/leaf/leaf01.png");
		put(34, "images/leaf/leaf02.png");
		put(35, "images/leaf/leaf03.png");
		put(36, "images/leaf/leaf04.png");
		put(37, "images/leaf/leaf05.png");
		put(38, "images/leaf/leaf06.png");
		put(39, "images/leaf/leaf07.png");
		put(40, "images/leaf/leaf08.png");
		put(41, "images/leaf/leaf09.png");
		put(42, "images/leaf/leaf10.png");
		put(43, "images/leaf/leaf11.png");
		put(44, "images/leaf/leaf12.png");
		put(45, "images/leaf/leaf13.png");
		put(46, "images/leaf/leaf14.png");
		put(47, "images/leaf/leaf15.png");
		put(48, "images/leaf/leaf16.png");
		// the custom background is loaded from the app's files directory
		put(7, null);
	}
}
