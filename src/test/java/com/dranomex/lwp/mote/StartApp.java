/*
 * Drives the app the way a launcher and a live-wallpaper picker would, under Robolectric. The
 * launcher activity's started intent names the wallpaper service, and that service's engine gets a
 * 1080 by 1920 surface and three seconds of visible time on the main looper. The settings activity
 * named in the wallpaper XML is then opened. When MOTE_TRACE is set, frame starts in that file are
 * counted. The service is destroyed last, after both the engine and the settings screen have run.
 */
package com.dranomex.lwp.mote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.dranomex.lwp.mote.goldfish.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start in its host: `mvn -q test -Dtest=StartApp`. It does what the launcher and the
 * wallpaper picker would do, and prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		String trace = System.getenv("MOTE_TRACE");
		if (trace != null) {
			// Lines are appended to this file, so removing it first keeps earlier runs out of the
			// frame count below.
			Files.deleteIfExists(Paths.get(trace));
		}
		Activity launcher = Robolectric.buildActivity(MainEntryActivity.class).setup().get();
		Intent preview = shadowOf(launcher).getNextStartedActivity();
		System.out.println("launcher asked for: " + preview);

		// the wallpaper picker: the service that the intent names, its engine, a surface, frames
		ComponentName name = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		WallpaperService service = (WallpaperService) Robolectric
				.buildService(Class.forName(name.getClassName()).asSubclass(WallpaperService.class)).create().get();
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 1080, 1920);
		engine.onVisibilityChanged(true);
		// Moves the main looper's clock forward three seconds and runs what is posted in that
		// time; this is the only window in which frames can be counted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		engine.onVisibilityChanged(false);
		if (trace != null) {
			long frames = Files.readAllLines(Paths.get(trace)).stream()
					.filter(l -> l.startsWith("wprenderer_begin")).count();
			System.out.println("wallpaper frames rendered: " + frames + " (native calls in " + trace + ")");
		}

		// the picker's settings button: the activity that res/xml/wallpaper.xml names
		XmlResourceParser xml = service.getResources().getXml(R.xml.wallpaper);
		// getName() is null on events that are not tags, such as the document start, so the loop
		// steps on until the wallpaper element's start tag.
		while (xml.getName() == null || !xml.getName().equals("wallpaper")) {
			xml.next();
		}
		String settings = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "settingsActivity");
		// settingsActivity must hold a full class name here, since Class.forName takes no
		// package-relative form.
		Activity setting = Robolectric.buildActivity(Class.forName(settings).asSubclass(Activity.class)).setup().get();
		System.out.println("settings opened: " + setting.getLocalClassName());
		service.onDestroy();
	}
}
