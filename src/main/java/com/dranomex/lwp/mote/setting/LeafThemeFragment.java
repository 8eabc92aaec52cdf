/*
 * Lists the leaf theme thumbnails named in a string array resource, one row each, and hands
 * selection to LeafThemeClickListener. The saved preference is a row position, so it indexes the
 * array order.
 */
package com.dranomex.lwp.mote.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dranomex.lwp.mote.goldfish.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeafThemeFragment extends Fragment {
	private static String[] previewKeys = { "Preview" };
	private static int[] previewIds = { R.id.backgroundPreviewImage };
	private List themes = new ArrayList();

	private void loadThemes() {
		// Cleared because onCreateView runs again whenever the view is recreated, which would
		// otherwise append duplicate themes.
		themes.clear();
		String[] themeNames = getResources().getStringArray(R.array.leafThumbnail);
		for (int i = 0; i < themeNames.length; i++) {
			// getIdentifier looks up a drawable by name at runtime and returns 0 when no drawable
			// matches.
			int imageId = getResources().getIdentifier(themeNames[i], "drawable", getActivity().getPackageName());
			Map item = new HashMap();
			item.put(previewKeys[0], imageId);
			themes.add(item);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
		final Bundle savedInstanceState) {

		WallpaperSetting activity = (WallpaperSetting) getActivity();
		loadThemes();

		View view = inflater.inflate(R.layout.themes_listview, container, false);
		ListView listView = (ListView) view.findViewById(R.id.themes_listview);
		listView.setAdapter(new LeafThemeAdapter(this, getActivity(), themes, R.layout.themes_item, previewKeys,
			previewIds, activity));
		listView.setOnItemClickListener(new LeafThemeClickListener(this, activity, listView));
		return view;
	}
}
