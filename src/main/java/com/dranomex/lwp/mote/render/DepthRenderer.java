/*
 * Creates the MoteLib depth renderer on construction and forwards each render call.
 */
package com.dranomex.lwp.mote.render;

import com.dranomex.lwp.mote.lib.MoteLib;

public class DepthRenderer {
	public DepthRenderer(){
		MoteLib.depthrenderer_create();
	}

	public final void render() {
		MoteLib.depthrenderer_render();
	}

	public void release() {}
}
