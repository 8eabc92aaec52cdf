package com.dranomex.lwp.mote;

import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Answers isPreview() in place of the wallpaper host, which Robolectric does not run.
 */
@Implements(WallpaperService.Engine.class)
public class ShadowWallpaperEngine {
	public static boolean preview;

	@Implementation
	protected boolean isPreview() {
		return preview;
	}
}
