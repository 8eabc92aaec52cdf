/*
 * Checks rules behind the settings screens, using the shared helpers of the screens test. An
 * editor confirm that changes nothing writes no preference. Bait rewards stay in their quality
 * ranges and add to the stored count, and the reward pause decides which layer shows. Content uris
 * resolve to file paths or null, and a chosen background is scaled down on save while a bad pick
 * keeps the old one. Screens opened with the bait hint are closed before the test moves on, so
 * their ticks stop.
 */
package com.dranomex.lwp.mote.setting;

import static com.dranomex.lwp.mote.setting.SettingsScreensTest.P;
import static com.dranomex.lwp.mote.setting.SettingsScreensTest.open;
import static com.dranomex.lwp.mote.setting.SettingsScreensTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.dranomex.lwp.mote.goldfish.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** The rules the settings screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
	@Test
	public void fishEditorUnchanged() throws Exception {
		// A wallpaper service runs while the settings activity is used and is destroyed at the
		// end.
		WallpaperService s = SettingsScreensTest.pond();
		WallpaperSetting a = open(null);
		SettingsScreensTest.click(a, P + "fish_custom");
		((ListView) a.findViewById(R.id.koi_listview)).performItemClick(null, 0, 0);
		// Clicking the first list row opens the fish fragment's edit dialog.
		FishEditDialog d = a.fishFragment.editDialog;
		// part steps that still give one fish of size 1, as before: nothing to save
		((SeekBar) d.findViewById(R.id.editorNumberSeek)).setProgress(31);
		((SeekBar) d.findViewById(R.id.editorSizeSeek)).setProgress(49);
		assertEquals("1", d.numberValue.getText().toString());
		assertEquals("Medium", d.sizeValue.getText().toString());
		d.findViewById(R.id.confirmButton).performClick();
		assertFalse(d.isShowing());
		// Nothing is written because the confirmed values equal the ones before.
		assertFalse(prefs().contains(P + "fish_custom"));
		s.onDestroy();
	}

	@Test
	public void baitRewardRangesAndPause() {
		Context c = RuntimeEnvironment.getApplication();
		long pause = 10 * 60 * 1000;
		// 65.5 s of the pause left
		prefs().edit().putString("LAST_AWARD_TIMESTAMP", "" + (System.currentTimeMillis() - pause + 65500)).commit();
		WallpaperSetting a = open(new Intent(c, WallpaperSetting.class).putExtra("preference_show_hint", 1101));
		BaitRewardFragment f = a.baitFragment;
		assertEquals(View.VISIBLE, f.rootView.findViewById(R.id.pause_layer).getVisibility());
		assertEquals(View.INVISIBLE, f.rootView.findViewById(R.id.viewad_layer).getVisibility());
		// The countdown shows minutes and seconds; 65.5 s reads as 01:05, or a second less once
		// time has passed, so the last digit is left open.
		assertTrue(SettingsScreensTest.text(f.rootView, R.id.pause).matches(".*01:0\\d"));

		// Inclusive reward ranges per quality in ordinal order; for example, the last quality
		// gives 120 to 149.
		int[][] ranges = { { 15, 19 }, { 25, 34 }, { 120, 149 } };
		// The stored count must start at 50 for the running total to match it after each batch.
		int bait = 50;
		for (Quality q : Quality.values()) {
			int min = 1000;
			int max = 0;
			// With 600 draws, the chance of missing an end of the widest range, 30 values, is
			// about (29/30)^600, roughly 2 in a billion.
			for (int i = 0; i < 600; i++) {
				int reward = f.addFeedReward(q);
				bait += reward;
				min = Math.min(min, reward);
				max = Math.max(max, reward);
			}
			assertEquals(ranges[q.ordinal()][0], min);
			assertEquals(ranges[q.ordinal()][1], max);
			// Each reward is added to the stored bait count at once.
			assertEquals(bait, prefs().getInt(P + "feedstuff_number", 0));
		}

		a.e().b(); // back: the screen's ticks stop
		// More than the 10 min pause has passed, so the reward offer shows instead of the
		// countdown.
		prefs().edit().putString("LAST_AWARD_TIMESTAMP", "" + (System.currentTimeMillis() - pause - 1000)).commit();
		a = open(new Intent(c, WallpaperSetting.class).putExtra("preference_show_hint", 1101));
		f = a.baitFragment;
		assertEquals(View.INVISIBLE, f.rootView.findViewById(R.id.pause_layer).getVisibility());
		assertEquals(View.VISIBLE, f.rootView.findViewById(R.id.viewad_layer).getVisibility());
		a.e().b();
		SettingsScreensTest.idle();
	}

	@Test
	public void uriPathResolver() {
		Context c = RuntimeEnvironment.getApplication();
		// Each query answers with one row holding a path, except when the last segment is gone,
		// which gives no rows. addRow needs one value per requested column, so the resolver must
		// ask for exactly one.
		ShadowContentResolver.registerProviderInternal("pics", new ContentProvider() {
			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
				MatrixCursor cursor = new MatrixCursor(columns);
				if (!uri.getLastPathSegment().equals("gone")) {
					cursor.addRow(new Object[] { "/pics/" + uri.getLastPathSegment() + ".jpg" });
				}
				return cursor;
			}

			public String getType(Uri uri) {
				return null;
			}

			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
		// the system's external storage and downloads documents providers
		String storage = "com.android.externalstorage.documents";
		String downloads = "com.android.providers.downloads.documents";
		for (String authority : new String[] { storage, downloads }) {
			ResolveInfo info = new ResolveInfo();
			info.providerInfo = new ProviderInfo();
			info.providerInfo.authority = authority;
			// Registering these authorities as handlers of PROVIDER_INTERFACE lets
			// DocumentsContract treat their uris as document uris.
			shadowOf(c.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), info);
		}

		UriPathResolver r = new UriPathResolver(c);
		// A file uri gives its path, with the space decoded.
		assertEquals("/sdcard/a b.png", r.getPath(Uri.fromFile(new File("/sdcard/a b.png"))));
		assertEquals("/pics/5.jpg", r.getPath(Uri.parse("content://pics/images/5")));
		// An empty cursor gives null.
		assertNull(r.getPath(Uri.parse("content://pics/images/gone")));
		assertEquals(Environment.getExternalStorageDirectory() + "/Pictures/bg.jpg",
			r.getPath(DocumentsContract.buildDocumentUri(storage, "primary:Pictures/bg.jpg")));
		// A volume other than primary gives null.
		assertNull(r.getPath(DocumentsContract.buildDocumentUri(storage, "0A1B-2C3D:bg.jpg")));
		// newer Downloads ids are not numbers
		assertEquals("/sdcard/Download/bg.jpg", r.getPath(DocumentsContract.buildDocumentUri(downloads, "raw:/sdcard/Download/bg.jpg")));
		// An msf: id gives null.
		assertNull(r.getPath(DocumentsContract.buildDocumentUri(downloads, "msf:31")));

		// Extensions are matched without regard to case.
		assertTrue(r.isImageFile("/a/B.JPG") && r.isImageFile("b.jpeg") && r.isImageFile("c.png"));
		// A gif, a name that is only the extension with no dot, and a png name followed by another
		// extension are all rejected.
		assertFalse(r.isImageFile("d.gif") || r.isImageFile("png") || r.isImageFile("e.png.txt"));
	}

	@Test
	public void saveCustomBgSampleSizeAndBadPath() throws Exception {
		WallpaperSetting a = open(null);
		// side ratio 17.06 to 1024: rounded up to a multiple of 8, 24 (a power of two would be 32)
		File big = SettingsScreensTest.png(new File(a.getCacheDir(), "big.png"), 17472, 17472);
		SettingsScreensTest.save(a, Uri.fromFile(big));
		// 17472 / 24 = 728 px wide after decoding.
		assertEquals(728, SettingsScreensTest.customBg(a).getWidth());

		prefs().edit().putBoolean("tft_custom_bg_updated", false).commit();
		ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing file decodes to null, as on a device
		SettingsScreensTest.save(a, Uri.fromFile(new File(a.getCacheDir(), "missing.png")));
		assertEquals("Could not read the chosen picture.", ShadowToast.getTextOfLatestToast());
		// A failed save leaves the updated flag as it was.
		assertFalse(prefs().getBoolean("tft_custom_bg_updated", false));
		assertEquals(728, SettingsScreensTest.customBg(a).getWidth()); // the saved one stays
	}
}
