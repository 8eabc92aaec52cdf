package com.dranomex.lwp.mote.setting;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dranomex.lwp.mote.goldfish.R;

/**
 * Saves the tapped theme row's position as the leaf option preference, then invalidates the list
 * so the adapter redraws the selection border.
 */
class LeafThemeClickListener implements AdapterView.OnItemClickListener {
	final LeafThemeFragment fragment;
	final WallpaperSetting activity;
	final ListView listView;

	LeafThemeClickListener(final LeafThemeFragment fragment, final WallpaperSetting activity, final ListView listView) {
		this.fragment = fragment;
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		// commit writes synchronously, so the new position is stored before the list redraws and
		// the adapter reads it back.
		settings.edit().putInt(fragment.getString(R.string.tft_pref_key_option_leaf), position).commit();
		listView.invalidateViews();

		fragment.getFragmentManager().b();
	}
}
