/*
 * Click handler for background theme rows. It stores the position under the background theme key
 * and commits, redraws the list so the border moves, then calls b() on the owner's fragment
 * manager.
 */
package com.dranomex.lwp.mote.setting;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dranomex.lwp.mote.goldfish.R;

class BgThemeClickListener implements AdapterView.OnItemClickListener{
	final WallpaperSetting ws;
	final BgThemeFragment owner;
	final ListView lv;
	BgThemeClickListener(BgThemeFragment bgTheme, WallpaperSetting ws, ListView lv){
		this.owner = bgTheme;
		this.ws = ws;
		this.lv = lv;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ws.getApplicationContext());
		pref.edit().putInt(owner.getString(R.string.tft_pref_key_theme_bg), position).commit();
		// This forces getView to rerun on the visible rows, since the stored index changed without
		// the list data changing.
		lv.invalidateViews();
		owner.getFragmentManager().b();
    }
}
