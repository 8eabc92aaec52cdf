/*
 * Relays each callback of its base type to one SettingCallback method: a() to onAdLoaded,
 * a(int) to onAdFailedToLoad with the same code, c() to onAdLeftApplication and d() to onAdClosed.
 */
package com.dranomex.lwp.mote.setting;

public class AdEventForwarder extends com.google.android.gms.ads.AdListener{
	private SettingCallback listener;
	public AdEventForwarder(SettingCallback listener){
		this.listener = listener;
	}
	
	@Override
    public void a() {
		listener.onAdLoaded();
    }
	
	@Override
    public void a(int errorCode) {
		listener.onAdFailedToLoad(errorCode);
    }
	
	@Override
    public void c() {
		listener.onAdLeftApplication();
    }
	
	@Override
	public void d (){
		listener.onAdClosed();
	}
}
