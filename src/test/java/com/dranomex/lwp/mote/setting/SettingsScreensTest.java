/*
 * Robolectric tests that drive each settings screen of the live wallpaper as a user would: they
 * tap preference rows, dialog lists, seek bars and buttons, then check stored preferences, row
 * widgets, toasts, started intents and the running wallpaper's trace. Static helpers do the shared
 * work. They open the settings activity, tap a row by key, start a wallpaper engine so the
 * settings and the wallpaper share one set of fish, write test PNG files of any size, and feed a
 * picked picture back to the activity. Every helper that causes posted work ends by idling the
 * main looper, so each assertion sees settled UI and preferences.
 */
package com.dranomex.lwp.mote.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dranomex.lwp.mote.Trace;
import com.dranomex.lwp.mote.goldfish.R;
import com.dranomex.lwp.mote.service.MoteService;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A test for each thing the settings screens do, through rows, lists, dialogs and views. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
	/**
	 * Prefix of every preference key used here, except the custom-background flag, which is read
	 * by its full name.
	 */
	static final String P = "tft_pref_key_";

	static void idle() {
		// Runs all tasks queued on the paused main looper, so that posted UI work, dialogs and
		// preference writes are done before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static WallpaperSetting open(Intent intent) {
		// setup() runs create, start and resume; the idle afterwards flushes whatever those steps
		// posted.
		WallpaperSetting a = Robolectric.buildActivity(WallpaperSetting.class, intent).setup().get();
		idle();
		return a;
	}

	/** Taps the row of the main screen's preference with this key. */
	static void click(WallpaperSetting a, String key) {
		ListView list = (ListView) a.findViewById(android.R.id.list);
		for (int i = 0; i < list.getCount(); i++) {
			// Each row of the main list is a Preference, so a row is found by its key. The loop
			// goes on past a match, so a key that appears twice would be tapped twice.
			if (key.equals(((Preference) list.getItemAtPosition(i)).getKey())) {
				list.performItemClick(null, i, i);
			}
		}
		idle();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** A running wallpaper (its engine has a surface), so the settings share its fish. */
	static WallpaperService pond() throws Exception {
		WallpaperService s = Robolectric.buildService(MoteService.class).create().get();
		// A null holder with a 480x800 size gives the engine its first surface, which is when the
		// wallpaper sets up its scene.
		s.onCreateEngine().onSurfaceChanged(null, PixelFormat.RGBA_8888, 480, 800);
		// Drops the trace lines from starting up, so that the tests later look only at calls the
		// settings cause.
		Trace.clear();
		return s;
	}

	/** Writes a black w x h PNG (1-bit grey, so even a huge one stays small). */
	static File png(File f, int w, int h) throws Exception {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
		// The eight-byte PNG signature.
		out.write(new byte[] { (byte) 137, 'P', 'N', 'G', 13, 10, 26, 10 });
		// IHDR takes 13 bytes: width, height, bit depth 1, and then zeros for greyscale colour
		// type, compression, filter and no interlace.
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 1).array());
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(data);
		// Each scanline is one filter byte (0, none) plus one bit per pixel rounded up to whole
		// bytes. For w=300 that is 1 + 307/8 = 39 zero bytes, all black.
		byte[] row = new byte[1 + (w + 7) / 8];
		for (int y = 0; y < h; y++) {
			z.write(row);
		}
		z.close();
		chunk(out, "IDAT", data.toByteArray());
		chunk(out, "IEND", new byte[0]);
		out.close();
		return f;
	}

	/**
	 * Writes one PNG chunk: the length, the type, the data, and a CRC32 taken over the type and
	 * data.
	 */
	static void chunk(DataOutputStream out, String type, byte[] data) throws Exception {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes());
		crc.update(data);
		out.writeInt(data.length);
		out.writeBytes(type);
		out.write(data);
		// The cast keeps the low 32 bits of the CRC, which is all the chunk stores.
		out.writeInt((int) crc.getValue());
	}

	/** Hands a picked picture to the settings as the system would and waits for its saving. */
	static void save(WallpaperSetting a, Uri picked) throws Exception {
		// Skips the picker and the cropper and hands the URI straight to the saving path.
		a.onActivityResult(1600, Activity.RESULT_OK, new Intent().setData(picked));
		Dialog progress = ShadowDialog.getLatestDialog();
		// Saving ends when the progress dialog closes. This polls for up to 6000 x 10 ms = 60 s,
		// and each idle lets posted main-thread work run.
		for (int i = 0; i < 6000 && progress.isShowing(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertFalse(progress.isShowing());
	}

	static Bitmap customBg(Activity a) {
		return BitmapFactory.decodeFile(new File(a.getFilesDir(), "custombg.png").getPath());
	}

	static Bitmap thumbnail(Activity a) {
		Drawable d = ((ImageView) a.findViewById(R.id.bg_thumbnail)).getDrawable();
		return d == null ? null : ((BitmapDrawable) d).getBitmap();
	}

	@Test
	public void settingsScreen() {
		// Stored values the main screen must show on opening: the food count in a summary and the
		// theme numbers as row widgets.
		prefs().edit().putInt(P + "feedstuff_number", 7).putInt(P + "theme_bg", 1).putInt(P + "option_leaf", 2)
			.commit();
		WallpaperSetting a = open(null);
		SettingsFragment f = a.mainFragment;
		assertEquals(20, ((ListView) a.findViewById(android.R.id.list)).getCount());
		assertEquals("Food left: 7.", f.a(P + "fish_feedstuff").getSummary());
		assertEquals(R.layout.pref_theme_bg01, f.a(P + "theme_bg").getWidgetLayoutResource());
		assertEquals(R.layout.pref_leaf02, f.a(P + "option_leaf").getWidgetLayoutResource());
		for (String k : new String[] { "water_size", "water_strength", "option_rain", "option_camera", "option_power" }) {
			click(a, P + k);
			((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
			idle();
			ListPreference list = (ListPreference) f.a(P + k);
			assertEquals(list.getEntryValues()[0], prefs().getString(P + k, null));
			assertEquals(list.getEntryValues()[0], list.getValue());
		}
		// turned: one main screen, the one that results reach
		a = Robolectric.buildActivity(WallpaperSetting.class).setup().recreate().get();
		// After recreation the container holds exactly one child and mainFragment is attached, so
		// results delivered to the new activity reach a live screen.
		assertEquals(1, ((ViewGroup) a.findViewById(100000001)).getChildCount());
		assertTrue(a.mainFragment.isAdded());
	}

	/** Opens a theme list from its row, checks the stored row is marked, taps another and is back. */
	static WallpaperSetting pickTheme(String key, int stored, int tap) {
		// Stored before opening, so the theme list marks this index when it is first built.
		prefs().edit().putInt(key, stored).commit();
		WallpaperSetting a = open(null);
		click(a, key);
		ListView list = (ListView) a.findViewById(R.id.themes_listview);
		for (int i = 0; i < list.getCount(); i++) {
			// Only the stored row has a background, which is the mark; every other row has none.
			assertEquals(i == stored, list.getAdapter().getView(i, null, list).getBackground() != null);
		}
		list.performItemClick(null, tap, tap);
		idle();
		assertEquals(tap, prefs().getInt(key, -1));
		// Tapping a theme stores its index and closes the list, back to the main preference list.
		assertNull(a.findViewById(R.id.themes_listview));
		assertNotNull(a.findViewById(android.R.id.list));
		return a;
	}

	@Test
	public void backgroundTheme() {
		WallpaperSetting a = pickTheme(P + "theme_bg", 2, 4);
		// Theme 4 chosen, so the row widget becomes the layout numbered 04.
		assertEquals(R.layout.pref_theme_bg04, a.mainFragment.a(P + "theme_bg").getWidgetLayoutResource());
	}

	@Test
	public void skyTheme() {
		pickTheme(P + "theme_sky", 1, 2);
	}

	/** The stored stage is what the wallpaper reads for its plant textures. */
	@Test
	public void leafTheme() {
		WallpaperSetting a = pickTheme(P + "option_leaf", 1, 3);
		assertEquals(R.layout.pref_leaf03, a.mainFragment.a(P + "option_leaf").getWidgetLayoutResource());
	}

	@Test
	public void customBackground() throws Exception {
		WallpaperSetting a = open(null);
		Preference picker = a.mainFragment.a(P + "theme_bg_custom_select");
		// The picker row is disabled until the custom-background checkbox is ticked. Ticking it
		// also clears the theme widget to the "none" layout.
		assertFalse(picker.isEnabled());
		click(a, P + "theme_bg_custom_enable");
		assertTrue(picker.isEnabled());
		assertEquals(R.layout.pref_theme_bg_none, a.mainFragment.a(P + "theme_bg").getWidgetLayoutResource());

		click(a, P + "theme_bg_custom_select");
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// A 300x200 picture is returned as the picker's result. The activity then starts a crop
		// for it.
		Uri picked = Uri.fromFile(png(new File(a.getCacheDir(), "p.png"), 300, 200));
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		// Runs the real crop activity on the crop intent and returns its result code to the
		// settings, which then save the crop.
		Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		shadowOf(a).receiveResult(crop, shadowOf(cropper).getResultCode(), null);
		idle();
		// The 300x200 picture comes back as 200x200: a square on the shorter side.
		assertEquals(200, customBg(a).getWidth());
		assertEquals(200, customBg(a).getHeight());
		assertTrue(prefs().getBoolean("tft_custom_bg_updated", false));
		// The thumbnail on the row is 100 wide, half of the saved 200.
		assertEquals(100, thumbnail(a).getWidth());

		click(a, P + "theme_bg_custom_enable");
		assertFalse(picker.isEnabled());
		// Unticking disables the picker, removes the thumbnail and shows theme 00 again.
		assertNull(thumbnail(a));
		assertEquals(R.layout.pref_theme_bg00, a.mainFragment.a(P + "theme_bg").getWidgetLayoutResource());
	}

	@Test
	public void savePickedPicture() throws Exception {
		WallpaperSetting a = open(null);
		// A .gif URI is refused before any reading, with a toast.
		a.onActivityResult(1600, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/p.gif")));
		assertEquals("The chosen file is not an image.", ShadowToast.getTextOfLatestToast());
		// A content URI with no provider behind it fails to open, with a toast.
		a.onActivityResult(1600, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nobody/1")));
		assertEquals("Could not read the chosen picture.", ShadowToast.getTextOfLatestToast());
		// Neither bad pick showed the progress dialog.
		assertNull(ShadowDialog.getLatestDialog());

		// 2400x2000 is about 4.6 times the 1M pixels aimed at: a side ratio of 3, sampled by 4
		save(a, Uri.fromFile(png(new File(a.getCacheDir(), "p.png"), 2400, 2000)));
		// The saved picture is a quarter of each side: 2400/4 = 600 and 2000/4 = 500.
		assertEquals(600, customBg(a).getWidth());
		assertEquals(500, customBg(a).getHeight());
		assertTrue(prefs().getBoolean("tft_custom_bg_updated", false));
	}

	@Test
	public void fish() throws Exception {
		// The wallpaper runs first, so edits made in the list reach its renderer, as the trace
		// checks below.
		WallpaperService s = pond();
		WallpaperSetting a = open(null);
		click(a, P + "fish_custom");
		FishListFragment f = a.fishFragment;
		ListView list = (ListView) a.findViewById(R.id.koi_listview);
		// Eight kinds of fish. The first four rows start with fish, and row 4 is an empty kind
		// with its size area hidden.
		assertEquals(8, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Medium", text(row, R.id.koiSize));
		assertEquals("1", text(row, R.id.koiNumber));
		row = list.getAdapter().getView(4, null, list);
		assertEquals("Tap to add fish", text(row, R.id.koiSize));
		assertEquals(View.GONE, row.findViewById(R.id.sizeArea).getVisibility());

		list.performItemClick(null, 4, 4);
		FishEditDialog d = f.editDialog;
		assertTrue(d.isShowing());
		assertEquals("0", d.numberValue.getText().toString());
		((SeekBar) d.findViewById(R.id.editorNumberSeek)).setProgress(50);
		((SeekBar) d.findViewById(R.id.editorSizeSeek)).setProgress(60);
		// Number seek at 50 reads 3, and size seek at 60 reads "Big".
		assertEquals("3", d.numberValue.getText().toString());
		assertEquals("Big", d.sizeValue.getText().toString());
		d.findViewById(R.id.confirmButton).performClick();
		idle();
		assertFalse(d.isShowing());
		assertEquals(3, f.store.countKind("KOIE3"));
		HashSet saved = new HashSet(prefs().getStringSet(P + "fish_custom", null));
		// Each stored entry is id:kind:size. The three new fish take ids 5 to 7 after the four
		// starting fish, for 7 entries in all.
		assertTrue(saved.containsAll(Arrays.asList("5:KOIE3:2", "6:KOIE3:2", "7:KOIE3:2", "1:KOIF1:1")));
		assertEquals(7, saved.size());
		List trace = Trace.lines();
		// The running wallpaper was told to add fish 7 of the new kind.
		assertTrue(trace.contains("fishrenderer_add(7, KOIE3, 0.115)"));
		row = list.getAdapter().getView(4, null, list);
		assertEquals("Big", text(row, R.id.koiSize));
		assertEquals("3", text(row, R.id.koiNumber));

		list.performItemClick(null, 0, 0);
		assertEquals("1", d.numberValue.getText().toString());
		((SeekBar) d.findViewById(R.id.editorNumberSeek)).setProgress(0);
		// Cancel throws away the 0 just set, so the count stays at 1 and the stored set is
		// unchanged.
		d.findViewById(R.id.cancelButton).performClick();
		idle();
		assertFalse(d.isShowing());
		assertEquals(1, f.store.countKind("KOIF1"));
		assertEquals(7, prefs().getStringSet(P + "fish_custom", null).size());
		s.onDestroy();
	}

	@Test
	public void baitReward() throws Exception {
		WallpaperSetting a = open(null);
		click(a, P + "fish_feedstuff");
		BaitRewardFragment f = a.baitFragment;
		// With nothing stored, the food count starts at 50.
		TextView count = (TextView) f.rootView.findViewById(R.id.bait_number);
		assertEquals("50", count.getText().toString());
		f.rootView.findViewById(R.id.viewad_button).performClick();
		// Moves the tap time a second back, so the next tick acts as if a second has passed since
		// the cast with no ad shown.
		f.lastTapTime -= 1000;
		f.tick(); // a second after the cast: no ad, so a small reward
		int bait = prefs().getInt(P + "feedstuff_number", 0);
		// The small reward is 15 to 19, so the total lands between 65 and 69.
		assertTrue(bait >= 65 && bait <= 69);
		// The counter on screen counts up, and after 2 s it shows the stored total.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("" + bait, count.getText().toString());

		f.onAdLeftApplication(); // the ad was clicked: a medium reward a second later
		// A real sleep is used here, so a second passes by the clock the fragment reads.
		Thread.sleep(1000);
		f.tick();
		int medium = prefs().getInt(P + "feedstuff_number", 0) - bait;
		assertTrue(medium >= 25 && medium <= 34);

		bait += medium;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		java.lang.reflect.Field ads = BaitRewardFragment.class.getDeclaredField("adListener");
		ads.setAccessible(true);
		AdEventForwarder sdk = (AdEventForwarder) ads.get(f);
		// Calling it twice checks that the full reward of 120 to 149 is given only once.
		sdk.d(); // the interstitial was closed: the full reward, once, shown and counted up
		sdk.d();
		int full = prefs().getInt(P + "feedstuff_number", 0) - bait;
		assertTrue(full >= 120 && full <= 149);
		assertEquals("" + full, text(f.rootView, R.id.getting_bait_number));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("" + (bait + full), count.getText().toString());
		f.tick();
		// After the full reward the pause shows a countdown starting near ten minutes.
		assertTrue(text(f.rootView, R.id.pause).matches(".*(10:00|09:5\\d)"));
		// Goes back one step on the fragment back stack, so the bait screen and its ticks stop
		// before the test ends.
		a.e().b(); // back: the screen's ticks stop
		idle();
	}

	@Test
	public void reset() throws Exception {
		SharedPreferences.Editor e = prefs().edit().putInt(P + "theme_bg", 3).putInt(P + "theme_sky", 2)
			.putInt(P + "option_leaf", 1).putBoolean(P + "theme_bg_custom_enable", true)
			.putBoolean(P + "fish_feed_enable", false).putBoolean(P + "option_leaf_enable", false)
			.putStringSet(P + "fish_custom", new HashSet(Arrays.asList("9:KOIE6:2")));
		String[] keys = { "leaf_movemode", "option_power", "water_size", "water_strength", "option_rain", "option_camera" };
		String[] defaults = { "0", "2", "3", "0.03", "1", "1" };
		for (int i = 0; i < keys.length; i++) {
			e.putString(P + keys[i], "9");
		}
		e.commit();
		WallpaperService s = pond();
		WallpaperSetting a = open(null);
		SettingsFragment f = a.mainFragment;
		click(a, P + "system_reset");
		// Reset runs from the dialog's negative button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("Settings reset.", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < keys.length; i++) {
			assertEquals(defaults[i], prefs().getString(P + keys[i], null));
			// The first key is checked only in the stored preferences, not on a list row.
			if (i > 0) {
				assertEquals(defaults[i], ((ListPreference) f.a(P + keys[i])).getValue());
			}
		}
		for (String k : new String[] { "theme_bg", "theme_sky", "option_leaf" }) {
			assertEquals(0, prefs().getInt(P + k, -1));
		}
		assertFalse(((CheckBoxPreference) f.a(P + "theme_bg_custom_enable")).isChecked());
		assertFalse(f.a(P + "theme_bg_custom_select").isEnabled());
		assertTrue(prefs().getBoolean(P + "fish_feed_enable", false));
		assertTrue(prefs().getBoolean(P + "option_leaf_enable", false));
		assertEquals(R.layout.pref_theme_bg00, f.a(P + "theme_bg").getWidgetLayoutResource());
		assertEquals(R.layout.pref_leaf00, f.a(P + "option_leaf").getWidgetLayoutResource());
		// The fish set goes back to the four starting fish.
		assertEquals(new HashSet(Arrays.asList("1:KOIF1:1", "2:KOIF2:1", "3:KOIE1:1", "4:KOIE2:1")),
			prefs().getStringSet(P + "fish_custom", null));
		// Fish 9, which reset dropped, was also removed from the running wallpaper.
		assertTrue(Trace.lines().contains("fishrenderer_remove(9)"));
		s.onDestroy();
	}

	@Test
	public void shareRateAbout() {
		WallpaperSetting a = open(null);
		click(a, P + "social_share");
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text carries a store link with the app's package id as its query.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("?id=com.dranomex.lwp.mote"));
		click(a, P + "social_rate");
		Intent rate = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("play.google.com", rate.getData().getHost());
		click(a, P + "info_about");
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals("About", shadowOf(about).getTitle().toString());
	}
}
