/*
 * Mirrors the fish collection into MoteLib. Each added fish is sent with its number, kind and
 * scale, while removal passes only the number, so the number is what identifies a fish there.
 */
package com.dranomex.lwp.mote.render;

import com.dranomex.lwp.mote.fish.FishItem;
import com.dranomex.lwp.mote.fish.FishListener;
import com.dranomex.lwp.mote.lib.MoteLib;

public class FishRenderer implements FishListener {
	public FishRenderer(WallpaperRenderer scene) {
		MoteLib.fishrenderer_create();
	}

	public void release() {
	}

	public void render(final float deltaTime) {
		MoteLib.fishrenderer_render(deltaTime);
	}

	/**
	 * Listening fishes.
	 */
	@Override
	public void onFishAdded(FishItem item) {
		MoteLib.fishrenderer_add(item.getNumber(), item.getKind(), item.getScale());
	}

	@Override
	public void onFishRemoved(FishItem item) {
		MoteLib.fishrenderer_remove(item.getNumber());
	}
}
