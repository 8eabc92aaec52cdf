/*
 * Stand-in for the ad SDK's listener: a() loaded, a(int) failed with an error code, c() left the
 * app, d() closed. All empty by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void a() {
	}

	public void a(int errorCode) {
	}

	public void c() {
	}

	public void d() {
	}
}
