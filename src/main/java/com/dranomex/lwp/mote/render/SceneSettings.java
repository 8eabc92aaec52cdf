/*
 * Holds the wallpaper's user preferences and applies them. loadPreferences copies values from the
 * default SharedPreferences into fields, and WallpaperRenderer reads those fields directly.
 * applyBackground and applyLeafPlants swap the textures registered under fixed names in a
 * TextureManager. The class also paces frames toward a rate chosen by the power option, keeps and
 * persists the fish-feed stock, and posts a rate-limited notification when the stock runs out.
 * loadPreferences must run before resetFrameTiming and the apply methods, because they depend on
 * powerOption, customBgEnabled and leafEnabled.
 */
package com.dranomex.lwp.mote.render;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.bl;
import android.util.Log;

import com.dranomex.lwp.mote.goldfish.R;
import com.dranomex.lwp.mote.lib.MoteLib;
import com.dranomex.lwp.mote.setting.WallpaperSetting;
import com.dranomex.lwp.mote.texture.TextureManager;

import java.util.Map;

public class SceneSettings {
	
	
    /**
     * Maps a background index to a texture id. applyBackground treats index 6 as the custom
     * background.
     */
    private static Map backgroundThemes = new BackgroundThemeMap();
    
    private static Map defaultMap = new DefaultIdMap();

    /** The texture ids of different stages of leaves plants. */
    static Integer[] plantTextureIds0 = {33, 34, 35, 36};
    static Integer[] plantTextureIds1 = {37, 38, 39, 40};
    static Integer[] plantTextureIds2 = {41, 42, 43, 44};
    /**
     * These arrays must stay declared above leafPlantMap. Static initializers run in source order
     * and LeafPlantMap's constructor reads these arrays, so moving the map above them would store
     * nulls.
     */
    static Integer[] plantTextureIds3 = {45, 46, 47, 48};
    
    /**
     * The texture list of the plant stages.
     * The index means plant stage.
     */
    @SuppressWarnings("unchecked")
    private static Map leafPlantMap = new LeafPlantMap();

	/**
	 * These package-private fields are filled by loadPreferences and read directly by
	 * WallpaperRenderer.
	 */
	boolean skyEnabled;
	boolean fishFeedEnabled;
	int waterSize;
	float waterStrength;
	boolean leafEnabled;
	/**
	 * 0 turns rain off, and 1 to 3 become the RainDropTimer level.
	 */
	int rainOption;
	/**
	 * 0 lets scroll offsets pan the scene. Any other value turns panning off (see
	 * WallpaperRenderer.setPanLocked).
	 */
	int cameraOption;
	
	/**
	 * Selects the target frame rate: 0 gives 35 fps, 1 gives 45 fps, and anything else gives 52
	 * fps.
	 */
	private int powerOption;
	private int bgTheme;
	private boolean customBgEnabled;
	/**
	 * Key into leafPlantMap. It starts at 0, the same as the preference default, so the first call
	 * disposes nothing.
	 */
	private int leafStage;
	private int unusedIndex = 0;
	/**
	 * Index of the background currently registered as "BG". The value 6 means the custom
	 * background.
	 */
	private int bgIndex;
	private float frameScale;
	private long frameDeltaNanos;
	private long lastNanos;
	/**
	 * Simulated clock, advanced by each frame's measured delta. After each limitFrameRate call it
	 * equals that call's lastNanos.
	 */
	private long simNanos;
	private long frameIntervalNanos;
	private Context context;

	/**
	 * In-memory copy of the persisted feed stock.
	 */
	private int feedstuffCount;
   
    public SceneSettings(Context context) {
        this.context = context;
        this.bgIndex = 0;
    }

    /**
     * Case 2 and any unknown value both fall through to 52.
     */
    private float frameRateForPower() {
        switch (powerOption) {
        case 0:
            return 35;
        case 1:
            return 45;
        case 2:
        default:
            return 52;
        }
    }

