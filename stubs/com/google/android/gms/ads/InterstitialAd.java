/*
 * Stand-in for the ad SDK's full-screen ad. It serves no ads: loadAd tells the listener at once
 * that loading failed, and a() (show) does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		listener.a(AdRequest.ERROR_NO_FILL);
	}

	public void a() {
	}
}
