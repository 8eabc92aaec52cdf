package com.dranomex.lwp.mote.setting;

import android.view.View;

import com.dranomex.lwp.mote.goldfish.R;

/** Init parameters for a spawning fish when user clicks the button to trigger ad */
class ViewAdClickListener implements View.OnClickListener {
    final BaitRewardFragment owner;

    ViewAdClickListener(BaitRewardFragment parent) {
        this.owner = parent;
    }

    @Override
    public void onClick(View view) {
        // userTriggered stops tick from restoring the ad button. castPending together with
        // lastTapTime makes the fish spawn 1 s after this tap.
        this.owner.userTriggered = true;
        this.owner.waitingForBite = false;
        this.owner.castPending = true;
        this.owner.lastTapTime = System.currentTimeMillis();

        // set wait mode layers
        View viewAd = this.owner.rootView.findViewById(R.id.viewad_layer);
        View fetch = this.owner.rootView.findViewById(R.id.fetch_layer);
        fetch.setVisibility(View.VISIBLE);
        viewAd.setVisibility(View.INVISIBLE);
    }
}
