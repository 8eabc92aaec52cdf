/*
 * Sends the user straight to the system live wallpaper screen for MoteService and then finishes,
 * so the activity never shows a window of its own. On Jelly Bean and later that component's
 * preview opens directly. Older systems get the generic chooser plus a long, centred toast naming
 * the app to pick.
 */
package com.dranomex.lwp.mote;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.dranomex.lwp.mote.goldfish.R;
import com.dranomex.lwp.mote.service.MoteService;

public class MainEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = new Intent();
		// ACTION_CHANGE_LIVE_WALLPAPER and its component extra exist only from API 16, hence the
		// split.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			i.putExtra(
					WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(this, MoteService.class));
		} else {
			i.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);

			Toast toast = Toast.makeText(this, getString(R.string.wallpaper_choosing) + " \""
					+ getResources().getString(R.string.app_name) + "\"", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// If no app handles the intent, the trace is printed and the activity still finishes.
		try {
			startActivity(i);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
		this.finish();
	}
}
