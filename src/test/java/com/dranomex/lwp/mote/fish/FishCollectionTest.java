/*
 * Checks how the fish collection loads records of the form number:kind:size from preferences,
 * numbers new fish and reports each add and removal to its listeners. It also checks the parsing
 * and scale rules of single records. Each test writes or reads preferences itself and compares
 * against the events the listener logged, in the order they fired.
 */
package com.dranomex.lwp.mote.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FishCollectionTest {
	static final String KEY = "tft_pref_key_fish_custom";
	Context context = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	/**
	 * Raw list filled by the listener; tests clear it before the step whose events they check.
	 */
	List events = new ArrayList();

	/** A collection whose listener notes "+record" and "-record" for each add and removal. */
	FishCollection pond() {
		FishCollection pond = new FishCollection(context);
		pond.addListener(new FishListener() {
			public void onFishAdded(FishItem item) {
				events.add("+" + item.getRecord());
			}

			public void onFishRemoved(FishItem item) {
				events.add("-" + item.getRecord());
			}
		});
		return pond;
	}

	@Test
	public void loadKeepsNumbersAndSkipsBadRecords() {
		// Of these four records only the two KOIE3 ones are valid, so an unknown kind and a record
		// with no fields are dropped. The next number is the highest kept plus one, 7 + 1 = 8, and
		// a kind with no fish reports size 1.
		prefs.edit().putStringSet(KEY, new HashSet(Arrays.asList("7:KOIE3:2", "2:KOIE3:0", "3:NOPE:1", "x"))).commit();
		FishCollection pond = pond();
		pond.load();
		assertEquals(2, pond.getFishes().size());
		assertEquals(2, pond.countKind("KOIE3"));
		assertEquals(8, pond.createFish("KOIF1", 0).getNumber());
		assertEquals(0, pond.sizeOfKind("KOIF1"));
		assertEquals(1, pond.sizeOfKind("KOIE6"));
		events.clear();
		pond.removeKind("KOIE3");
		assertEquals(0, pond.countKind("KOIE3"));
		// Compared as sets, so the order of the two removals is not checked.
		assertEquals(new HashSet(Arrays.asList("-7:KOIE3:2", "-2:KOIE3:0")), new HashSet(events));
		assertEquals(1, pond.getFishes().size());
	}

	@Test
	public void defaultsAndReset() {
		FishCollection pond = pond();
		pond.load();
		// With nothing stored under KEY, load adds four default fish numbered 1 to 4, each of size
		// 1.
		assertEquals("[+1:KOIF1:1, +2:KOIF2:1, +3:KOIE1:1, +4:KOIE2:1]", events.toString());
		assertEquals(5, pond.createFish("KOIE6", 2).getNumber());
		events.clear();
		// reset removes every fish, including the added fifth, then re-adds the defaults and
		// stores them, so numbering starts again and the next fish is 5.
		pond.reset();
		assertEquals("[-1:KOIF1:1, -2:KOIF2:1, -3:KOIE1:1, -4:KOIE2:1, -5:KOIE6:2, "
			+ "+1:KOIF1:1, +2:KOIF2:1, +3:KOIE1:1, +4:KOIE2:1]", events.toString());
		assertEquals(new HashSet(Arrays.asList("1:KOIF1:1", "2:KOIF2:1", "3:KOIE1:1", "4:KOIE2:1")),
			prefs.getStringSet(KEY, null));
		assertEquals(5, pond.createFish("KOIE6", 2).getNumber());
	}

	@Test
	public void fishItemParseAndScale() {
		for (String bad : new String[] { "", "1:KOIF1", "1:KOIF1:big", "one:KOIF1:1", "1:SHARK:1" }) {
			// Empty input, a missing size, a size or number that is not a number, and an unknown
			// kind each give null.
			assertNull(FishItem.parse(bad));
		}
		// Scale by size: 0 gives 0.085, 1 gives 0.1, 2 gives 0.115 and 3 gives 0.1 again; the
		// delta of 0 demands exact float equality.
		float[] scales = { 0.085f, 0.1f, 0.115f, 0.1f };
		for (int size = 0; size < scales.length; size++) {
			assertEquals(scales[size], FishItem.parse("3:KOIE6:" + size).getScale(), 0);
		}
	}
}
