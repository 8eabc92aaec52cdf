/*
 * Stand-in for the engine's live wallpaper service: it is the application, and each engine it
 * makes drives the listener as the engine would: create on the first surface size, then resize;
 * frames on the main looper while visible; pause when hidden, resume when shown again; touches to
 * the input processor; offsets and preview state to an AndroidWallpaperListener. It draws nothing.
 */
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.b;
import com.badlogic.gdx.c_2;
import com.badlogic.gdx.e;
import com.badlogic.gdx.h;
import com.badlogic.gdx.j;

public class AndroidLiveWallpaperService extends WallpaperService implements com.badlogic.gdx.a {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private c_2 listener;
	private AndroidApplicationConfiguration config;
	private boolean created;
	private boolean paused;

	@Override
	public void onCreate() {
		super.onCreate();
		onCreateApplication();
	}

	public void onCreateApplication() {
	}

	public void initialize(c_2 listener, AndroidApplicationConfiguration config) {
		this.listener = listener;
		this.config = config;
		h.a = this;
		h.b = new b();
		h.d = new j();
		h.e = new e(this);
		h.h = new com.badlogic.gdx.graphics.h();
	}

	@Override
	public Engine onCreateEngine() {
		return new t();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	private class t extends Engine {
		private boolean visible;
		private boolean lost;
		private final Runnable frame = new Runnable() {
			@Override
			public void run() {
				// Frames run from the main looper every 16 ms here, not on a GL render thread as
				// in libGDX, and each frame only renders the listener without drawing anything.
				h.b.a();
				listener.b();
				handler.postDelayed(this, 16);
			}
		};

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			h.b.a(width, height);
			boolean first = !created;
			if (first) {
				created = true;
				listener.a();
			}
			listener.a(width, height);
			// The first show waits for the first surface size, so a wallpaper made visible before
			// it has a size starts its frames once the size arrives.
			if (first && visible) {
				show(true);
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			if (lost && created) {
				listener.f();
			}
			lost = false;
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			lost = true;
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (this.visible != visible) {
				this.visible = visible;
				if (created) {
					show(visible);
				}
			}
		}

		private void show(boolean visible) {
			if (!visible) {
				handler.removeCallbacks(frame);
				listener.c();
				paused = true;
				return;
			}
			if (listener instanceof AndroidWallpaperListener) {
				((AndroidWallpaperListener) listener).previewStateChange(isPreview());
			}
			if (paused) {
				listener.d();
			}
			paused = false;
			h.b.a();
			handler.post(frame);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (config.getTouchEventsForLiveWallpaper) {
				h.d.a(event);
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			if (created && listener instanceof AndroidWallpaperListener) {
				((AndroidWallpaperListener) listener).offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep,
						xPixelOffset, yPixelOffset);
			}
		}
	}
}
