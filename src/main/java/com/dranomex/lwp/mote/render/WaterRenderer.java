/*
 * A thin wrapper that forwards water creation, per-frame rendering, rain drops, size and strength
 * to MoteLib.
 */
package com.dranomex.lwp.mote.render;

import com.dranomex.lwp.mote.lib.MoteLib;

public final class WaterRenderer {
    private float waterScale;

    public WaterRenderer(WallpaperRenderer renderer) {
        com.badlogic.gdx.d.f cameraSize = new com.badlogic.gdx.d.f(renderer.camera.d, renderer.camera.e, 0);
        waterScale = 50;
        // waterScale is 50 divided by the mean of camera.d and camera.e.
        waterScale /= (cameraSize.a + cameraSize.b) / 2;

        MoteLib.water_create();
    }

    public final void render(float delta) {
        MoteLib.water_render(delta);
    }

    /**
     * Keeps no state to clear. Water state lives in MoteLib.
     */
    public final void reset() {
    }

    public final void renderRainDrop() {

        MoteLib.water_renderRainDrop();
    }

    /**
     * Set the water effect size.
     * 
     * @param waterSize
     */
    public void setSize(int waterSize) {
        // Takes the integer size parsed from preferences, whose default is 3.
        MoteLib.water_setSize(waterSize);
    }
    
    public void setStrength(float strength) {
        MoteLib.water_setStrength(strength);
    }
}
