package com.dranomex.lwp.mote.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Map;

/**
 * Opens the shared edit dialog for a tapped fish row. The row's FishItem is bound into the dialog
 * and the dialog is shown. A ConfirmClickListener holding this row's position is then attached, so
 * confirming writes back to the same row.
 */
class FishItemClickListener implements AdapterView.OnItemClickListener {
	final FishListFragment fragment;
	final ListView listView;

	FishItemClickListener(final FishListFragment fragment, final ListView listView) {
		this.fragment = fragment;
		this.listView = listView;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		final Map itemMap = (Map) fragment.items.get(position);
		FishItem item = (FishItem) itemMap.get("FISHITEM");

		fragment.editDialog.bindItem(item);
		fragment.editDialog.show();

		fragment.editDialog.setConfirmListener(new ConfirmClickListener(this, position));
	}
}
