/*
 * Relays each callback of its base type to one SettingCallback method: a() to onReset, a(int) to
 * onOptionSelected with the same code, c() to onConfirm and d() to onCancel.
 */
package com.dranomex.lwp.mote.setting;

public class AdEventForwarder extends com.google.android.gms.ads.a_2{
	private SettingCallback listener;
	public AdEventForwarder(SettingCallback listener){
		this.listener = listener;
	}
	
	@Override
    public void a() {
		listener.onReset();
    }
	
	@Override
    public void a(int errorCode) {
		listener.onOptionSelected(errorCode);
    }
	
	@Override
    public void c() {
		listener.onConfirm();
    }
	
	@Override
	public void d (){
		listener.onCancel();
	}
}
