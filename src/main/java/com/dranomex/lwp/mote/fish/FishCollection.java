/*
 * Keeps the live list of fish, numbers new ones, and reports every addition and removal to
 * registered FishListener objects. Records persist as a string set in the default
 * SharedPreferences on API 11 and later; below that, load uses the built-in defaults and save
 * writes nothing. Listeners hear only changes made after they register, so add them before load or
 * reset to receive the initial fish.
 */
package com.dranomex.lwp.mote.fish;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.dranomex.lwp.mote.goldfish.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FishCollection {
	private Context context;
	private List fishes = new ArrayList();
	private List listeners = new ArrayList();
	/**
	 * Next number handed out by createFish; load and reset set it to one above the largest loaded
	 * number, so the defaults 1 to 4 give 5.
	 */
	private int nextNumber = 1;
	
	private static final LinkedHashSet defaultRecords = new DefaultFishSet();

	public FishCollection(Context context){
		this.context = context;
	}

	private void addFish(FishItem fish) {
		fishes.add(fish);
		
		for (int i=0; i<listeners.size(); i++){
			((FishListener)listeners.get(i)).onFishAdded(fish);
		}
	}
	
	/**
	 * An unknown kind makes FishItem.create throw while unboxing the missing texture id, before
	 * anything is added or the counter moves.
	 */
	public FishItem createFish(String kind, int size){
		FishItem fish = FishItem.create(nextNumber, kind, size);
		addFish(fish);
		nextNumber++;
		return fish;
	}
	
	public void load(){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		Set fishesSet = defaultRecords;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			fishesSet = pref.getStringSet(context.getString(R.string.tft_pref_key_fish_custom), defaultRecords);
		fishes.clear();
		int maxNumber = 0;
		Iterator iterator = fishesSet.iterator();
		while (iterator.hasNext()){
			String dbItem = (String) iterator.next();
			FishItem fish = FishItem.parse(dbItem);
			// Unparseable records come back as null and are skipped, so one bad entry is dropped
			// instead of stopping the load.
			if(fish!=null){
				if(fish.getNumber() > maxNumber){
					maxNumber = fish.getNumber();
				}
				addFish(fish);
			}
		}
		nextNumber = maxNumber+1;
	}

	public void removeFish(FishItem fish){
		fishes.remove(fish);
		for (int i=0; i<listeners.size(); i++){
			((FishListener)listeners.get(i)).onFishRemoved(fish);
		}
	}
	
	public void addListener(FishListener listener){
		listeners.add(listener);
	}

	public void removeListener(FishListener listener){
		listeners.remove(listener);
	}

	public void removeKind(String kind) {
		// Matches are gathered first and removed in a second pass, because removing from the list
		// while iterating it would throw ConcurrentModificationException.
		List removingFishes = new ArrayList();
		Iterator it = getFishes().iterator();
		while (it.hasNext()){
			FishItem fish = (FishItem) it.next();
			if (fish.getKind().equals(kind))
				removingFishes.add(fish);
		}

		it = removingFishes.iterator();
		while (it.hasNext()){
			FishItem fish = (FishItem) it.next();
			removeFish(fish);
		}
	}

	public int countKind(String kind) {
		int count = 0;
		Iterator it = getFishes().iterator();
		while (it.hasNext()){
			FishItem fish = (FishItem) it.next();
			if (fish.getKind().equals(kind))
				count ++;
		}
		return count;
	}

	public void reset() {
		// Listeners hear a removal for each current fish before the list is cleared and the
		// defaults are added, so they drop the old set first.
		Iterator it = fishes.iterator();
		while (it.hasNext()){
			FishItem fish = (FishItem) it.next();
			for (int i=0; i<listeners.size(); i++){
				((FishListener)listeners.get(i)).onFishRemoved(fish);
			}
		}
		
		fishes.clear();
		int maxNumber = 0;
		Iterator iterator = defaultRecords.iterator();
		while (iterator.hasNext()){
			String dbItem = (String) iterator.next();
			FishItem fish = FishItem.parse(dbItem);
			if(fish!=null){
				if(fish.getNumber() > maxNumber){
					maxNumber = fish.getNumber();
				}
				addFish(fish);
			}
		}
		nextNumber = maxNumber+1;

		save();
	}

	/**
	 * Returns the size of the first fish of that kind in list order, or 1 when there is none.
	 */
	public int sizeOfKind(String kind) {
		Iterator it = getFishes().iterator();
		while (it.hasNext()){
			FishItem fish = (FishItem) it.next();
			if (fish.getKind().equals(kind))
				return fish.getSize();
		}
		return 1;
	}

	public void save() {
		// A HashSet, so records come back in no fixed order; each fish keeps its number because
		// the number is part of its record.
		Set records = new HashSet();
		for (int i=0; i<fishes.size(); i++){
			FishItem fish = (FishItem) fishes.get(i);
			records.add(fish.getRecord());
		}

		String key = context.getString(R.string.tft_pref_key_fish_custom);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			prefs.edit().putStringSet(key, records).commit();
	}
	
	public List getFishes(){
		return fishes;
	}
}