	public void loadPreferences() {

	    SharedPreferences prefMgr = PreferenceManager.getDefaultSharedPreferences(context);
	    
	    String dataVersion = prefMgr.getString("MOTEVERSION", "");
	    Log.d("----", "moteVersion:"+ dataVersion);
	    // The marker is written only when it differs, so repeated loads do not commit again.
	    if (!dataVersion.equals("beforemote")) {
	        prefMgr.edit().putString("MOTEVERSION", "beforemote").commit();
	    }
	    
        this.bgTheme = prefMgr.getInt(
                context.getString(R.string.tft_pref_key_theme_bg), 0);
        
        this.customBgEnabled = prefMgr.getBoolean(context
                .getString(R.string.tft_pref_key_theme_bg_custom_enable), false);
        
        this.skyEnabled = prefMgr.getBoolean(context
                .getString(R.string.tft_pref_key_theme_sky_enable), false);
        
        fishFeedEnabled = prefMgr.getBoolean(context
                .getString(R.string.tft_pref_key_fish_feed_enable), true);
        
        // These options are stored as strings and parsed. A stored value that is not numeric makes
        // parseInt or parseFloat throw.
        this.waterSize = Integer.parseInt(prefMgr.getString(
                context.getString(R.string.tft_pref_key_water_size), "3"));
        
        this.waterStrength = Float.parseFloat((prefMgr.getString(
                context.getString(R.string.tft_pref_key_water_strength), "0.03")));
        
        leafEnabled = prefMgr.getBoolean(
                context.getString(R.string.tft_pref_key_option_leaf_enable), true);
        
        rainOption = Integer.parseInt((prefMgr.getString(
                context.getString(R.string.tft_pref_key_option_rain), "1")));
        
        cameraOption = Integer.parseInt((prefMgr.getString(
                context.getString(R.string.tft_pref_key_option_camera), "1")));
        
        powerOption = Integer.parseInt((prefMgr.getString(
                context.getString(R.string.tft_pref_key_option_power), "2"))); 
        
        // Stored as an int preference, unlike the string options above. The default is 50.
        feedstuffCount = prefMgr.getInt(
                context.getString(R.string.tft_pref_key_feedstuff_number), 50);
	}

	/**
	 * Does nothing when leaves are disabled, so any plant textures registered earlier stay
	 * registered. Otherwise it disposes the old stage's four textures only when the stored stage
	 * changed. On every call it registers the current stage's four textures as PLANT01 to PLANT04
	 * and passes the move mode to MoteLib.
	 */
	public void applyLeafPlants(TextureManager textureManager) {

		SharedPreferences prefMgr = PreferenceManager.getDefaultSharedPreferences(context);

		if (leafEnabled) {
			int newLeafStage = prefMgr.getInt(context
					.getString(R.string.tft_pref_key_option_leaf), 0);
			
			if (leafStage != newLeafStage) {
				// Both the old and the stored stage must be 0 to 3, the only keys in leafPlantMap.
				Integer[] oldLeafTexIds = (Integer[]) leafPlantMap.get(leafStage);
				for (int i = 0; i < oldLeafTexIds.length; i++) {
					textureManager.disposeTexture(oldLeafTexIds[i]);
				}
				leafStage = newLeafStage;
			}
			// The textures are re-registered even when the stage is unchanged.
			Integer[] leafTexIds = (Integer[]) leafPlantMap.get(leafStage);
			textureManager.register("PLANT01", textureManager.getTexture(leafTexIds[0]));
			textureManager.register("PLANT02", textureManager.getTexture(leafTexIds[1]));
			textureManager.register("PLANT03", textureManager.getTexture(leafTexIds[2]));
			textureManager.register("PLANT04", textureManager.getTexture(leafTexIds[3]));
			
			MoteLib.leafrenderer_setMoveMode(Integer.parseInt(prefMgr.getString(context
                    .getString(R.string.tft_pref_key_leaf_movemode), "0")));
		}
	}

	/**
	 * Sleeps away whatever is left of the frame interval, measured from the previous frame's end.
	 * Example at 45 fps: the interval is 22,222,222 ns. If 10,000,000 ns have passed, it sleeps
	 * 12,222,222 / 1,000,000 = 12 ms (truncated), then measures again.
	 */
	public void limitFrameRate() {
		lastNanos = System.nanoTime();
		frameDeltaNanos = lastNanos - simNanos;
		// A frame that is already over budget gets no sleep.
		if (frameIntervalNanos - frameDeltaNanos > 0) {
			try {
				Thread.sleep((frameIntervalNanos - frameDeltaNanos) / 1000000);
			} catch (InterruptedException e) {
			}
			// The time is measured again so that sleep overshoot is counted in this frame's delta.
			lastNanos = System.nanoTime();
			frameDeltaNanos = lastNanos - simNanos;
		}
		// Since the delta is lastNanos minus simNanos, this sets simNanos to lastNanos, and the
		// next frame is timed from here.
		simNanos += frameDeltaNanos;
	}


