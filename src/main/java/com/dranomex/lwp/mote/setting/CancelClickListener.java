/*
 * Closes the fish edit dialog when its cancel button is clicked, without writing any seek bar
 * changes to the store.
 */
package com.dranomex.lwp.mote.setting;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final FishEditDialog dialog;

	CancelClickListener(final FishEditDialog fishDialog) {
		dialog = fishDialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}
}
