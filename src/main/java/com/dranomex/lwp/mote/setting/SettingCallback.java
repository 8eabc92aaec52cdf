package com.dranomex.lwp.mote.setting;

/**
 * Ad events for setting screens: failed to load with an error code, left the app, closed and loaded.
 */
public interface SettingCallback {
	void onAdFailedToLoad(final int errorCode);

	void onAdLeftApplication();

	void onAdClosed();

	void onAdLoaded();
}
