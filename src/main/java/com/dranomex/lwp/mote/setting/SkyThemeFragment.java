/*
 * List screen of sky themes. loadSkyThumbnails turns each name in the skyThumbnail array into a
 * drawable id, with one row map per name under the "Preview" key. SkyThemeAdapter binds those ids
 * to the preview image, and SkyThemeClickListener records the picked row.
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

public class SkyThemeFragment extends android.support.v4.f.a_2{
	private List items = new ArrayList();
	private static String[] previewKeys = {"Preview"};
	private static int[] previewIds = {R.id.backgroundPreviewImage};
	
	private void loadSkyThumbnails(){
		// onCreateView can run again on the same instance, and clearing first keeps rows from
		// being added twice.
		items.clear();
		String[] skyThumbnails = getResources().getStringArray(R.array.skyThumbnail);
		for(int i = 0; i<skyThumbnails.length; i++) {
			// getIdentifier returns 0 for a name with no matching drawable.
			int resId = getResources().getIdentifier(skyThumbnails[i], "drawable", getActivity().getPackageName());
			Map item = new HashMap();
			item.put(previewKeys[0], resId);
			items.add(item);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		// The cast requires the hosting activity to be WallpaperSetting.
		WallpaperSetting ws = (WallpaperSetting)getActivity();
		loadSkyThumbnails();
		
		View v = inflater.inflate(R.layout.themes_listview,container,false);
		ListView lv = (ListView)v.findViewById(R.id.themes_listview);
		lv.setAdapter(new SkyThemeAdapter(this, getActivity(), items, R.layout.themes_item, previewKeys, previewIds, ws));

		lv.setOnItemClickListener(new SkyThemeClickListener(this,ws,lv));
		return v;
	}
}
