/*
 * Stand-in for the ad SDK's ad request. It carries nothing, since no ad is ever fetched.
 */
package com.google.android.gms.ads;

public class AdRequest {
	/** Error code that a failed load reports: no ad to serve. */
	static final int ERROR_NO_FILL = 3;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
