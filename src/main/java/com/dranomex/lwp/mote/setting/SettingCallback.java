package com.dranomex.lwp.mote.setting;

/**
 * Callbacks for setting screens: an option choice by index, confirm, cancel and reset.
 */
public interface SettingCallback {
	void onOptionSelected(final int index);

	void onConfirm();

	void onCancel();

	void onReset();
}
