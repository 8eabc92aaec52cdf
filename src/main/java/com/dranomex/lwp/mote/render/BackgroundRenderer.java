/*
 * Creates the MoteLib background renderer when constructed and forwards each render call to it.
 */
package com.dranomex.lwp.mote.render;

import com.dranomex.lwp.mote.lib.MoteLib;

public class BackgroundRenderer {
	public BackgroundRenderer() {
		MoteLib.bgrenderer_create();
	}
	
	public final void render(){
		MoteLib.bgrenderer_render();
	}
	
	public final void release() {
		
	}
}
