/*
 * List screen of background themes. loadBgThumbnails turns each name in the bgsThumbnail array
 * into a drawable id stored under the "Preview" key. BgThemeAdapter shows those ids, and
 * BgThemeClickListener stores the chosen row as the background theme index.
 */
package com.dranomex.lwp.mote.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dranomex.lwp.mote.goldfish.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BgThemeFragment extends android.support.v4.f.a_2{
	private List items = new ArrayList();
	private static String[] previewKeys = {"Preview"};
	private static int[] previewIds = {R.id.backgroundPreviewImage};
	
	private void loadBgThumbnails(){
		// Cleared first because onCreateView can run more than once on the same instance.
		items.clear();
		String[] bgThumbnails = getResources().getStringArray(R.array.bgsThumbnail);
		for(int i = 0; i<bgThumbnails.length; i++) {
			// A name with no matching drawable yields id 0.
			int resId = getResources().getIdentifier(bgThumbnails[i], "drawable", getActivity().getPackageName());
			Map item = new HashMap();
			item.put(previewKeys[0], resId);
			items.add(item);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		// Requires the hosting activity to be WallpaperSetting.
		WallpaperSetting ws = (WallpaperSetting)getActivity();
		loadBgThumbnails();
		
		View v = inflater.inflate(R.layout.themes_listview,container,false);
		ListView lv = (ListView)v.findViewById(R.id.themes_listview);
		lv.setAdapter(new BgThemeAdapter(this, getActivity(), items, R.layout.themes_item, previewKeys, previewIds, ws));

		lv.setOnItemClickListener(new BgThemeClickListener(this,ws,lv));
		
		return v;
	}
}
