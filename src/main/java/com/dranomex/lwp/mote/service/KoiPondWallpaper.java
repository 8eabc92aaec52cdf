/*
 * Wallpaper listener that owns one WallpaperRenderer, one TextureManager and one ShaderResource,
 * and passes frames, touches, offset changes and preview changes on to the renderer. a() builds
 * all of these, stores the width and height read from h.b, registers itself through
 * h.d.setInputProcessor and sets initialized. Every forwarding method uses pondRenderer, which is
 * null until a() runs. e() tears everything down only once, and f() rebuilds shaders, textures and
 * the renderer only while initialized is true.
 */
package com.dranomex.lwp.mote.service;

import android.content.Context;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.c_2;
import com.badlogic.gdx.h;
import com.badlogic.gdx.r;
import com.dranomex.lwp.mote.fish.FishCollection;
import com.dranomex.lwp.mote.render.WallpaperRenderer;
import com.dranomex.lwp.mote.texture.ShaderResource;
import com.dranomex.lwp.mote.texture.TextureManager;

public class KoiPondWallpaper extends r implements AndroidWallpaperListener, c_2{
	private Context context;
	private ShaderResource shaders;
	private TextureManager textureManager;
	private boolean initialized;
	/**
	 * This is static so settings code can reach it without this instance. It is null until a()
	 * first runs and is replaced by each later call to a().
	 */
	private static FishCollection sharedPond = null;
	private WallpaperRenderer pondRenderer;
	private int width;
	private int height;
	
	public static FishCollection getSharedPond(){
		return sharedPond;
	}
	
	public KoiPondWallpaper(Context ctxt) {
		this.context = ctxt;
	}
	@Override
	public void a () {
		sharedPond = new FishCollection(this.context);
		shaders = new ShaderResource();
		this.textureManager = new TextureManager(context);
		
		width = h.b.getWidth();
		height = h.b.getHeight();
		
		pondRenderer = new WallpaperRenderer(context,textureManager);
		
		initialized = true;
		h.d.setInputProcessor(this);
		Log.d("KoiPondService","----create()----");
	}
	
	@Override
	public void a (int width, int height) {
		Log.d("KoiPondService","----resize()----");
		// A repeated call with the same size, such as 1080x1920 twice, does nothing; only an
		// actual change rebuilds the renderer.
		if(this.width != width || this.height != height){
			this.width = width;
			this.height= height;
			if(pondRenderer!=null){
				pondRenderer.resetRenderers();
			}
			// This runs even when pondRenderer was null, so any size change always leaves a fresh
			// renderer built on the existing assets.
			pondRenderer = new WallpaperRenderer(context,textureManager);
			Log.d("KoiPondService","----resize() 2----");
		}
	}
	
	@Override
	public final boolean a(int x, int y, int pointer){
		return pondRenderer.onTouchMove(x,y,pointer);
	}
	
	@Override
	public boolean a(int screenX, int screenY, int pointer, int button){
		return pondRenderer.onTouchDown(screenX, screenY, pointer, button);
	}
	
	@Override
	public void b () {
		pondRenderer.renderFrame(h.b.getDeltaTime());
	}
	
	@Override
	public boolean b(int screenX, int screenY,int pointer,int button){
		return pondRenderer.onTouchUp(screenX,screenY,pointer,button);
	}
	
	@Override
	public void c () {
	}
	
	@Override
	public void d () {
		Log.d("KoiPondService","----resume()----");
		pondRenderer.reloadSettings();
	}
	
	@Override
	public void e () {
		Log.d("KoiPondService","----dispose()----");
		// The flag turns a second call into a no-op, so shaders and textures are released only
		// once.
		if(initialized){
			if(pondRenderer!=null){
				pondRenderer.resetRenderers();
			}
			shaders.dispose();
			textureManager.disposeAll();
			initialized = false;
		}
	}
	
	@Override
	public void offsetChange (float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		pondRenderer.updateOffset(xOffset,yOffset);
	}
	
	@Override
	public void previewStateChange (boolean isPreview) {
		pondRenderer.setPanLocked(isPreview);
	}
	
	/**
	 * Order matters here: the old renderer is handled first, then the shaders are replaced, then
	 * the textures are reloaded, and only then is the new renderer built against the reloaded
	 * assets.
	 */
	private void rebuildPond(){
		if(pondRenderer!=null){
			pondRenderer.resetRenderers();
		}
		shaders.dispose();
		shaders = new ShaderResource();
		textureManager.reloadAll();
		pondRenderer = new WallpaperRenderer(context,textureManager);
	}
	
	@Override
	public void f(){
		if(initialized){
			rebuildPond();
		}
	}
}
