package com.dranomex.lwp.mote.setting;

import android.os.CountDownTimer;

// placeholder for countdown to prevent null pointer exceptions
class PlaceholderTimer extends CountDownTimer {
    /**
     * Does nothing; it only exists so the countdown field is never null.
     */
    final BaitRewardFragment owner;

    PlaceholderTimer(BaitRewardFragment parent, long milli, long interval) {
        super(milli, interval);
        this.owner = parent;
    }

    @Override
    public void onFinish() {}

    @Override
    public void onTick(long time) {}

}
