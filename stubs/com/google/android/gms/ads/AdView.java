/*
 * Stand-in for the ad SDK's banner view. This machine can't reach an ad service, so it serves no
 * ads: loadAd tells the listener at once that loading failed, and the view stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		listener.a(AdRequest.ERROR_NO_FILL);
	}

	/** Destroy: there is nothing to release. */
	public void c() {
	}
}
