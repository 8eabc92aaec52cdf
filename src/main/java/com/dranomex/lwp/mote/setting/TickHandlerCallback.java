package com.dranomex.lwp.mote.setting;

import android.os.Handler;
import android.os.Message;

/** Handler callback class for updating ticks (analogous to a drawing frame) */
class TickHandlerCallback implements Handler.Callback {
    final BaitRewardFragment owner;

    TickHandlerCallback(BaitRewardFragment parent) {
        this.owner = parent;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Ignores other message ids. Returning false lets the Handler process the message further.
        if (msg.what == TickTask.MSG) {
            this.owner.tick();
        }
        return false;
    }
}
