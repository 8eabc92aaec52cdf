package com.dranomex.lwp.mote.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.dranomex.lwp.mote.goldfish.R;

import java.util.List;

/**
 * Theme list adapter that draws a selection border behind the row whose position equals the leaf
 * option saved in default shared preferences, using 0 when none is stored. The preference is read
 * again for every row. After the click listener saves a new position and invalidates the list, the
 * border moves to the new row.
 */
class LeafThemeAdapter extends SimpleAdapter {
	final LeafThemeFragment fragment;
	final WallpaperSetting activity;

	LeafThemeAdapter(final LeafThemeFragment fragment, final Context context, final List data, final int resource,
		final String[] keyNames, final int[] imgIds, final WallpaperSetting activity) {
		super(context, data, resource, keyNames, imgIds);
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final View v = super.getView(position, convertView, parent);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		int selectedLeaf = settings.getInt(fragment.getString(R.string.tft_pref_key_option_leaf), 0);

		// View.setBackground exists only from Jelly Bean on, so on older releases no border is
		// drawn.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if (selectedLeaf == position) {
				v.setBackground(fragment.getResources().getDrawable(R.drawable.selection_border));
			} else {
				// Cleared explicitly because a recycled row may still hold the border from the
				// selected row.
				v.setBackground(null);
			}
		}
		return v;
	}
}
