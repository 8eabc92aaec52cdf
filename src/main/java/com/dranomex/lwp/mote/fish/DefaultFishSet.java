/*
 * Built-in fish records, each in the number:kind:size form that FishItem.parse reads, kept in
 * insertion order.
 */
package com.dranomex.lwp.mote.fish;

import java.util.LinkedHashSet;

final class DefaultFishSet extends LinkedHashSet {
	DefaultFishSet(){
		add("1:KOIF1:1");
		add("2:KOIF2:1");
		add("3:KOIE1:1");
		add("4:KOIE2:1");
	}
}
