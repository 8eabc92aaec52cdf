/*
 * Click handler for sky theme rows. It stores the clicked position as the sky theme index, redraws
 * the list so the border moves, and then calls b() on the owner's fragment manager.
 */
package com.dranomex.lwp.mote.setting;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dranomex.lwp.mote.goldfish.R;

class SkyThemeClickListener implements AdapterView.OnItemClickListener{
	final WallpaperSetting ws;
	final SkyThemeFragment owner;
	final ListView lv;
	SkyThemeClickListener(SkyThemeFragment skyTheme, WallpaperSetting ws, ListView lv){
		this.owner = skyTheme;
		this.ws = ws;
		this.lv = lv;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ws.getApplicationContext());
		pref.edit().putInt(owner.getString(R.string.tft_pref_key_theme_sky), position).commit();
		// Without this, visible rows keep the old highlight, because getView is not rerun.
		lv.invalidateViews();
		owner.getFragmentManager().b();
    }
}
