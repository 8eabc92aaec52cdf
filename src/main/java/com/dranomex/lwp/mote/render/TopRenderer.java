package com.dranomex.lwp.mote.render;

import com.dranomex.lwp.mote.lib.MoteLib;

/**
 * Draws the top layer after the texture of the reflection buffer has been bound.
 */
public final class TopRenderer {

    public TopRenderer(WallpaperRenderer renderer) {
        this.renderer = renderer;
        MoteLib.toprenderer_create();
    }
    
    public void reset() {
        
    }
    
    private WallpaperRenderer renderer;
    

    public final void renderTop() {
        renderer.reflectionBuffer.getTexture().a(0);
        MoteLib.toprenderer_render();
    }
}
