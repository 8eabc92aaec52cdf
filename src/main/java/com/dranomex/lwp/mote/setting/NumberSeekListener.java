package com.dranomex.lwp.mote.setting;

import android.widget.SeekBar;

/**
 * Updates the dialog's count label while the number seek bar moves, using the same 16 steps per
 * fish as FishEditDialog, e.g. progress 47 shows 2.
 */
class NumberSeekListener implements SeekBar.OnSeekBarChangeListener {
	final FishEditDialog dialog;

	NumberSeekListener(final FishEditDialog fishDialog) {
		dialog = fishDialog;
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		dialog.numberValue.setText("" + progress / 16);
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
	}
}
