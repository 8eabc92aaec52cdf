/*
 * Drives the main wallpaper settings list: onCreate loads the preference XML, makes this fragment
 * the click or change listener of most entries, and sets widget layouts that reflect stored
 * choices. Clicks on theme, sky, leaf, fish and feed entries ask the WallpaperSetting host to swap
 * in another fragment, while the custom background entries start image picking and cropping, whose
 * results come back through handleActivityResult. onResume refreshes widgets and the feed summary
 * and builds or reloads a banner ad, and onStop detaches and discards it so the next onResume
 * builds a new one. Of the SettingCallback methods, only onAdLoaded does anything.
 */
package com.dranomex.lwp.mote.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;
import com.dranomex.lwp.mote.goldfish.R;

import java.io.File;

/** Main settings for live wallpaper
*   Manages user wallpaper settings
*/
public class SettingsFragment extends android.support.v4.f.a_2 implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener, SettingCallback {
    /**
     * Request code for the plain picture-selection path in handleActivityResult, which resolves a
     * file path and saves it in the background; the Crop request codes cover the pick-then-crop
     * path instead.
     */
    private static final int SELECT_PICTURE = 1600;

    // resource/global variables
    private SharedPreferences preferences;
    /**
     * Built once in onCreate with the host activity and this fragment, then reused as the confirm
     * action of every reset dialog.
     */
    private ResetPrefsListener resetListener;   // handles the reset confirmation

    /**
     * Created once in onCreate and reused by every banner; onAdLoaded and onStop detach it from
     * the parent of the root view before any re-add.
     */
    private LinearLayout adContainer;
    /**
     * Null means a new banner must be built: onResume creates one when null and only sends a new
     * request otherwise, and onStop destroys it and clears it back to null.
     */
    private com.google.android.gms.ads.AdView adView;
    /**
     * Built during field initialization with this fragment, so the same listener instance is
     * attached to every banner that onResume creates.
     */
    private com.google.android.gms.ads.AdListener adListener = new AdEventForwarder(this);

    /**
     * Thumbnail holder for the custom background; it gets a bitmap at creation when the custom
     * flag is on, after a crop and on enabling, and null on disabling.
     */
    private CustomBgPreference customBgPreference;
    private String pickedImageUri = "";          // last picked image uri

    /** Return the layout for specified wallpaper - layout is either selected wallpaper, or none when a custom background is enabled */
    private int getThemeBgLayoutRes() {
        // Default kept when the stored index is 0, missing, or outside 1 to 5; e.g. a stored 7
        // falls through the switch and still returns bg00.
        int id = R.layout.pref_theme_bg00;

        // The custom flag overrides the stored index entirely, so the 'none' layout is returned
        // whenever a custom image is enabled.
        if (preferences.getBoolean(getActivity().getApplicationContext().getString(R.string.tft_pref_key_theme_bg_custom_enable), false)) {
            id = R.layout.pref_theme_bg_none;
        } else {
            switch (this.preferences.getInt(getActivity().getApplicationContext().getString(R.string.tft_pref_key_theme_bg),
                    0)) {
                case 1:
                    id = R.layout.pref_theme_bg01;
                    break;
                case 2:
                    id = R.layout.pref_theme_bg02;
                    break;
                case 3:
                    id = R.layout.pref_theme_bg03;
                    break;
                case 4:
                    id = R.layout.pref_theme_bg04;
                    break;
                case 5:
                    id = R.layout.pref_theme_bg05;
                    break;
            }
        }

        return id;
    }

    /** Return layout for specified leaf dust type */
    private int getLeafLayoutRes() {
        // Same scheme as the theme layout: 1 to 3 select their own layouts, while 0, a missing key
        // or any other value keeps leaf00.
        int id = R.layout.pref_leaf00;

        switch (this.preferences.getInt(getActivity().getApplicationContext().getString(R.string.tft_pref_key_option_leaf),
                0)) {
            case 1:
                id = R.layout.pref_leaf01;
                break;
            case 2:
                id = R.layout.pref_leaf02;
                break;
            case 3:
                id = R.layout.pref_leaf03;
                break;
        }

        return id;
    }

