/*
 * Creates the MoteLib leaf renderer, sets its scale to 0.08 right after creation, and forwards
 * each frame's delta time.
 */
package com.dranomex.lwp.mote.render;

import com.dranomex.lwp.mote.lib.MoteLib;

public class LeafRenderer {
	public LeafRenderer() {
		MoteLib.leafrenderer_create();
		MoteLib.leafrenderer_setScale(0.08f);
	}

	public void render(float deltaTime) {
		MoteLib.leafrenderer_render(deltaTime);
	}
}
