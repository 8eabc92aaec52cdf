/*
 * Drives the wallpaper scene. It builds the scene settings, the MoteLib-backed sub-renderers and
 * the fish collection, then applies the preferences, which register the textures under fixed
 * names. Each frame clamps the time step, runs a rain tick, the water pass, the reflection and the
 * top layer between MoteLib begin and end calls, then paces the frame through SceneSettings.
 * Touches go to MoteLib, and a double tap spends feed or triggers the out-of-feed notification.
 * resetRenderers releases the sub-renderers and detaches the fish listener from the collection.
 */
package com.dranomex.lwp.mote.render;

import android.content.Context;

import com.badlogic.gdx.graphics.q;
import com.dranomex.lwp.mote.fish.FishCollection;
import com.dranomex.lwp.mote.fish.FishItem;
import com.dranomex.lwp.mote.lib.MoteLib;
import com.dranomex.lwp.mote.service.KoiPondWallpaper;
import com.dranomex.lwp.mote.texture.TextureManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public final class WallpaperRenderer {

    
    private static DateFormat timeFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");

    private Context context;
    private com.badlogic.gdx.graphics.g spriteBatch;

    private final com.badlogic.gdx.d.f viewport = new com.badlogic.gdx.d.f();
    com.badlogic.gdx.d.e camera = new com.badlogic.gdx.d.e(1f, 1f);
    /**
     * Every touch-down passes through this detector to recognize double taps.
     */
    private DoubleTapDetector doubleTapDetector = new DoubleTapDetector();

    private boolean m_panEnabled;
    /**
     * When locked, scroll offsets are ignored whatever cameraOption says.
     */
    private boolean m_panLocked;
	private TextureManager textureManager;
	private long lastUpdate = 0;
    FishRenderer fishRenderer;
    private FishCollection fishCollection;
    BackgroundRenderer backgroundLayer;
    DepthRenderer depthRenderer;
    TopRenderer topRenderer;
    WaterRenderer waterRenderer;
    ReflectionBuffer reflectionBuffer;
    FeedstuffRenderer feedstuffRenderer;
    LeafRenderer leafRenderer;
    RainDropTimer rainTimer;
    SceneSettings settings;

    /**
     * waterRenderer must exist before applySettings, which calls its setSize and setStrength.
     * settings must exist before the renderers that read it through this object.
     */
    public WallpaperRenderer(Context context, TextureManager textureManager) {
        this.context = context;
        this.textureManager = textureManager;

        settings = new SceneSettings(this.context);

        MoteLib.wprenderer_create(com.badlogic.gdx.h.b.getWidth(), com.badlogic.gdx.h.b.getHeight());
        rainTimer = new RainDropTimer(this);
        leafRenderer = new LeafRenderer();
        feedstuffRenderer = new FeedstuffRenderer();
        fishRenderer = new FishRenderer(this);
        
        // Reuses the pond shared by KoiPondWallpaper when there is one, and creates a private one
        // otherwise.
        fishCollection = KoiPondWallpaper.getSharedPond();
        if (fishCollection == null) {
            fishCollection = new FishCollection(this.context);
        }
        // resetRenderers removes this listener again, which matters when the collection is the
        // shared pond.
        fishCollection.addListener(fishRenderer);
        fishCollection.load();
        backgroundLayer = new BackgroundRenderer();
        depthRenderer = new DepthRenderer();
        reflectionBuffer = new ReflectionBuffer(this);
        topRenderer = new TopRenderer(this);
        waterRenderer = new WaterRenderer(this);

        spriteBatch = new com.badlogic.gdx.graphics.g();

        applySettings();
    }

    /**
     * Registers each fish's texture under its kind name and skips fish whose texture lookup
     * returns null. Fish of the same kind overwrite one another's entry.
     */
    private void loadTextures() {
        List fishes = fishCollection.getFishes();
        for (int i = 0; i < fishes.size(); i++) {
            FishItem fish = (FishItem) fishes.get(i);
            q texture = textureManager.getTexture(fish.getTextureId());
            if (texture != null) {
                textureManager.register(fish.getKind(), texture);
            }
        }
        q shadowTexture = textureManager.getTexture(27);
        // Registered without the null check used for the fish.
        textureManager.register("KOI_SHADOW", shadowTexture);
    }
   
	private void applySettings() {

		// Runs first because every later step reads the fields it loads.
		settings.loadPreferences();

        // the frame rate for the wallpaper rendering.
        settings.resetFrameTiming();

        // set the scroll direction for the wallpaper.
        setPanLocked(m_panLocked);
        
        settings.applyBackground(textureManager);
        
        settings.applyLeafPlants(textureManager);
        
        loadTextures();

        // BAIT is registered only when feeding is on. Turning feeding off leaves an earlier
        // registration in place.
        if (settings.fishFeedEnabled) {
            q feedTexture = textureManager.getTexture(32);
            textureManager.register("BAIT", feedTexture);
        }

        waterRenderer.setSize(settings.waterSize);
        waterRenderer.setStrength(settings.waterStrength);
        rainTimer.setRainLevel(settings.rainOption);
    }
	
    /**
     * Release all touch pointers and apply the settings again.
     */
    public final void reloadSettings() {
        // Sends a touch-up for pointers 0 to 4 at a far off-screen position, so no touch stays
        // active across the settings change.
        for (int i = 0; i < 5; i++) {
            MoteLib.wprenderer_touchUp(-5000, -5000, i);
        }
        applySettings();
    } 

    /**
     * Set the wallpaper offset.
     * @param offsetX
     * @param offsetY
     */
    public void updateOffset(float offsetX, float offsetY) {
        // Offsets are forwarded only when cameraOption is 0 and panning is not locked.
        if (m_panEnabled && !m_panLocked) {
            MoteLib.wprenderer_updateOffset(offsetX, offsetY);
        }
    }

    /**
     * Lock or unlock panning of the renderer.
     * @param lock
     */
    public void setPanLocked(boolean lock) {
        // Locked sends true to MoteLib and leaves m_panEnabled unchanged. Unlocked with
        // cameraOption 0 sends false and enables offsets. Any other cameraOption sends true and
        // disables them.
        m_panLocked = lock;
        if (lock) {
            MoteLib.wprenderer_setPan(true);
        } else if(settings.cameraOption == 0){
            MoteLib.wprenderer_setPan(false);
            m_panEnabled = true; 
        } else {
            MoteLib.wprenderer_setPan(true);
            m_panEnabled = false;
        }
    }

    /**
     * Render a frame of the wallpaper.
     * @param delta   The time interval for the frame.
     */
    public final void renderFrame(float delta) {

        // Clamps the step, so a 0.1 s stall advances the scene by only 0.033 s.
        if (delta > 0.033f) {
            delta = 0.033f;
        }
        MoteLib.wprenderer_begin(delta);

        com.badlogic.gdx.h.b.getGL20().glClearColor(0, 0, 0, 1);
        
        rainTimer.tickRain();
        waterRenderer.render(delta);

        // Must come before renderTop, which binds reflectionBuffer's texture.
        reflectionBuffer.render(delta);
        topRenderer.renderTop();
        
        MoteLib.wprenderer_end();    

        // Sleeps after MoteLib's end call to hold the target frame rate.
        settings.limitFrameRate();
    }

    public final boolean onTouchDown(int x, int y, int pointer, int button) {
        MoteLib.wprenderer_touchDown(x, y, pointer);

        // The touch always reaches MoteLib first. With feeding on, a double tap either spends one
        // unit of feed and drops bait at the touch point, or shows the rate-limited notification
        // when none is left.
        if (doubleTapDetector.onTouch(x, y) && settings.fishFeedEnabled) {
            if (settings.consumeFeedstuff()) {
                feedstuffRenderer.addFeed(x, y, pointer);
            }
            else {
                settings.showFeedNotification();
            }
        }

        return true;
    }

    public final boolean onTouchMove(int x, int y, int pointer) {
        // The previous position is rebuilt by subtracting the input delta for this pointer.
        MoteLib.wprenderer_touchMove(x - com.badlogic.gdx.h.d.getDeltaX(pointer), y - com.badlogic.gdx.h.d.getDeltaY(pointer), x, y, pointer);
        return true;
    }

    public final boolean onTouchUp(int x, int y, int pointer, int button) {
        MoteLib.wprenderer_touchUp(x, y, pointer);
        return true;
    }

    /**
     * Reset all the renderers.
     */
    public final void resetRenderers() {
        waterRenderer.reset();
        backgroundLayer.release();
        depthRenderer.release();
        reflectionBuffer.dispose();
        topRenderer.reset();
        fishRenderer.release();
        // Detaching matters because the collection may be the shared pond, which outlives this
        // renderer.
        fishCollection.removeListener(fishRenderer);
        spriteBatch.dispose();
    }

}
