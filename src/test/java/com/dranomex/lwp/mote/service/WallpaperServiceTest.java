/*
 * Runs the wallpaper service and its engine under Robolectric and checks what reaches the
 * renderer, through the native calls recorded to the trace file and the app's preferences and
 * notifications. The cases are scene setup from stored settings, paced frames and their layer
 * order, touches, double-tap feeding, offset panning, and the surface and visibility lifecycle.
 * The trace is emptied before each test, and helpers count or find recorded lines by prefix. The
 * service that start() builds is destroyed after each test.
 */
package com.dranomex.lwp.mote.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.dranomex.lwp.mote.MainEntryActivity;
import com.dranomex.lwp.mote.ShadowWallpaperEngine;
import com.dranomex.lwp.mote.Trace;
import com.dranomex.lwp.mote.setting.WallpaperSetting;
import com.dranomex.lwp.mote.texture.TextureManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
	private Context app = RuntimeEnvironment.getApplication();
	private SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private MoteService service;

	@Before
	public void clear() {
		Trace.clear();
	}

	@After
	public void end() {
		// preview is a static field, so it would carry into later tests if it were not set back.
		ShadowWallpaperEngine.preview = false;
		if (service != null) {
			service.onDestroy();
		}
	}

	private WallpaperService.Engine start() {
		service = Robolectric.buildService(MoteService.class).create().get();
		WallpaperService.Engine engine = service.onCreateEngine();
		// Every test starts from a 1080 by 1920 surface, and later size checks compare against it.
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 1080, 1920);
		return engine;
	}

	private static void touch(WallpaperService.Engine engine, int action, int x, int y) {
		// Down time, event time and meta state are 0; the coordinates arrive unchanged in the
		// renderer's calls, as touchesReachTheRenderer shows.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static int count(String start) {
		int n = 0;
		for (String l : Trace.lines()) {
			n += l.startsWith(start) ? 1 : 0;
		}
		return n;
	}

	private static String first(String start) {
		for (String l : Trace.lines()) {
			if (l.startsWith(start)) {
				return l;
			}
		}
		return null;
	}

	/**
	 * The declaring class is passed in because getDeclaredField only finds fields declared on that
	 * exact class, not inherited ones.
	 */
	private static Object field(Object o, Class c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void launcherAsksForThePreviewAndFinishes() {
		Activity launcher = Robolectric.buildActivity(MainEntryActivity.class).setup().get();
		Intent i = shadowOf(launcher).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, i.getAction());
		assertEquals(new ComponentName(app, MoteService.class),
				i.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		// The launcher finishes right after asking for the preview.
		assertTrue(launcher.isFinishing());
		// no picker: startActivity throws ActivityNotFoundException
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// setup() returns, so the failure to start the picker does not escape, and the launcher
		// still finishes.
		assertTrue(Robolectric.buildActivity(MainEntryActivity.class).setup().get().isFinishing());
	}

	@Test
	public void sceneStartBuildsThePondFromTheStore() {
		// Water size and strength are stored as strings.
		prefs.edit().putStringSet("tft_pref_key_fish_custom", new HashSet<String>(Arrays.asList("3:KOIE5:2", "7:KOIF2:0")))
				.putString("tft_pref_key_water_size", "5").putString("tft_pref_key_water_strength", "0.05").commit();
		start();
		List<String> t = Trace.lines();
		assertTrue(t.contains("wprenderer_create(1080, 1920)"));
		// Size 2 gives scale 0.115 and size 0 gives 0.085, matching the fish item scale table.
		assertTrue(t.contains("fishrenderer_add(3, KOIE5, 0.115)"));
		assertTrue(t.contains("fishrenderer_add(7, KOIF2, 0.085)"));
		// Only the two stored fish are added; no defaults join them when records are stored.
		assertEquals(2, count("fishrenderer_add"));
		for (String name : new String[] { "BG", "PLANT01", "PLANT04", "KOIE5", "KOIF2", "KOI_SHADOW", "BAIT" }) {
			// Each named texture's first put must end in two positive integers with no leading
			// zero.
			assertTrue(name, first("texturemanager_put(" + name + ", ").matches(".*, [1-9]\\d*, [1-9]\\d*\\)"));
		}
		assertTrue(t.contains("water_setSize(5)"));
		assertTrue(t.contains("water_setStrength(0.05)"));
	}

	@Test
	public void framesRenderEveryLayerPacedAndWithRain() {
		WallpaperService.Engine engine = start();
		Trace.clear();
		engine.onVisibilityChanged(true);
		long t0 = System.nanoTime();
		// 200 ms of the main looper's clock runs the frame work posted in that window, while t0
		// and ms measure real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// Real elapsed time, used below: with 8 frames it must be at least 7 times 18 = 126 ms.
		long ms = (System.nanoTime() - t0) / 1000000;
		engine.onVisibilityChanged(false);
		// Each frame's step is 0.016 s here.
		int frames = count("wprenderer_begin(0.016)");
		assertTrue(frames > 5);
		// Every frame runs its layers in this order between begin and end.
		assertTrue(String.join("\n", Trace.lines()).contains("wprenderer_begin(0.016)\nwater_render(0.016)\n"
				+ "bgrenderer_render()\ndepthrenderer_render()\nfishrenderer_render(0.016)\nfeedstuffrenderer_render()\n"
				+ "leafrenderer_render(0.016)\ntoprenderer_render()\nwprenderer_end()"));
		// rain is on by default; the first frame drops at once
		assertTrue(count("water_renderRainDrop()") > 0);
		// 52 frames a second: at least about 19 ms between frames
		assertTrue(ms + " ms", ms >= (frames - 1) * 18L);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Once hidden, another 100 ms adds no frames.
		assertEquals(frames, count("wprenderer_begin(0.016)"));
	}

	@Test
	public void touchesReachTheRenderer() {
		WallpaperService.Engine engine = start();
		Trace.clear();
		touch(engine, MotionEvent.ACTION_DOWN, 100, 200);
		touch(engine, MotionEvent.ACTION_MOVE, 110, 230);
		touch(engine, MotionEvent.ACTION_UP, 110, 230);
		// A move carries the previous point before the new one, and the last argument is 0 for
		// this one-finger gesture.
		assertEquals(Arrays.asList("wprenderer_touchDown(100, 200, 0)", "wprenderer_touchMove(100, 200, 110, 230, 0)",
				"wprenderer_touchUp(110, 230, 0)"), Trace.lines());
	}

	@Test
	public void doubleTapFeedsThenNotifiesWhenFeedRunsOut() {
		prefs.edit().putInt("tft_pref_key_feedstuff_number", 1).commit();
		WallpaperService.Engine engine = start();
		// Four taps make two double taps, each a pair 10 px apart; the first pair feeds at the
		// second tap's point, (310, 400).
		int[] xs = { 300, 310, 300, 310 };
		for (int x : xs) {
			touch(engine, MotionEvent.ACTION_DOWN, x, 400);
			touch(engine, MotionEvent.ACTION_UP, x, 400);
		}
		assertEquals(1, count("feedstuffrenderer_add(310, 400, 0)"));
		assertEquals(1, count("feedstuffrenderer_add"));
		// The one bait was used up, so the second double tap could not feed and posted a
		// notification instead.
		assertEquals(0, prefs.getInt("tft_pref_key_feedstuff_number", -1));
		List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, all.size());
		Intent open = shadowOf(all.get(0).contentIntent).getSavedIntent();
		assertEquals(WallpaperSetting.class.getName(), open.getComponent().getClassName());
		// The notification opens the settings activity with the hint extra that brings up the bait
		// reward screen.
		assertEquals(1101, open.getIntExtra("preference_show_hint", 0));
	}

	@Test
	public void offsetsPanOnlyOutsideThePreview() {
		// Camera option 0 is stored as a string; with it, offsets pan outside the preview.
		prefs.edit().putString("tft_pref_key_option_camera", "0").commit();
		WallpaperService.Engine engine = start();
		ShadowWallpaperEngine.preview = true;
		engine.onVisibilityChanged(true);
		// In the preview, an offset change records no pan.
		engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, 0, 0);
		assertNull(first("wprenderer_updateOffset"));
		engine.onVisibilityChanged(false);
		ShadowWallpaperEngine.preview = false;
		engine.onVisibilityChanged(true);
		engine.onOffsetsChanged(0.75f, 0f, 0.25f, 0f, 0, 0);
		// Offsets are recorded as 0.75 and 0 for x and y.
		assertTrue(Trace.lines().contains("wprenderer_updateOffset(0.75, 0)"));
	}

	@Test
	public void lifecycleRebuildsResumesAndDisposes() throws Exception {
		WallpaperService.Engine engine = start();
		// A new surface size builds a new renderer at that size.
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 720, 1280);
		assertTrue(Trace.lines().contains("wprenderer_create(720, 1280)"));
		engine.onVisibilityChanged(true);
		engine.onVisibilityChanged(false);
		// Changed while hidden; becoming visible again must apply it.
		prefs.edit().putString("tft_pref_key_water_size", "5").commit();
		Trace.clear();
		engine.onVisibilityChanged(true);
		for (int p = 0; p < 5; p++) {
			// Turning visible releases each of the five touch slots, 0 to 4, once at (-5000,
			// -5000).
			assertEquals(1, count("wprenderer_touchUp(-5000, -5000, " + p + ")"));
		}
		assertTrue(Trace.lines().contains("water_setSize(5)"));
		engine.onVisibilityChanged(false);
		Trace.clear();
		engine.onSurfaceDestroyed(null);
		engine.onSurfaceCreated(null);
		List<String> t = Trace.lines();
		int shaders = t.indexOf("shadermanager_create()");
		int reload = t.indexOf(first("texturemanager_put(BG"));
		// After the surface is recreated, shaders come first, then texture reloads starting with
		// the background, then the renderer at the last size of 720 by 1280.
		assertTrue(shaders >= 0 && shaders < reload && reload < t.indexOf("wprenderer_create(720, 1280)"));
		HashSet<String> shadows = new HashSet<>(); // the reloaded shadow, then one built afresh
		for (String l : t) {
			if (l.startsWith("texturemanager_put(KOI_SHADOW")) {
				shadows.add(l);
			}
		}
		assertEquals(2, shadows.size());
		service.onDestroy();
		Object listener = field(service, MoteService.class, "listener");
		TextureManager assets = (TextureManager) field(listener, KoiPondWallpaper.class, "textureManager");
		// After onDestroy every slot of the texture manager's array is null.
		for (Object texture : (Object[]) field(assets, TextureManager.class, "textures")) {
			assertNull(texture);
		}
	}

	@Test
	public void sameSizeKeepsTheRendererAndDisposeRunsOnce() throws Exception {
		WallpaperService.Engine engine = start();
		Trace.clear();
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 1080, 1920);
		// The same size again records nothing, so the renderer is kept.
		assertTrue(Trace.lines().isEmpty());
		service.onDestroy();
		KoiPondWallpaper listener = (KoiPondWallpaper) field(service, MoteService.class, "listener");
		TextureManager assets = (TextureManager) field(listener, KoiPondWallpaper.class, "textureManager");
		// Loading texture 32 after onDestroy fills that slot again; the test expects it to still
		// be set after e() is called, and later surface events record nothing.
		assets.getTexture(32);
		listener.e();
		assertNotNull(((Object[]) field(assets, TextureManager.class, "textures"))[32]);
		Trace.clear();
		engine.onSurfaceDestroyed(null);
		engine.onSurfaceCreated(null);
		assertTrue(Trace.lines().isEmpty());
	}
}
