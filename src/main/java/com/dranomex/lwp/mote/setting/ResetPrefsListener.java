/*
 * Dialog button handler that restores the wallpaper's defaults in three steps. It commits default
 * values for the theme, leaf, power, water, rain and camera keys. It resets the shared fish
 * collection. It then updates the preference widgets on the given fragment so the open screen
 * shows the defaults, and a centered toast confirms the reset.
 */
package com.dranomex.lwp.mote.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import com.dranomex.lwp.mote.goldfish.R;
import com.dranomex.lwp.mote.fish.FishCollection;
import com.dranomex.lwp.mote.service.KoiPondWallpaper;

public class ResetPrefsListener implements DialogInterface.OnClickListener{
	private Context context;
	
	private android.support.v4.f.a_2 preferenceFragment;
	
	public ResetPrefsListener(Context context, android.support.v4.f.a_2 fragment){
		this.context = context;
		preferenceFragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(context.getString(R.string.tft_pref_key_theme_bg),
				0);
		editor.putInt(context.getString(R.string.tft_pref_key_theme_sky),
				0);
		editor.putInt(context.getString(R.string.tft_pref_key_option_leaf),
				0);
		editor.putString(context.getString(R.string.tft_pref_key_leaf_movemode),
				"0");
		editor.putString(context.getString(R.string.tft_pref_key_option_power),
				"2");
		editor.putString(context.getString(R.string.tft_pref_key_water_size),
				"3");
		editor.putString(context.getString(R.string.tft_pref_key_water_strength),
				"0.03");
		editor.putString(context.getString(R.string.tft_pref_key_option_rain),
				"1");
		editor.putString(context.getString(R.string.tft_pref_key_option_camera),
				"1");
		// commit writes synchronously, so the new values are stored before the widgets below
		// change.
		editor.commit();
		
		FishCollection sharedFishCol = KoiPondWallpaper.getSharedPond();
		// When the wallpaper has not built its collection yet, a new collection on the application
		// context is reset instead.
		if(sharedFishCol==null){
			sharedFishCol = new FishCollection(context.getApplicationContext());
		}
		sharedFishCol.reset();
		
		// Each a() result is cast to the widget type its key expects. The checkbox states are
		// changed only through these widgets, not through the editor above.
		CheckBoxPreference cb = (CheckBoxPreference) preferenceFragment.a(context.getString(R.string.tft_pref_key_theme_bg_custom_enable));
		cb.setChecked(false);
		cb = (CheckBoxPreference) preferenceFragment.a(context.getString(R.string.tft_pref_key_fish_feed_enable));
		cb.setChecked(true);
		cb = (CheckBoxPreference) preferenceFragment.a(context.getString(R.string.tft_pref_key_option_leaf_enable));
		cb.setChecked(true);
		
		CustomBgPreference cbP= (CustomBgPreference) preferenceFragment.a(context.getString(R.string.tft_pref_key_theme_bg_custom_select));
		// The custom background picker is disabled and its thumbnail cleared, matching the
		// custom-background checkbox being unchecked.
		cbP.setEnabled(false);
		cbP.setBitmap(null);
		preferenceFragment.a(context.getString(R.string.tft_pref_key_theme_bg)).setWidgetLayoutResource(R.layout.pref_theme_bg00);
		preferenceFragment.a(context.getString(R.string.tft_pref_key_option_leaf)).setWidgetLayoutResource(R.layout.pref_leaf00);
		// These list values repeat the ones committed above, so the visible widgets match what was
		// stored.
		ListPreference lp = (ListPreference)preferenceFragment.a(context.getString(R.string.tft_pref_key_water_size));
		lp.setValue("3");
		lp = (ListPreference)preferenceFragment.a(context.getString(R.string.tft_pref_key_water_strength));
		lp.setValue("0.03");
		lp = (ListPreference)preferenceFragment.a(context.getString(R.string.tft_pref_key_option_rain));
		lp.setValue("1");
		lp = (ListPreference)preferenceFragment.a(context.getString(R.string.tft_pref_key_option_camera));
		lp.setValue("1");
		lp = (ListPreference)preferenceFragment.a(context.getString(R.string.tft_pref_key_option_power));
		lp.setValue("2");
		Toast toast = Toast.makeText(context,context.getResources().getString(R.string.tft_pref_reset_success),Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
	}
}