	/**
	 * Chooses the background index, disposes the texture of the previous index when it changes,
	 * and registers the chosen texture as "BG". Example with the custom background off, bgIndex 0
	 * and stored theme 2: 0 differs from 2, so theme 0's texture is disposed, theme 2 is
	 * registered, and bgIndex becomes 2.
	 */
	public void applyBackground(TextureManager textureManager) {
		SharedPreferences prefMgr = PreferenceManager.getDefaultSharedPreferences(context);

		int oldBgIndex = bgIndex;
		int newBgIndex;
		
		if (customBgEnabled) {
			boolean customBgUpdated = prefMgr.getBoolean(context
					.getString(R.string.tft_custom_bg_updated), true);
			// The custom background is already showing and its flag says there is no new image, so
			// nothing changes.
			if (bgIndex == 6 && !customBgUpdated) {
				newBgIndex = bgIndex;
			}
			else {
				if (textureManager
						.getTexture((Integer) backgroundThemes.get(6)) != null) {
					// Disposes the texture at the current index, even when that is the custom one.
					// It then clears the updated flag so later calls keep index 6 without
					// disposing again.
					textureManager.disposeTexture(((Integer) backgroundThemes
							.get(bgIndex)));
					prefMgr.edit()
							.putBoolean(
									context.getString(R.string.tft_custom_bg_updated),
									false).commit();
					// Setting both values to 6 skips the second disposal below.
					oldBgIndex = 6;
					newBgIndex = 6;
				}
				else {
					// If the custom texture is not available, the stored theme is shown.
					newBgIndex = prefMgr.getInt(
							context.getString(R.string.tft_pref_key_theme_bg), 0);
				}
			}
		}
		else {
			newBgIndex = prefMgr.getInt(
					context.getString(R.string.tft_pref_key_theme_bg), 0);
		}
		
		if (oldBgIndex != newBgIndex) {
			// bgIndex still equals oldBgIndex here, because only the custom branch changes
			// oldBgIndex, and that branch makes it equal to the new index.
			textureManager.disposeTexture(((Integer) backgroundThemes.get(bgIndex)));
			oldBgIndex = newBgIndex;
		}

		textureManager.register("BG",
				textureManager.getTexture((Integer) backgroundThemes.get(newBgIndex)));

		bgIndex = newBgIndex;
	}

	/**
	 * Must follow loadPreferences so that powerOption is current. Setting simNanos to now keeps
	 * the first limitFrameRate call from seeing a large backlog.
	 */
	public void resetFrameTiming() {
		lastNanos = System.nanoTime();
		simNanos = lastNanos;

		/** the frame interval for the wallpaper rendering. */
		frameScale = 1 / frameRateForPower();
		// At 52 fps, frameScale is about 0.01923 and the cast truncates the interval to 19,230,769
		// ns.
		frameIntervalNanos = (long)(1E09 * frameScale);
	}

	/**
	 * Consume feedstuff of the fish bait
	 * 
	 * @return true if there's availible feedstuff. false if there's no feedstuff.
	 */
	public boolean consumeFeedstuff() {
		
		// Zero or negative stock returns false without writing anything.
		if (feedstuffCount <= 0) {
			return  false;
		}
		
		feedstuffCount--;
		// commit writes the new count synchronously on every feed, so the stock survives restarts.
		PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(context.getString(R.string.tft_pref_key_feedstuff_number), feedstuffCount)
                .commit();
		return true;
	}

	public void showFeedNotification() {
		

		NotificationManager nm = (NotificationManager) context
		        .getSystemService(Context.NOTIFICATION_SERVICE);

	    long currentTime = System.currentTimeMillis();
	    final SharedPreferences prefMgr = PreferenceManager.getDefaultSharedPreferences(context);

	    // Stored as a string. A value that is not numeric makes Long.valueOf throw.
	    long lastNotifyTimestamp = Long.valueOf(prefMgr.getString("FEEDSTUFF_NOTIFY_TIMESTAMP", "0")).longValue();

	    // At most one notification per 60 s. A call 30,000 ms after the stored time returns here,
	    // and so does any call while the clock reads earlier than the stored time.
	    if (currentTime - lastNotifyTimestamp < 60 * 1000) {
	        return;
	    }

	    // The timestamp is written before the notification is built, so a notify that fails still
	    // starts the 60 s wait.
	    prefMgr.edit().putString("FEEDSTUFF_NOTIFY_TIMESTAMP", String.valueOf(currentTime)).commit();

    	Intent intent = new Intent(context, WallpaperSetting.class);
    	intent.putExtra("preference_show_hint", 1101);
    	// Tapping the notification opens WallpaperSetting with the hint extra. FLAG_UPDATE_CURRENT
    	// replaces the extras of an existing matching PendingIntent.
    	PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
    	        PendingIntent.FLAG_UPDATE_CURRENT);

    	bl mBuilder = new bl(
    	        context).a(true);
    	mBuilder.a(R.drawable.ic_launcher);
    	mBuilder.a(context.getString(R.string.notify_feed_warn));
    	mBuilder.b(context.getString(R.string.notify_feed_getting));
    	mBuilder.a(pendingIntent);

    	Notification notification = mBuilder.a();
    	// Adds the default vibration on top of the built notification.
    	notification.defaults |= Notification.DEFAULT_VIBRATE;
    	
	    try {
            // A fixed id of 1, so each new notification replaces the previous one.
            nm.notify(1, notification);
        } catch (SecurityException e) {
            // No permission for sending notification.
            e.printStackTrace();
        }
	}   
}
