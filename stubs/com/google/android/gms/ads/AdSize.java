/*
 * Stand-in for the ad SDK's ad size; a is the banner size.
 */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize a = new AdSize();

	private AdSize() {
	}
}
