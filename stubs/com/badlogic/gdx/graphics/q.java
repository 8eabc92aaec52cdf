/* Stand-in for the engine's texture: a handle and a size; nothing is uploaded. */
package com.badlogic.gdx.graphics;

import android.graphics.BitmapFactory;

import com.badlogic.gdx.c.a_2;

import java.io.IOException;

public class q {
	private static int count;
	private final int handle = ++count;
	private int width;
	private int height;

	public q(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public q(l image, boolean mipmaps) {
		this(image.a, image.a);
	}

	/** Reads the whole file and takes the image's bounds where BitmapFactory can read them. */
	public q(a_2 file, boolean mipmaps) throws IOException {
		byte[] bytes = file.b();
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);
		width = Math.max(0, o.outWidth);
		height = Math.max(0, o.outHeight);
	}

	public int a() {
		return handle;
	}

	public int d() {
		return width;
	}

	public int e() {
		return height;
	}

	/** Binds to a texture unit. */
	public void a(int unit) {
	}

	/** Sets the min and mag filters. */
	public void a(s min, s mag) {
	}

	public void dispose() {
	}

	/** Drops the textures the application holds. */
	public static void a(com.badlogic.gdx.a app) {
	}
}
