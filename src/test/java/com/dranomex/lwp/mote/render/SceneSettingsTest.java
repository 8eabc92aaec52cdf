/*
 * Checks scene settings read from default preferences: how often the feed notification may appear,
 * which texture becomes the background, how a leaf stage change replaces plant textures, and which
 * frame interval each power option gives. Texture checks read the first native call recorded after
 * the step under test, so the trace is cleared just before that step. A wallpaper service is
 * created once per test so the texture manager can load assets, and it is destroyed afterwards.
 */
package com.dranomex.lwp.mote.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dranomex.lwp.mote.Trace;
import com.dranomex.lwp.mote.service.MoteService;
import com.dranomex.lwp.mote.texture.TextureManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SceneSettingsTest {
	private Context app = RuntimeEnvironment.getApplication();
	private SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private MoteService service;

	@After
	public void end() {
		if (service != null) {
			service.onDestroy();
		}
	}

	/** The engine's files, which the texture manager loads assets through. */
	private TextureManager textures() {
		// Created once and kept in the field so that @After destroys it; later calls only make a
		// new texture manager.
		if (service == null) {
			service = Robolectric.buildService(MoteService.class).create().get();
		}
		return new TextureManager(app);
	}

	private SceneSettings settings() {
		SceneSettings s = new SceneSettings(app);
		s.loadPreferences();
		return s;
	}

	@Test
	public void feedNotificationAtMostOnceAMinute() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		SceneSettings s = settings();
		long now = System.currentTimeMillis();
		// The timestamp is stored as a string of milliseconds; 59 s ago is inside the one-minute
		// limit, so nothing is posted.
		prefs.edit().putString("FEEDSTUFF_NOTIFY_TIMESTAMP", String.valueOf(now - 59000)).commit();
		s.showFeedNotification();
		assertEquals(0, shadowOf(nm).size());
		prefs.edit().putString("FEEDSTUFF_NOTIFY_TIMESTAMP", String.valueOf(now - 61000)).commit();
		s.showFeedNotification();
		assertEquals(1, shadowOf(nm).size());
		nm.cancelAll();
		// Right after a notification is shown a new one is refused, so showing one must also renew
		// the stored time.
		s.showFeedNotification();
		assertEquals(0, shadowOf(nm).size());
	}

	/** Applies the background with fresh settings and checks that texture id is the one registered as BG. */
	private void assertBackground(int textureId) {
		TextureManager tm = textures();
		SceneSettings s = settings();
		Trace.clear();
		s.applyBackground(tm);
		// The BG texture must be put with the a() value of the expected id: the custom picture
		// uses id 7, and a stored theme uses its own number.
		assertTrue(Trace.lines().get(0).startsWith("texturemanager_put(BG, " + tm.getTexture(textureId).a() + ", "));
	}

	@Test
	public void backgroundIsTheCustomPictureOrTheStoredTheme() throws Exception {
		// Theme 3 is stored with the custom picture turned on; whether the picture file exists in
		// the app's files directory decides which one is used.
		prefs.edit().putInt("tft_pref_key_theme_bg", 3).putBoolean("tft_pref_key_theme_bg_custom_enable", true).commit();
		File custom = new File(app.getFilesDir(), "custombg.png");
		FileOutputStream out = new FileOutputStream(custom);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		assertBackground(7);
		// Applying the custom picture clears the updated flag; the default of true would fail this
		// check.
		assertFalse(prefs.getBoolean("tft_custom_bg_updated", true));
		custom.delete();
		// With the file gone, the stored theme 3 is used even though the custom option is still
		// on.
		assertBackground(3);
		prefs.edit().putInt("tft_pref_key_theme_bg", 4).putBoolean("tft_pref_key_theme_bg_custom_enable", false).commit();
		assertBackground(4);
	}

	private String plant(SceneSettings s, TextureManager tm, int stage) {
		prefs.edit().putInt("tft_pref_key_option_leaf", stage).commit();
		s.loadPreferences();
		Trace.clear();
		// Only the first recorded call is returned, and it must be the plant put.
		s.applyLeafPlants(tm);
		return Trace.lines().get(0);
	}

	@Test
	public void leafStageChangeDisposesTheOldPlants() {
		TextureManager tm = textures();
		SceneSettings s = settings();
		String first = plant(s, tm, 0);
		assertTrue(first.startsWith("texturemanager_put(PLANT01, "));
		assertNotEquals(first, plant(s, tm, 1));
		// Back at stage 0 the put differs from the first one, so the stage change dropped the old
		// textures and they were loaded again.
		assertNotEquals("reloaded, not the cached texture", first, plant(s, tm, 0));
	}

	@Test
	public void powerOptionSetsTheFrameRate() throws Exception {
		Field interval = SceneSettings.class.getDeclaredField("frameIntervalNanos");
		interval.setAccessible(true);
		// Power options 0, 1 and 2 give 35, 45 and 52 frames a second; at 52 the interval is 1e9 /
		// 52, about 19,230,769 ns.
		int[] fps = { 35, 45, 52 };
		for (int power = 0; power < 3; power++) {
			// The power option is stored as a string.
			prefs.edit().putString("tft_pref_key_option_power", String.valueOf(power)).commit();
			SceneSettings s = settings();
			s.resetFrameTiming();
			assertEquals(1e9 / fps[power], interval.getLong(s), 1000);
		}
	}
}
