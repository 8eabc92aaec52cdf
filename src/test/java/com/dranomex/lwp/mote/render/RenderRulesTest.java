/*
 * Checks the renderer's numeric rules against the native calls recorded to the trace file and
 * against private fields read by reflection. The rules covered are double-tap distance and time,
 * the reflection buffer's size cap, rain intervals per level, and the frame step and choice of
 * layers. A wallpaper service with a sized surface is built before each renderer, and the @After
 * hook destroys whichever service is current.
 */
package com.dranomex.lwp.mote.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;

import com.dranomex.lwp.mote.Trace;
import com.dranomex.lwp.mote.service.MoteService;
import com.dranomex.lwp.mote.texture.TextureManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RenderRulesTest {
	private Context app = RuntimeEnvironment.getApplication();
	private MoteService service;

	@After
	public void end() {
		if (service != null) {
			service.onDestroy();
		}
	}

	private WallpaperRenderer renderer() {
		return renderer(1080, 1920);
	}

	private WallpaperRenderer renderer(int width, int height) {
		// The service must exist and its engine must see the surface size before the renderer is
		// made, since the reflection buffer's size follows that surface: 1080 by 1920 yields 1293
		// by 2133.
		service = Robolectric.buildService(MoteService.class).create().get();
		service.onCreateEngine().onSurfaceChanged(null, PixelFormat.RGBA_8888, width, height);
		return new WallpaperRenderer(app, new TextureManager(app));
	}

	private static Field field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	@Test
	public void doubleTapIsASecondCloseTapWithinASecond() throws Exception {
		DoubleTapDetector d = new DoubleTapDetector();
		assertFalse(d.onTouch(100, 100));
		assertTrue(d.onTouch(100, 100));
		// After a completed pair, the next tap counts as a first tap even when it is close.
		assertFalse("a third tap starts a new pair", d.onTouch(130, 139));
		assertTrue(d.onTouch(130, 139));
		// From (130, 139) to (160, 179) is 30 by 40, exactly 50 px, which is too far to pair.
		assertFalse("50 px away", d.onTouch(160, 179));
		Field last = field(d, "lastTouchTime");
		// Moving the stored time back 1000 ms makes a tap at the same point a second late, and it
		// no longer pairs.
		last.setLong(d, last.getLong(d) - 1000);
		assertFalse("a second later", d.onTouch(160, 179));
	}

	@Test
	public void reflectionBufferIsClampedToTheGlsLargestSize() throws Exception {
		ReflectionBuffer within = renderer().reflectionBuffer;
		assertEquals(1293, field(within, "width").getInt(within));
		assertEquals(2133, field(within, "height").getInt(within));
		// The second renderer() call overwrites the service field, so the first service is
		// destroyed here or @After would miss it.
		end();
		ReflectionBuffer large = renderer(2160, 3840).reflectionBuffer;
		int width = field(large, "width").getInt(large);
		assertEquals(4096, field(large, "height").getInt(large));
		// At 2160 by 3840 the height is capped at 4096 and the width keeps the 1293 to 2133 ratio:
		// 4096 times 1293 / 2133 is about 2483.
		assertEquals(4096f * 1293 / 2133, width, 1f);
	}

	@Test
	public void rainDropsAtTheLevelsInterval() throws Exception {
		RainDropTimer rain = renderer().rainTimer;
		long[] intervals = { 1500, 1000, 500 };
		for (int level = 1; level <= 3; level++) {
			rain.setRainLevel(level);
			// This sets the last drop 200 ms short of the level's interval; for level 2 it is 800
			// ms ago, so no drop is due yet.
			field(rain, "lastDropTime").setLong(rain, System.currentTimeMillis() - intervals[level - 1] + 200);
			Trace.clear();
			rain.tickRain();
			assertEquals(Collections.emptyList(), Trace.lines());
			// Now 200 ms past the interval, so exactly one drop is recorded.
			field(rain, "lastDropTime").setLong(rain, System.currentTimeMillis() - intervals[level - 1] - 200);
			rain.tickRain();
			assertEquals(Arrays.asList("water_renderRainDrop()"), Trace.lines());
		}
		rain.setRainLevel(0);
		// Level 0 drops nothing even with the last drop at time zero, long past any interval.
		field(rain, "lastDropTime").setLong(rain, 0);
		Trace.clear();
		rain.tickRain();
		assertEquals(Collections.emptyList(), Trace.lines());
	}

	@Test
	public void noPanBesideCameraZeroStepCappedLeavesOnlyWhenOn() {
		WallpaperRenderer r = renderer();
		Trace.clear();
		// With no camera option stored, an offset change records no native call.
		r.updateOffset(0.5f, 0f);
		assertEquals(Collections.emptyList(), Trace.lines());
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("tft_pref_key_option_leaf_enable", false).commit();
		// Preference changes reach the renderer only through reloadSettings.
		r.reloadSettings();
		Trace.clear();
		// A 0.04 s step is capped at 0.033, and with leaves off the leaf layer is skipped while
		// the fish still render.
		r.renderFrame(0.04f);
		assertEquals("wprenderer_begin(0.033)", Trace.lines().get(0));
		assertTrue(Trace.lines().contains("fishrenderer_render(0.033)"));
		assertFalse(Trace.lines().contains("leafrenderer_render(0.033)"));
	}
}
