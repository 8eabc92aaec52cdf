/*
 * Creates the MoteLib feed renderer on construction, forwards render calls, and passes new feed
 * positions and types through unchanged.
 */
package com.dranomex.lwp.mote.render;

import com.dranomex.lwp.mote.lib.MoteLib;

public class FeedstuffRenderer {

	public FeedstuffRenderer() {
		MoteLib.feedstuffrenderer_create();
	}

	public void render() {
		MoteLib.feedstuffrenderer_render();
	}
	
	public void addFeed(int x, int y, int type) {
		MoteLib.feedstuffrenderer_add(x, y, type);
	}
}
