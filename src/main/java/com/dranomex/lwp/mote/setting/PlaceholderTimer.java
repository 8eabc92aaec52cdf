package com.dranomex.lwp.mote.setting;

import android.os.CountDownTimer;

/** A countdown that does nothing; it only exists so the countdown field is never null. */
class PlaceholderTimer extends CountDownTimer {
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
