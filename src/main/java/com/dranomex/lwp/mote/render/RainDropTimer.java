/*
 * Throttles rain drops for the owning renderer. On each tick with rain enabled, it asks the water
 * renderer for one drop once the current level's interval has passed since the last drop.
 */
package com.dranomex.lwp.mote.render;

public class RainDropTimer {
    
    /**
     * Indexed by rain level minus one, so level 1 waits more than 1500 ms between drops and level
     * 3 more than 500 ms.
     */
    private static final long[] dropIntervalsMs = { 1500, 1000, 500 };
    private long lastDropTime = 0;
    private boolean rainEnabled = false;
    private int intervalIndex = 0;
    private WallpaperRenderer renderer;

    public RainDropTimer(WallpaperRenderer renderer) {
        this.renderer = renderer;
    }
    
    public void tickRain() {
        if (rainEnabled) {
            long time = System.currentTimeMillis();
            // The comparison is strict. Because lastDropTime starts at 0, the first tick after
            // rain is enabled drops at once.
            if (lastDropTime + dropIntervalsMs[intervalIndex] < time) {
                renderer.waterRenderer.renderRainDrop();
                lastDropTime = time;
            }
        }
    }

    /**
     * 0：off 1：weak 2：middle 3：strong.
     * 
     * @param rainOption
     */
    public void setRainLevel(int rainOption) {
        if (rainOption == 0) {
            rainEnabled = false;
        } else {
            rainEnabled = true;
            // For example, level 2 selects index 1, which gives drops more than 1000 ms apart.
            intervalIndex = rainOption - 1;
        }
    }   
}
