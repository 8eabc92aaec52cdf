package com.dranomex.lwp.mote.setting;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/** Timer thread that sends off messages for UI updates at regular intervals */
class TickTask extends TimerTask {
    final BaitRewardFragment owner;
    final Handler handler;

    TickTask(BaitRewardFragment parent, Handler refreshHandler) {
        super();
        this.owner = parent;
        this.handler = refreshHandler;
    }

    @Override
    public void run() {
        // UI work cannot happen on the Timer thread, so a message is posted to the main-thread
        // handler.
        Message refreshMsg = new Message();
        refreshMsg.what = MSG;
        this.handler.sendMessage(refreshMsg);
    }

    /** Message ID for handler */
    static final int MSG = 10000001;
}
