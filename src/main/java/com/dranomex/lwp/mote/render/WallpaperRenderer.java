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

/**
 * Owns every layer and the native renderer. It forwards input to the native renderer and applies
 * the saved settings.
 */
public final class WallpaperRenderer {

    
    private static DateFormat timeFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");

    private Context context;
    private com.badlogic.gdx.graphics.g spriteBatch;

    private final com.badlogic.gdx.d.f viewport = new com.badlogic.gdx.d.f();
    com.badlogic.gdx.d.e camera = new com.badlogic.gdx.d.e(1f, 1f);
    private DoubleTapDetector touchRegion = new DoubleTapDetector();

    private boolean m_panEnabled;
    private boolean m_panLocked;
	private TextureManager resourceManager;
	private long lastUpdate = 0;
    FishRenderer touchHandler;
    private FishCollection resourceStore;
    BackgroundRenderer backgroundLayer;
    DepthRenderer fishLayer;
    TopRenderer topRenderer;
    WaterRenderer waterRenderer;
    ReflectionBuffer particleLayer;
    FeedstuffRenderer touchRouter;
    LeafRenderer gestureHandler;
    RainDropTimer rainTimer;
    SceneSettings settings;

    public WallpaperRenderer(Context context, TextureManager resourceManager) {
        this.context = context;
        this.resourceManager = resourceManager;

        settings = new SceneSettings(this.context);

        MoteLib.wprenderer_create(com.badlogic.gdx.h.b.getWidth(), com.badlogic.gdx.h.b.getHeight());
        rainTimer = new RainDropTimer(this);
        gestureHandler = new LeafRenderer();
        touchRouter = new FeedstuffRenderer();
        touchHandler = new FishRenderer(this);
        
        // Reuses the shared pond when there is one, so this renderer and the service work on the
        // same fish collection.
        resourceStore = KoiPondWallpaper.getSharedPond();
        if (resourceStore == null) {
            resourceStore = new FishCollection(this.context);
        }
        resourceStore.addListener(touchHandler);
        resourceStore.load();
        backgroundLayer = new BackgroundRenderer();
        fishLayer = new DepthRenderer();
        particleLayer = new ReflectionBuffer(this);
        topRenderer = new TopRenderer(this);
        waterRenderer = new WaterRenderer(this);

        spriteBatch = new com.badlogic.gdx.graphics.g();

        applySettings();
    }

    private void loadTextures() {
        List fishes = resourceStore.getFishes();
        for (int i = 0; i < fishes.size(); i++) {
            FishItem fi = ((FishItem) fishes.get(i));
            q texture = resourceManager.getTexture(fi.getTextureId());
            if (texture != null) {
                resourceManager.register(fi.getKind(), texture);
            }
        }
        q overrideTexture = resourceManager.getTexture(27);
        resourceManager.register("KOI_SHADOW", overrideTexture);
    }
   
	/**
	 * The order matters here: preferences load first, because frame timing, panning, background
	 * and leaves all read from them.
	 */
	private void applySettings() {

		settings.loadPreferences();

        // the frame rate for the wallpaper rendering.
        settings.resetFrameTiming();

        // set the scroll direction for the wallpaper.
        setPanLocked(m_panLocked);
        
        settings.applyBackground(resourceManager);
        
        settings.applyLeafPlants(resourceManager);
        
        loadTextures();

        if (settings.fishFeedEnabled) {
            q feedTexture = resourceManager.getTexture(32);
            resourceManager.register("BAIT", feedTexture);
        }

        waterRenderer.setSize(settings.waterSize);
        waterRenderer.setStrength(settings.waterStrength);
        rainTimer.setRainLevel(settings.rainOption);
    }
	
    /**
     * Release all touch pointers and apply the settings again.
     */
    public final void reloadSettings() {
        // Lifts all five pointer slots at a point far off screen, so no touch stays stuck in the
        // native renderer across a reload.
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
        if (m_panEnabled && !m_panLocked) {
            MoteLib.wprenderer_updateOffset(offsetX, offsetY);
        }
    }

    /**
     * Lock or unlock panning of the renderer.
     * @param lock
     */
    public void setPanLocked(boolean lock) {
        m_panLocked = lock;
        // A lock always disables panning. When unlocked, only camera option 0 allows panning.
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

        // Caps the step at 0.033 s, roughly one frame at 30 fps, so long pauses do not cause large
        // jumps in the simulation.
        if (delta > 0.033f) {
            delta = 0.033f;
        }
        MoteLib.wprenderer_begin(delta);

        com.badlogic.gdx.h.b.getGL20().glClearColor(0, 0, 0, 1);
        
        rainTimer.tickRain();
        waterRenderer.render(delta);

        particleLayer.render(delta);
        topRenderer.renderTop();
        
        MoteLib.wprenderer_end();    

        // Runs last so that the frame's rendering time counts toward the interval.
        settings.limitFrameRate();
    }

    public final boolean onTouchDown(int x, int y, int pointer, int button) {
        MoteLib.wprenderer_touchDown(x, y, pointer);

        // Feed is added only on a double tap with feeding enabled. When the feedstuff has run out,
        // a notification is shown instead.
        if (touchRegion.onTouch(x, y) && settings.fishFeedEnabled) {
            if (settings.consumeFeedstuff()) {
                touchRouter.addFeed(x, y, pointer);
            }
            else {
                settings.showFeedNotification();
            }
        }

        return true;
    }

    public final boolean onTouchMove(int x, int y, int pointer) {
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
        fishLayer.release();
        particleLayer.dispose();
        topRenderer.reset();
        touchHandler.release();
        resourceStore.removeListener(touchHandler);
        spriteBatch.dispose();
    }

}
