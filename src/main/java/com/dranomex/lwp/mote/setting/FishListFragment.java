/*
 * Shows one list row per fish kind with its preview, size and count, and lets the user edit each
 * kind through a shared FishEditDialog. onCreate picks the fish store, and onCreateView builds the
 * row maps from it in FishKeyList order. The click listener, adapter and confirm listener all read
 * and change the same items list, store and dialog through this fragment's fields. Each row map
 * holds the display columns plus a FishItem under "FISHITEM", which the dialog and adapter read.
 */
package com.dranomex.lwp.mote.setting;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dranomex.lwp.mote.fish.FishCollection;
import com.dranomex.lwp.mote.goldfish.R;
import com.dranomex.lwp.mote.service.KoiPondWallpaper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FishListFragment extends Fragment {
	public static final Map fishImages = new FishImageMap();

	public static final Map sizeLabels = new FishSizeMap();

	/**
	 * Map keys for the row columns; the key at index i is bound to the view id at the same index
	 * in columnIds.
	 */
	private static final String[] columnNames = { "Preview", "Size", "Number" };
	private static final int[] columnIds = { R.id.koiPreviewImage, R.id.koiSize, R.id.koiNumber };

	private static final List fishKeys = new FishKeyList();

	SimpleAdapter adapter;
	List items = new ArrayList();

	FishCollection store;

	FishEditDialog editDialog;

	private WallpaperSetting activity;

	/**
	 * size must be a key of sizeLabels (0 to 2), or the label lookup has no resource id to unbox.
	 */
	Map buildItem(final String key, final int number, final int size) {
		final Resources resources = getResources();

		final Map item = new HashMap();
		item.put(columnNames[0], fishImages.get(key));
		item.put(columnNames[1], resources.getString((Integer) sizeLabels.get(size)));
		item.put(columnNames[2], number);
		item.put("FISHITEM", new FishItem(key, number, size));
		return item;
	}

	void bindItemView(final View v, final int number, final int size) {
		final View sizeArea = v.findViewById(R.id.sizeArea);
		final TextView sizeValue = (TextView) v.findViewById(R.id.koiSize);
		final TextView numberValue = (TextView) v.findViewById(R.id.koiNumber);

		final Resources resources = getResources();

		// A kind with no fish hides the size area and reuses the size text to show an edit hint at
		// a smaller text size.
		if (number == 0) {
			sizeArea.setVisibility(View.GONE);
			sizeValue.setText(R.string.fish_edit_hint);
			sizeValue.setTextSize(13);
		} else {
			sizeArea.setVisibility(View.VISIBLE);
			sizeValue.setText(resources.getString((Integer) sizeLabels.get(size)));
			numberValue.setText("" + number);
			sizeValue.setTextSize(18);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = (WallpaperSetting) getActivity();
		editDialog = new FishEditDialog(activity);

		// Reuses the wallpaper's live pond when one exists, so edits act on that same collection;
		// otherwise a new collection is loaded from storage.
		store = KoiPondWallpaper.getSharedPond();
		if (store == null) {
			store = new FishCollection(getActivity().getApplicationContext());
			store.load();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
		final Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.fish_listview, container, false);

		final ListView listView = (ListView) view.findViewById(R.id.koi_listview);

		// Cleared first because onCreateView can run again for the same fragment, which would
		// otherwise append duplicate rows.
		items.clear();
		for (Iterator itemKeyIter = fishKeys.iterator(); itemKeyIter.hasNext();) {
			final String key = (String) itemKeyIter.next();
			final int size = store.sizeOfKind(key);
			final int number = store.countKind(key);
			final Map item = buildItem(key, number, size);
			items.add(item);
		}
		adapter = new FishListAdapter(this, getActivity(), items, R.layout.fishitem, columnNames, columnIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FishItemClickListener(this, listView));
		WallpaperSetting.applyTypeface((ViewGroup) view);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
