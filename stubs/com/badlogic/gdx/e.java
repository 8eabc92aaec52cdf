/* Stand-in for the engine's files: internal paths are read from the app's assets. */
package com.badlogic.gdx;

import android.content.Context;
import android.content.res.AssetManager;

import com.badlogic.gdx.c.a_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class e {
	private final AssetManager assets;

	public e(Context context) {
		assets = context.getAssets();
	}

	public a_2 internal(final String path) {
		return new a_2(new File(path)) {
			@Override
			protected InputStream a() throws IOException {
				return assets.open(path);
			}
		};
	}
}
