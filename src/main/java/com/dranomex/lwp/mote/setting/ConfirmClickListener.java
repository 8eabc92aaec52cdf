/*
 * Applies the edit dialog's chosen count and size to the fish store, then rebuilds the list row
 * the dialog was opened for.
 */
package com.dranomex.lwp.mote.setting;

import android.view.View;

import java.util.Map;

class ConfirmClickListener implements View.OnClickListener {
	final FishItemClickListener parent;
	final int position;

	ConfirmClickListener(final FishItemClickListener parent, final int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		final String key = parent.fragment.editDialog.getKey();
		final int number = parent.fragment.editDialog.getNumber();
		final int size = parent.fragment.editDialog.getSize();

		final int oldCount = parent.fragment.store.countKind(key);
		final int oldSize = parent.fragment.store.sizeOfKind(key);

		// The store is touched only when a value changed. Every fish of the kind is removed and
		// recreated at the new size, so a count of zero leaves none. If nothing changed, the save
		// is skipped.
		if (number != oldCount || size != oldSize) {
			parent.fragment.store.removeKind(key);
			for (int i = 0; i < number; i++) {
				parent.fragment.store.createFish(key, size);
			}
			parent.fragment.store.save();
		}

		// The row map is replaced rather than edited, so its display columns and its FishItem both
		// carry the new values.
		parent.fragment.items.remove(position);
		final Map item = parent.fragment.buildItem(key, number, size);
		parent.fragment.items.add(position, item);
		parent.listView.invalidateViews();
		parent.fragment.editDialog.dismiss();
		// Clearing the listener drops this row's position, so a stray confirm click does nothing
		// until the next row is opened.
		parent.fragment.editDialog.setConfirmListener(null);
	}
}
