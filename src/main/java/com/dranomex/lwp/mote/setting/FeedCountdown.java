/*
 * Animates the bait number climbing to its new total: startCountdown builds one with a 1000 ms
 * span, a 5 ms interval, the final count and the amount just added, and each callback writes the
 * shown value into the fragment's startBait and the label.
 */
package com.dranomex.lwp.mote.setting;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Tick class for updating animated, growing feed points onscreen */
class FeedCountdown extends CountDownTimer {
    final BaitRewardFragment owner;
    final int target;
    final int perSecond;
    final TextView label;

    FeedCountdown(BaitRewardFragment parent, long milli, long interval, int target, int perSecond, TextView label) {
        super(milli, interval);
        this.owner = parent;
        this.target = target;
        this.perSecond = perSecond;
        this.label = label;
    }

    @Override
    public void onFinish() {
        // make sure fragment still exists
        if (this.owner.isAdded()) {
            this.owner.startBait = this.target;
            this.label.setText(String.valueOf(this.owner.startBait));
        }
    }

    /**
     * Here time is milliseconds left, so the value rises toward target; e.g. target 200, perSecond
     * 40, 500 ms left shows 200 - 40 × 0.5 = 180, and 1000 ms left shows the old total 160.
     */
    @Override
    public void onTick(long time) {
        if (this.owner.isAdded()) {
            // calculate numeral from target remaining amount
            this.owner.startBait = (int) (this.target - (perSecond * (time / (float) 1000)));
            this.label.setText(String.valueOf(this.owner.startBait));
        }
    }
}
