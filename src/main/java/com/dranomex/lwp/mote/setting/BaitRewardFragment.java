package com.dranomex.lwp.mote.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.dranomex.lwp.mote.goldfish.R;

import java.util.Timer;

/** Option for users to reward themselves with feedstuff for viewing an ad
*   logic for pauses, free selections, feedstuff stuff
*/
public class BaitRewardFragment extends android.support.v4.f.a_2 implements SettingCallback {
    /**
     * Flags are written from the tick loop, ad callbacks and the click listener, all on the main
     * thread, because tick runs through a Handler.
     */
    boolean waitingForBite;         // waiting for fish to bite
    boolean castPending;            // click registered - wait 1 second before spawning fish
    private boolean adReady;        // ad is ready, waiting for bite
    private boolean fishEscaped;    // fish took it, but was a dud
    private boolean mediumPending;  // pending 'half' award
    boolean userTriggered;          // user interacted, so not a pause timer
    private boolean goodAwarded;    // indicate user already got a 'full award'

    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private AdEventForwarder adListener;
    private Timer awardTimer;

    private Context context;
    private SharedPreferences prefs;
    /**
     * The timestamp is stored as a String, so it is read back with Long.valueOf. A non-numeric
     * stored value would throw there.
     */
    private final String awardKey = "LAST_AWARD_TIMESTAMP";
    private long lastAwardTime;
    private boolean inCooldown;     // are we in a rest time to showing ads
    int startBait;                  // initial animated bait counter value
    private int bait;               // actual bait count
    private long mediumTime;        // when we were last asked to award 'medium'
    long lastTapTime;               // last time tap occurred

    private CountDownTimer countdown;
    View rootView;

    /** Return string representation of timestamp in format mm:ss */
    private String formatRemaining(long rawTime) {
        long minutes, seconds;

        // Example: 125000 ms gives 125 s, which shows as "02:05". Minutes are not capped at 59.
        rawTime = rawTime / 1000;               // seconds
        minutes = rawTime / 60;
        seconds = rawTime % 60;

        String minString = (minutes < 10) ? "0" + minutes : String.valueOf(minutes);
        String secString = (seconds < 10) ? "0" + seconds : String.valueOf(seconds);

        return minString + ":" + secString;
    }

    /** Set the visiblity for our preference layers based on current state */
    private void updateLayers(PlayMode mode) {
        View pause = rootView.findViewById(R.id.pause_layer);
        View viewAd = rootView.findViewById(R.id.viewad_layer);

        switch (mode) {
            case WAITMODE:
                viewAd.setVisibility(View.INVISIBLE);
                pause.setVisibility(View.VISIBLE);
                break;
            case NORMAL:
                pause.setVisibility(View.INVISIBLE);
                viewAd.setVisibility(View.VISIBLE);
                break;
            default:
                // do nothing
        }
    }

    /** Write the last time an award was given */
    private void saveAwardTime(long timestamp) {
        this.lastAwardTime = timestamp;
        // This timestamp drives the 10-minute cooldown checked in tick and onCreateView.
        this.prefs.edit().putString(this.awardKey, String.valueOf(this.lastAwardTime)).commit();
    }

    /** Award feed of the given quality and show the result; a good award also starts a new pause */
    private void showResult(Quality quality) {
        // a good result is the award and starts a new pause
        if (quality == Quality.GOOD) {
            // Only a GOOD result starts the cooldown. BAD and MEDIUM results can be repeated right
            // away.
            this.saveAwardTime(System.currentTimeMillis());
        }

        this.addFeedReward(quality);
        View fetchLayer = rootView.findViewById(R.id.fetch_layer);
        View gettingBaitLayer = rootView.findViewById(R.id.getting_bait_layer);
        TextView gettingBaitNumber = (TextView) rootView.findViewById(R.id.getting_bait_number);

        fetchLayer.setVisibility(View.INVISIBLE);
        gettingBaitLayer.setVisibility(View.VISIBLE);
        // Shows the gain since the counter's start value. For example, bait 180 with startBait 50
        // shows 130.
        gettingBaitNumber.setText(String.valueOf(this.bait - startBait));

        // animation
        AnimationSet fade = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, gettingBaitLayer.getWidth() / 2, gettingBaitLayer.getHeight() / 2);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        fade.addAnimation(scale);
        fade.addAnimation(alpha);
        fade.setInterpolator(new AccelerateInterpolator());
        fade.setDuration(500);

