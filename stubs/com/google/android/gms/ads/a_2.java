/*
 * Stand-in for the ad SDK's listener base class that the app extends; it is an AdListener.
 */
package com.google.android.gms.ads;

public abstract class a_2 extends AdListener {
}
