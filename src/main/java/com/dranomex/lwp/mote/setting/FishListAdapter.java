package com.dranomex.lwp.mote.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * List adapter for fish rows. SimpleAdapter fills the preview, size and number columns, then the
 * row layout is reapplied from the row's FishItem and the app typeface is set.
 */
class FishListAdapter extends SimpleAdapter {
	final FishListFragment fragment;

	FishListAdapter(final FishListFragment fragment, final Context context, final List data, final int resource,
		final String[] keyNames, final int[] imgIds) {
		super(context, data, resource, keyNames, imgIds);
		this.fragment = fragment;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final View v = super.getView(position, convertView, parent);

		final Map itemMap = (Map) fragment.items.get(position);
		FishItem item = (FishItem) itemMap.get("FISHITEM");
		// Recycled views may still carry a previous row's hidden size area or text size.
		// bindItemView sets both in either branch, so they are reset for every row.
		fragment.bindItemView(v, item.number, item.size);
		WallpaperSetting.applyTypeface((ViewGroup) v);

		return v;
	}
}
