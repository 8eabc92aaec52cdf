/*
 * Sizes an offscreen target from the window and the scene camera with a 0.05 margin, shrinks it to
 * the GL size limits, and redraws the scene layers into it each frame for use as a texture.
 * Construction issues GL queries, so it needs a current GL context. Render must not run after
 * dispose, because the buffer is null then.
 */
package com.dranomex.lwp.mote.render;

import android.opengl.GLES20;

import com.badlogic.gdx.d.e;
import com.badlogic.gdx.d.f;
import com.badlogic.gdx.graphics.glutils.d;
import com.badlogic.gdx.graphics.n;
import com.badlogic.gdx.graphics.q;
import com.badlogic.gdx.h;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class ReflectionBuffer {
	private WallpaperRenderer scene;
	private int width;
	private int height;
	private d buffer;

	public ReflectionBuffer(WallpaperRenderer scene) {
		this.scene = scene;
		computeSize();
		float maxBufferSize = maxBufferSize();
		float biggestDimension = Math.max(width, height);
		// Scaling both sides by one ratio keeps the shape: 1137 by 2400 with a limit of 2048 gives
		// a ratio of 0.8533, so 970 by 2048.
		if (biggestDimension > maxBufferSize) {
			float ratio = maxBufferSize / biggestDimension;
			width = Math.round(width * ratio);
			height = Math.round(height * ratio);
		}

		buffer = new d(n.RGB565,
                width, height, true);
	}
	
	/**
	 * Returns the smaller of the maximum texture size and the maximum renderbuffer size, read into
	 * a direct native-order buffer as GL calls require.
	 */
	private static int maxBufferSize() {
		int size = 0;
		ByteBuffer buffer = ByteBuffer.allocateDirect(16 * 4);
		buffer.order(ByteOrder.nativeOrder());
		IntBuffer params = buffer.asIntBuffer();
		params.rewind();
		h.h.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, params);
		size = params.get(0);
		
		params.rewind();
		h.h.glGetIntegerv(GLES20.GL_MAX_RENDERBUFFER_SIZE, params);
		size = Math.min(params.get(0), size);
		return size;
	}

	private void computeSize() {
		float width = h.b.getWidth();
		float height = h.b.getHeight();
		e viewport = new e(width, height);
		
		float aspect = viewport.d / viewport.e;
		float internalWidth = scene.camera.d
				- 2f * 0.05f;
		float internalHeight = scene.camera.e
				- 2f * 0.05f;
		
		f internal = new f(internalWidth,
				internalHeight, 0);
		
		f innerDimensions = new f();
		float dimWidth;
		float dimHeight;
		
		// The inner box keeps the window aspect. Above 1, dimWidth comes from internal and
		// dimHeight is dimWidth / aspect; otherwise dimHeight comes from internal and dimWidth is
		// dimHeight * aspect.
		if (aspect > 1) {
			dimWidth = internal.a;
			dimHeight = dimWidth / aspect;
		} else {
			dimHeight = internal.b;
			dimWidth = dimHeight * aspect;
		}
		
		innerDimensions.a(dimWidth, dimHeight, 0);
	
		float targetWidth = innerDimensions.a
				+ 2f * 0.05f;
		float targetHeight = innerDimensions.b
				+ 2f * 0.05f;
	
		f targetDimensions = new f(targetWidth,
				targetHeight, 0);
		
		// Each side grows by (inner + 0.1) / inner: an inner value of 1.9 on a 1080 viewport gives
		// round(1080 * 2.0 / 1.9) = 1137.
		float finalWidth = Math.round(viewport.d
				* targetDimensions.a / innerDimensions.a);
		float finalHeight = Math.round(viewport.e
				* targetDimensions.b / innerDimensions.b);
		
		f finalDimensions = new f(finalWidth,
				finalHeight, 0);
		this.width = (int) finalDimensions.a;
		this.height = (int) finalDimensions.b;
	}

	public final void dispose() {
		if (buffer != null) {
			buffer.dispose();
			buffer = null;
		}
	}

	public final void render(float delta) {
		buffer.e();

		com.badlogic.gdx.graphics.h gl = h.b.getGL20();
		gl.glClearColor(0, 0, 0, 0);
		gl.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		// Layers are drawn in this fixed order onto a cleared, transparent target, with leaves
		// only when settings enable them.
		scene.backgroundLayer.render();

		scene.depthRenderer.render();
		scene.fishRenderer.render(delta);
		scene.feedstuffRenderer.render();

		if (scene.settings.leafEnabled)
			scene.leafRenderer.render(delta);
				
		buffer.g();
	}
	
	public final q getTexture() {
		return (buffer == null) ? null
				:(q) buffer.h();
	}
}