        gettingBaitLayer.setAnimation(fade);
        fade.start();
        // The listener starts the counter animation. It is attached after start(), and it only
        // fires on animation end.
        fade.setAnimationListener(new AnimationEndListener(this));
    }

    /** Add a random feed reward for the given quality, save the new feed count and return the reward */
    public int addFeedReward(Quality quality) {
        int rawReward = 0;

        switch(quality) {
            case BAD:
                // Ranges: BAD gives 15..19, MEDIUM gives 25..34 and GOOD gives 120..149 (upper
                // bounds excluded before the int cast).
                rawReward = (int) ((Math.random() * 5) + 15);
                break;
            case MEDIUM:
                rawReward = (int) ((Math.random() * 10) + 25);
                break;
            case GOOD:
                rawReward = (int) ((Math.random() * 30) + 120);
                break;
            default:
                rawReward = (int) ((Math.random() * 5) + 15);
                break;
        }
        this.bait += rawReward;
        // The count is persisted at once so SettingsFragment shows it on resume.
        this.prefs.edit().putInt(this.context.getString(R.string.tft_pref_key_feedstuff_number), this.bait).commit();
        return rawReward;
    }

    /** Advance the reward state and refresh the pause timer - called once a second */
    final void tick() {
        long now = System.currentTimeMillis();
        // Cooldown is 600000 ms after the last GOOD award. A stored time of 0 means no cooldown.
        boolean cooldown = (now - lastAwardTime) < (10L * 60L * 1000L);     // 10 minutes
        boolean change = cooldown != this.inCooldown;
        this.inCooldown = cooldown;

        // The ad button only reappears on its own when the cooldown ends and the user has not
        // started a cast on this screen.
        if (change && !cooldown && !this.userTriggered) {
            this.updateLayers(PlayMode.NORMAL);
        }

        // check for fish spawn
        if (this.castPending && ((now - this.lastTapTime) >= 1000)) {
            this.castPending = false;
            this.startWaiting();
        }

        // while waiting for fish, if ad is ready, resolve the bite
        if (this.waitingForBite && this.adReady) {
            this.waitingForBite = false;
            this.resolveBite();
        }

        // if waiting on fish, and got a 'no bite', resolve the bite
        if (this.waitingForBite && this.fishEscaped) {
            this.waitingForBite = false;
            this.resolveBite();
        }

        // 20-second timeout, even with no ad and no 'hook' from server
        if (this.waitingForBite && ((now - this.lastTapTime) >= (20 * 1000))) {
            this.waitingForBite = false;
            this.resolveBite();
        }

        // wait for specified time to elapse before giving 'MEDIUM'
        if (this.mediumPending && ((now - this.mediumTime) >= 1000)) {
            this.mediumPending = false;
            this.showResult(Quality.MEDIUM);
        }

        this.updateTimerText();
    }

    /** Resolve the bite now if the ad is ready or failed, otherwise wait for it */
    private void startWaiting() {
        if (this.fishEscaped || this.adReady) {
            this.waitingForBite = false;
            this.resolveBite();
        } else {
            // set flag so the ticker can catch it
            this.waitingForBite = true;
        }
    }

    /** Called after the tap and delay procedure to determine if we should show the
     *  'escaped' result or the ad */
    private void resolveBite() {
        if (this.fishEscaped) {
            this.showResult(Quality.BAD);       // bad
        } else if (this.adReady) {
            this.interstitialAd.a();            // good (get a full award later)
        } else if (!this.fishEscaped && !this.adReady) {
            this.showResult(Quality.BAD);       // we take the hook and leave empty-handed
        }

    }

    /** Update timer textbox onscreen */
    private void updateTimerText() {
        TextView pause = (TextView) rootView.findViewById(R.id.pause);

        if (this.inCooldown) {
            // Time left in the cooldown. Example: 4 minutes after the award this is 360000 ms,
            // shown as "06:00".
            long diff = (10L * 60L * 1000L) - (System.currentTimeMillis() - this.lastAwardTime);
            pause.setText(getString(R.string.ad_pause) + this.formatRemaining(diff));
        }
    }

    /** Update counter after feed stuff count changes */
    final void startCountdown() {
        // countdown is never null here because onCreateView installs a placeholder.
        countdown.cancel();
        int ptsAdded = this.bait - this.startBait;
        TextView baitNumber = (TextView) rootView.findViewById(R.id.bait_number);
        // A 1000 ms countdown ticking every 5 ms, which climbs by ptsAdded over the second toward
        // bait.
        this.countdown = new FeedCountdown(this, 1000, 5, this.bait, ptsAdded, baitNumber);
        this.countdown.start();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // With no ad, the fish escapes: the next tick or cast resolves as BAD.
        this.fishEscaped = true;
    }

    @Override
    public void onAdLeftApplication() {
        // indicate the specified time should elapse before we give the 'medium' reward
        this.mediumPending = true;
        this.mediumTime = System.currentTimeMillis();
    }

    @Override
    public void onAdClosed() {
        // give the full award only once
        if (!this.goodAwarded) {
            this.goodAwarded = true;
            this.showResult(Quality.GOOD);
        }
    }

    @Override
    public void onAdLoaded() {
        // Marks the interstitial as loaded, so a waiting cast can show it.
        this.adReady = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initialize
        this.waitingForBite = false;
        this.castPending = false;
        this.adReady = false;
        this.fishEscaped = false;
        this.mediumPending = false;
        this.userTriggered = false;
        this.goodAwarded = false;
        this.context = getActivity().getApplicationContext();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.lastAwardTime = Long.valueOf(this.prefs.getString(this.awardKey, "0"));
        this.startBait = this.prefs.getInt(this.context.getString(R.string.tft_pref_key_feedstuff_number), 50);
        this.bait = this.startBait;
        // MAX_VALUE keeps the time comparisons in tick negative until a real timestamp is set.
        this.mediumTime = Long.MAX_VALUE;
        this.lastTapTime = Long.MAX_VALUE;

        // initialize countdown so it is ready when values change
        this.countdown = new PlaceholderTimer(this, 0, 0);

        this.rootView = inflater.inflate(R.layout.viewad, container, false);

        // check user cooldown (10 min after successful award)
        this.inCooldown = (System.currentTimeMillis() - this.lastAwardTime) < (10L * 60L * 1000L);

        TextView baitNumber = (TextView) rootView.findViewById(R.id.bait_number);
        baitNumber.setText(String.valueOf(this.startBait));

        // initialize interstitial ad
        this.adListener = new AdEventForwarder(this);
        this.interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        this.interstitialAd.setAdUnitId("INTERSTITIAL_AD_UNIT_ID");
        this.interstitialAd.setAdListener(this.adListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(adRequest);

        // refresh UI once per second and show the current pause or remaining pause
        Handler handler = new Handler(new TickHandlerCallback(this));
        this.awardTimer = new Timer();
        // Starts at once and repeats every second. The TimerTask runs on a background thread, so
        // it only posts to the Handler, and tick runs on the main thread.
        this.awardTimer.schedule(new TickTask(this, handler), 0L, 1000);

        // attach click listener to the view-ad button
        View viewAdButton = rootView.findViewById(R.id.viewad_button);
        viewAdButton.setOnClickListener(new ViewAdClickListener(this));

        if (this.inCooldown) {
            this.updateLayers(PlayMode.WAITMODE);
        } else {
            this.updateLayers(PlayMode.NORMAL);
        }

        this.updateTimerText();

        WallpaperSetting.applyTypeface((ViewGroup) rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel timers/tasks
        if (this.awardTimer != null) {
            // Stops the ticks. Without this, tick would keep touching the released views.
            this.awardTimer.cancel();
        }

        if (this.countdown != null) {
            this.countdown.cancel();
        }
    }
}
