/*
 * Live wallpaper service that asks for an 8-bit-per-channel RGBA surface with touch events turned
 * on and runs a KoiPondWallpaper as its listener. When the service is destroyed, it calls that
 * listener's e().
 */
package com.dranomex.lwp.mote.service;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.c_2;

public class MoteService extends AndroidLiveWallpaperService{	
	private c_2 listener;

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.getTouchEventsForLiveWallpaper = true;
		config.r = 8;
		config.g = 8;
		config.b = 8;
		config.a = 8;
		
		this.listener = new KoiPondWallpaper(this.getApplicationContext());
		initialize(listener, config);
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		// The listener is still null if onCreateApplication never ran.
		if( this.listener!= null ){
			this.listener.e();
		}
	}
}