    /** Refresh layouts with current preference data */
    private void refreshWidgetLayouts() {
        // Recomputes both widgets so they reflect choices made on the sub-screens the host swapped
        // in; the theme widget also follows the custom flag.
        a(getString(R.string.tft_pref_key_theme_bg)).setWidgetLayoutResource(getThemeBgLayoutRes());
        a(getString(R.string.tft_pref_key_option_leaf)).setWidgetLayoutResource(getLeafLayoutRes());
    }

    /** Load a custom image from disk and return it as a resized bitmap */
    private Bitmap loadCustomBgBitmap() {
        // Stays null if the second decode throws; the result goes straight to setBitmap at each
        // call site.
        Bitmap bmp = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;      // issue first decode to load bounds (trick for resize)

        // The same custombg.png that the crop step in handleActivityResult writes into, in the
        // app's internal files directory.
        String filePath = Uri.fromFile(new File(getActivity().getFilesDir(), "custombg.png")).getPath();
        // Bounds-only decode: fills outWidth and outHeight in options without allocating pixels,
        // so the sample size can be chosen before the real decode.
        BitmapFactory.decodeFile(filePath, options);

        // figure out sample size and load bitmap
        final int MAX_IMAGE_SIZE = 16384;       // maximum pixel size (roughly) we want for custom images
        options.inSampleSize = SaveCustomBgTask.calculateInSampleSize(options, MAX_IMAGE_SIZE);
        // Must be cleared before the real decode; left true, decodeFile would again fill only the
        // bounds and return no bitmap.
        options.inJustDecodeBounds = false;

        try {
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmp;
    }

    /** Update displayed feedstuff summary with current total */
    private void updateFeedstuffSummary() {
        Preference count = a(getString(R.string.tft_pref_key_fish_feedstuff));
        Context context = getActivity().getApplicationContext();
        // Uses the same default of 50 as the bait screen for this key, so both show the same
        // number before any reward; e.g. with no saved value the summary ends in " 50.".
        int feedstuff = preferences.getInt(context.getString(R.string.tft_pref_key_feedstuff_number), 50);
        String desc = context.getString(R.string.tft_pref_fish_feedstuff_desc) + " " + feedstuff + ".";
        count.setSummary(desc);
    }

    /**
     * Not an override, so it runs only when a caller passes results in. A successful Crop pick
     * starts cropping into custombg.png, a successful crop marks the background updated and
     * reloads the thumbnail, and SELECT_PICTURE validates a path and saves it in the background;
     * other codes, cancelled results and a null intent on the pick paths do nothing.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Casts the host to WallpaperSetting; the pick branch uses it for the files directory and
        // as the argument that starts the crop.
        WallpaperSetting activity = (WallpaperSetting) getActivity();

        if ((requestCode == Crop.REQUEST_PICK) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            // pick image activity complete
            Uri destination = Uri.fromFile(new File(activity.getFilesDir(), "custombg.png"));
            pickedImageUri = data.getDataString();
            // Crop output goes to the file loadCustomBgBitmap reads, so the crop branch below can
            // reload the thumbnail from it.
            Crop.of(data.getData(), destination).a().a(activity);      // begin image crop process, saving to specified path
        } else if ((requestCode == Crop.REQUEST_CROP) && (resultCode == Activity.RESULT_OK)) {
            // crop activity complete
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            // commit writes synchronously, so the updated flag is stored by the time the thumbnail
            // is reloaded and this method returns.
            prefs.edit().putBoolean(activity.getString(R.string.tft_custom_bg_updated), true).commit();        // indicate we updated bg
            this.customBgPreference.setBitmap(this.loadCustomBgBitmap());
        } else if ((requestCode == SELECT_PICTURE) && (resultCode == Activity.RESULT_OK) && (null != data)) {
            // main custom background selection
            UriPathResolver resolver = new UriPathResolver(getActivity());
            // A null path means the URI could not be resolved to a file; it is rejected before the
            // image-type check runs.
            String path = resolver.getPath(data.getData());

            if (path == null) {
                Toast.makeText(getActivity(), getString(R.string.custom_bg_path_invalid), Toast.LENGTH_SHORT).show();
            } else if (!resolver.isImageFile(path)) {
                Toast.makeText(getActivity(), getString(R.string.custom_bg_not_image_path), Toast.LENGTH_SHORT).show();
            } else {
                // show progress dialog and start task to save image
                ProgressDialog dialog = new ProgressDialog(getActivity());
                dialog.setMessage(getString(R.string.custom_bg_processing_image));
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                // The dialog cannot be cancelled by the user and nothing here dismisses it; it is
                // passed to the task along with the activity.
                dialog.show();

                SaveCustomBgTask task = new SaveCustomBgTask(getActivity(), dialog);
                // Runs the task with the resolved file path as its single argument.
                task.execute(path);
            }
        }
    }

    /**
     * These three callbacks need no work here: without a load, the container is never attached, so
     * no banner space appears.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        // ignore
    }

    @Override
    public void onAdLeftApplication() {
        // ignore
    }

    @Override
    public void onAdClosed() {
        // ignore
    }

    @Override
    public void onAdLoaded() {
        // if the ad view is initialized, remove and re-add from the layout
        if (this.adView != null) {
            // The container lives in the parent of the fragment's root view, not in the root
            // itself; removing both first stops a repeat load from adding a view that still has a
            // parent, which would throw.
            ViewGroup fragmentContainer = (ViewGroup) b().getParent();
            // removeView does nothing when the view is not a child, so the first load, where
            // neither view is attached yet, passes through these two lines.
            this.adContainer.removeView(this.adView);
            fragmentContainer.removeView(this.adContainer);

            this.adContainer.addView(this.adView);
            fragmentContainer.addView(this.adContainer);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        a(R.xml.preference);
        // The default shared preferences, the same store the bait screen writes the feed count
        // into and updateFeedstuffSummary reads from.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // Reused for every reset dialog shown later, so the listener keeps the activity it was
        // built with.
        this.resetListener = new ResetPrefsListener(getActivity(), this);

        // share
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.tft_pref_social_share));
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=com.dranomex.lwp.mote&feature=search_result");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Preference sharePreference = a(getString(R.string.tft_pref_key_social_share));
        sharePreference.setWidgetLayoutResource(R.layout.pref_share);
        // With an intent attached and no click listener, the preference launches the intent on
        // click, so share and rate need no branch in onPreferenceClick.
        sharePreference.setIntent(shareIntent);

        // rate
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        // Same store link as the share text, but opened for viewing instead of sent as text.
        rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dranomex.lwp.mote&feature=search_result"));
        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        a(getString(R.string.tft_pref_key_social_rate)).setIntent(rateIntent);

        // theme bg
        this.customBgPreference = (CustomBgPreference) a(getString(R.string.tft_pref_key_theme_bg_custom_select));
        // Clicks on this entry reach onPreferenceClick, which opens the Crop image picker for its
        // key.
        this.customBgPreference.setOnPreferenceClickListener(this);

        // The thumbnail is loaded at creation only while the custom flag is on; otherwise the
        // preference starts without a bitmap.
        if (this.preferences.getBoolean(getActivity().getApplicationContext().getString(
                R.string.tft_pref_key_theme_bg_custom_enable), false)) {
            this.customBgPreference.setBitmap(this.loadCustomBgBitmap());
        }

        // The checkbox click lands in onPreferenceClick, which reads the already toggled state to
        // enable or disable the selector.
        a(getString(R.string.tft_pref_key_theme_bg_custom_enable)).setOnPreferenceClickListener(this);
        Preference fishCustom = a(getString(R.string.tft_pref_key_fish_custom));
        fishCustom.setOnPreferenceClickListener(this);
        fishCustom.setWidgetLayoutResource(R.layout.pref_fish);

        Preference feed = a(getString(R.string.tft_pref_key_fish_feedstuff));           // feed
        feed.setOnPreferenceClickListener(this);
        feed.setWidgetLayoutResource(R.layout.pref_feed);
        // Called once the feed entry exists so its summary shows the stored count from the start;
        // onResume repeats it after rewards.
        this.updateFeedstuffSummary();

        Preference themeBg = a(getString(R.string.tft_pref_key_theme_bg));
        // The initial widget follows the saved theme or the custom flag; refreshWidgetLayouts
        // recomputes it on every resume.
        themeBg.setWidgetLayoutResource(this.getThemeBgLayoutRes());
        themeBg.setOnPreferenceClickListener(this);
        a(getString(R.string.tft_pref_key_theme_sky)).setOnPreferenceClickListener(this);

        Preference leafDust = a(getString(R.string.tft_pref_key_option_leaf));
        leafDust.setWidgetLayoutResource(this.getLeafLayoutRes());
        leafDust.setOnPreferenceClickListener(this);

        // These four, plus power below, are cast to ListPreference in onPreferenceChange, which
        // stores each new value itself.
        a(getString(R.string.tft_pref_key_water_size)).setOnPreferenceChangeListener(this);
        a(getString(R.string.tft_pref_key_water_strength)).setOnPreferenceChangeListener(this);
        a(getString(R.string.tft_pref_key_option_rain)).setOnPreferenceChangeListener(this);
        a(getString(R.string.tft_pref_key_option_camera)).setOnPreferenceChangeListener(this);

        Preference powerPref = a(getString(R.string.tft_pref_key_option_power));
        powerPref.setWidgetLayoutResource(R.layout.pref_power);
        powerPref.setOnPreferenceChangeListener(this);

        Preference resetPref = a(getString(R.string.tft_pref_key_system_reset));
        resetPref.setWidgetLayoutResource(R.layout.pref_reset);
        resetPref.setOnPreferenceClickListener(this);

        // info
        a(getString(R.string.tft_pref_key_info_about)).setOnPreferenceClickListener(this);

        // initialize content layout for the admob view
        this.adContainer = new LinearLayout(getActivity().getBaseContext());
        // A transparent, bottom-centred holder for the banner. It is only attached to the view
        // tree when onAdLoaded re-adds it.
        this.adContainer.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        this.adContainer.setBackgroundColor(0x00000000);

        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            // A missing key reads as 0, so only an explicit hint value of 1101 jumps straight to
            // the bait screen.
            int hintId = extras.getInt("preference_show_hint");
            if (hintId == 1101) {
                WallpaperSetting activity = (WallpaperSetting) getActivity();
                // Performs at creation the same swap that a click on the feed entry performs.
                activity.replaceFragment(activity.mainFragment, activity.baitFragment);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Each known key has its new value stored as a string with commit and set on the
        // ListPreference by hand; an unknown key is neither stored nor applied.
        String key = preference.getKey();

        if (key.equals(getString(R.string.tft_pref_key_water_size))) {
            this.preferences.edit().putString(getString(R.string.tft_pref_key_water_size), newValue.toString()).commit();
            ((ListPreference) preference).setValue(newValue.toString());
        } else if (key.equals(getString(R.string.tft_pref_key_water_strength))) {
            this.preferences.edit().putString(getString(R.string.tft_pref_key_water_strength), newValue.toString()).commit();
            ((ListPreference) preference).setValue(newValue.toString());
        } else if (key.equals(getString(R.string.tft_pref_key_option_rain))) {
            this.preferences.edit().putString(getString(R.string.tft_pref_key_option_rain), newValue.toString()).commit();
            ((ListPreference) preference).setValue(newValue.toString());
        } else if (key.equals(getString(R.string.tft_pref_key_option_camera))) {
            this.preferences.edit().putString(getString(R.string.tft_pref_key_option_camera), newValue.toString()).commit();
            ((ListPreference) preference).setValue(newValue.toString());
        } else if (key.equals(getString(R.string.tft_pref_key_option_power))) {
            this.preferences.edit().putString(getString(R.string.tft_pref_key_option_power), newValue.toString()).commit();
            ((ListPreference) preference).setValue(newValue.toString());
        }

        // Returning false tells the framework not to apply or save the change, which is why every
        // branch above saves and sets the value itself.
        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // open the proper custom screen for options that have their own screens
        boolean result = false;
        String key = preference.getKey();
        // Each sub-screen branch asks the host to swap its main fragment for one of its other
        // fragments; result is never changed, so every click returns false.
        WallpaperSetting activity = (WallpaperSetting) getActivity();

        if (key.equals(getString(R.string.tft_pref_key_theme_bg))) {
            activity.replaceFragment(activity.mainFragment, activity.bgFragment);
        } else if (key.equals(getString(R.string.tft_pref_key_theme_bg_custom_enable))) {
            // enabling or disabling a custom background
            CheckBoxPreference check = (CheckBoxPreference) a(getString(R.string.tft_pref_key_theme_bg_custom_enable));
            CustomBgPreference customSelect = (CustomBgPreference) a(getString(R.string.tft_pref_key_theme_bg_custom_select));

            // Read after the click has toggled the box: checked enables the selector and loads the
            // saved image, unchecked disables it and clears the thumbnail.
            if (check.isChecked()) {
                customSelect.setEnabled(true);
                this.customBgPreference.setBitmap(this.loadCustomBgBitmap());
            } else {
                // go back to the previous selection
                customSelect.setEnabled(false);
                this.customBgPreference.setBitmap(null);
            }

            // Recomputed because getThemeBgLayoutRes returns the 'none' layout whenever the custom
            // flag is set, and the flag has just changed.
            a(getString(R.string.tft_pref_key_theme_bg)).setWidgetLayoutResource(this.getThemeBgLayoutRes());
        } else if (key.equals(getString(R.string.tft_pref_key_theme_sky))) {
            activity.replaceFragment(activity.mainFragment, activity.skyFragment);
        } else if (key.equals(getString(R.string.tft_pref_key_option_leaf))) {
            activity.replaceFragment(activity.mainFragment, activity.leafFragment);
        } else if (key.equals(getString(R.string.tft_pref_key_theme_bg_custom_select))) {
            // custom background selection
            Crop.pickImage(activity);
        } else if (key.equals(getString(R.string.tft_pref_key_fish_custom))) {
            activity.replaceFragment(activity.mainFragment, activity.fishFragment);
        } else if (key.equals(getString(R.string.tft_pref_key_fish_feedstuff))) {
            // Same swap that an explicit hint value of 1101 triggers in onCreate.
            activity.replaceFragment(activity.mainFragment, activity.baitFragment);
        } else if (key.equals(getString(R.string.tft_pref_key_info_about))) {
            // info dialog
            View infoView = getLayoutInflater(null).inflate(R.layout.info, new FrameLayout(getActivity()), false);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setView(infoView);
            builder.setTitle(getString(R.string.tft_pref_info_about));
            builder.setIcon(R.drawable.ic_launcher);
            // A null listener makes the button simply close the dialog.
            builder.setPositiveButton(R.string.button_ok, null);
            builder.setCancelable(true);

            builder.create().show();
        } else if (key.equals(getString(R.string.tft_pref_key_system_reset))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(R.drawable.ic_launcher);
            builder.setTitle(getString(R.string.tft_pref_system_reset));
            builder.setMessage(R.string.tft_pref_reset_msg);
            // resetListener is attached to the button labelled confirm; the button labelled cancel
            // has no listener and only closes the dialog.
            builder.setNegativeButton(R.string.button_confirm, this.resetListener);
            builder.setPositiveButton(R.string.button_cancel, null);

            builder.create().show();
        }

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshWidgetLayouts();        // redraw the main content view and make sure the layout is current
        this.updateFeedstuffSummary();      // make sure feedstuff count is current

        // ad layout - if reference is defined, we aren't starting a new create
        if (this.adView != null) {
            // An existing banner only gets a fresh request; onStop clears the reference, so this
            // branch runs when a resume follows a pause without a stop.
            this.adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        } else {
            // create via code so we can set listener
            this.adView = new com.google.android.gms.ads.AdView(getActivity().getApplicationContext());
            this.adView.setAdSize(com.google.android.gms.ads.AdSize.a);
            this.adView.setAdUnitId("BANNER_AD_UNIT_ID");

            // The listener is set before the first request so that request's result reaches this
            // fragment's listener.
            this.adView.setAdListener(this.adListener);
            this.adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (this.adView != null) {
            // Parent of the fragment's root view, which is where onAdLoaded attaches the ad
            // container.
            ViewGroup fragmentContainer = (ViewGroup) b().getParent();

            // clean up our ad view so it can be reconstructed - remove view from parents and clear out the reference
            this.adContainer.removeView(this.adView);
            // Mirrors the detach in onAdLoaded, so a later load can re-add the container without
            // it still having a parent.
            fragmentContainer.removeView(this.adContainer);

            // trash the current view and set reference to null so it is re-created
            this.adView.c();
            // Null makes the next onResume build a new banner with the listener attached again.
            this.adView = null;
        }
    }
}
