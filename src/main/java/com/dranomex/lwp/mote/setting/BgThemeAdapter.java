/*
 * List adapter for background themes that borders the row whose position equals the stored
 * background theme index. It reads the preference afresh for every row and logs both values.
 */
package com.dranomex.lwp.mote.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.dranomex.lwp.mote.goldfish.R;

import java.util.List;

class BgThemeAdapter extends SimpleAdapter{
	final BgThemeFragment owner;
	final WallpaperSetting ws;
	BgThemeAdapter(BgThemeFragment fragment,Context ctx, List data, int resource, String[] from, int[] to, WallpaperSetting ws){
		super(ctx, data, resource, from, to);
		owner = fragment;
		this.ws = ws;
	}
	
	@Override 
	public View getView(int position, View convertView, ViewGroup parent){
		View v = super.getView(position, convertView, parent);
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ws.getApplicationContext());		
		// With nothing stored, the default 0 marks the first row.
		int bgId = pref.getInt(owner.getString(R.string.tft_pref_key_theme_bg), 0);
		Log.d("themepref","themeId:"+bgId+", position:"+position);
		// setBackground exists only from Jelly Bean on, so older devices show no selection
		// highlight at all.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			if( bgId == position){ 
				v.setBackground(owner.getResources().getDrawable(R.drawable.selection_border));
			} else v.setBackground(null);
		}
		return v;
	}
}
