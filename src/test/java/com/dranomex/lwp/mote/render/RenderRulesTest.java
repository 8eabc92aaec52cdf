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
		service = Robolectric.buildService(MoteService.class).create().get();
		service.onCreateEngine().onSurfaceChanged(null, PixelFormat.RGBA_8888, width, height);
		return new WallpaperRenderer(app, new TextureManager(app));
	}

	private static int getInt(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.getInt(o);
	}

	private static void setLong(Object o, String name, long value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.setLong(o, value);
	}

	@Test
	public void doubleTapIsASecondCloseTapWithinASecond() throws Exception {
		DoubleTapDetector d = new DoubleTapDetector();
		assertFalse(d.onTouch(100, 100));
		assertTrue(d.onTouch(100, 100));
		assertFalse("a third tap starts a new pair", d.onTouch(130, 139));
		assertTrue(d.onTouch(130, 139));
		assertFalse("50 px away", d.onTouch(160, 179));
		Field last = DoubleTapDetector.class.getDeclaredField("lastTouchTime");
		last.setAccessible(true);
		last.setLong(d, last.getLong(d) - 1000);
		assertFalse("a second later", d.onTouch(160, 179));
	}

	@Test
	public void reflectionBufferIsClampedToTheGlsLargestSize() throws Exception {
		ReflectionBuffer within = renderer().particleLayer;
		assertEquals(1293, getInt(within, "width"));
		assertEquals(2133, getInt(within, "height"));
		end();
		ReflectionBuffer large = renderer(2160, 3840).particleLayer;
		int width = getInt(large, "width");
		assertEquals(4096, getInt(large, "height"));
		assertEquals(4096f * 1293 / 2133, width, 1f);
	}

	@Test
	public void rainDropsAtTheLevelsInterval() throws Exception {
		RainDropTimer rain = renderer().rainTimer;
		long[] intervals = { 1500, 1000, 500 };
		for (int level = 1; level <= 3; level++) {
			rain.setRainLevel(level);
			setLong(rain, "lastDropTime", System.currentTimeMillis() - intervals[level - 1] + 200);
			Trace.clear();
			rain.tickRain();
			assertEquals(Collections.emptyList(), Trace.lines());
			setLong(rain, "lastDropTime", System.currentTimeMillis() - intervals[level - 1] - 200);
			rain.tickRain();
			assertEquals(Arrays.asList("water_renderRainDrop()"), Trace.lines());
		}
		rain.setRainLevel(0);
		setLong(rain, "lastDropTime", 0);
		Trace.clear();
		rain.tickRain();
		assertEquals(Collections.emptyList(), Trace.lines());
	}

	@Test
	public void noPanBesideCameraZeroStepCappedLeavesOnlyWhenOn() {
		WallpaperRenderer r = renderer();
		Trace.clear();
		r.updateOffset(0.5f, 0f);
		assertEquals(Collections.emptyList(), Trace.lines());
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("tft_pref_key_option_leaf_enable", false).commit();
		r.reloadSettings();
		Trace.clear();
		r.renderFrame(0.04f);
		assertEquals("wprenderer_begin(0.033)", Trace.lines().get(0));
		assertTrue(Trace.lines().contains("fishrenderer_render(0.033)"));
		assertFalse(Trace.lines().contains("leafrenderer_render(0.033)"));
	}
}
