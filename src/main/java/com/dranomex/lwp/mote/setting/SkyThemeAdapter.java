/*
 * List adapter for sky themes that draws a selection border on the row whose position equals the
 * stored sky theme index.
 */
package com.dranomex.lwp.mote.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.dranomex.lwp.mote.goldfish.R;

import java.util.List;

class SkyThemeAdapter extends SimpleAdapter{
	final SkyThemeFragment owner;
	final WallpaperSetting ws;
	SkyThemeAdapter(SkyThemeFragment fragment, Context ctx, List data, int resource, String[] from, int[] to, WallpaperSetting ws){
		super(ctx, data, resource, from, to);
		owner = fragment;
		this.ws = ws;
	}
	
	@Override 
	public View getView(int position, View convertView, ViewGroup parent){
		View v = super.getView(position, convertView, parent);
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ws.getApplicationContext());
		// The index is read on every getView, so the highlight follows the latest stored choice.
		// With nothing stored, the default 0 highlights the first row.
		int skyId = pref.getInt(owner.getString(R.string.tft_pref_key_theme_sky), 0);
		if(skyId==position){
			v.setBackground(owner.getResources().getDrawable(R.drawable.selection_border));
		} else v.setBackground(null);
		return v;
	}
}
