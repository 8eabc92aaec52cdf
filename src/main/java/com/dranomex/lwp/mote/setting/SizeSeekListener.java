package com.dranomex.lwp.mote.setting;

import android.content.res.Resources;
import android.widget.SeekBar;

/**
 * Keeps the dialog's size label in step with the size seek bar. Progress is mapped to a level with
 * the same 25-step division as FishEditDialog.getSize, and that level's label is shown.
 */
class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final FishEditDialog dialog;

	SizeSeekListener(final FishEditDialog fishDialog) {
		dialog = fishDialog;
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// Only levels 0 to 2 have labels, e.g. progress 60 gives level 2 and progress 74 still
		// gives 2.
		final int index = progress / 25;
		final Resources resources = dialog.contentView.getResources();
		dialog.sizeValue.setText(resources.getString((Integer) FishListFragment.sizeLabels.get(index)));
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
	}
}
