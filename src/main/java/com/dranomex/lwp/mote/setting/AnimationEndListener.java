/*
 * Relays the end of the reward fade-in to the bait screen: showResult attaches it to the
 * animation, and the end event calls startCountdown, while start and repeat are ignored.
 */
package com.dranomex.lwp.mote.setting;

import android.view.animation.Animation;

// starts the bait counter animation when the alpha/size animation ends
class AnimationEndListener implements Animation.AnimationListener {
    final BaitRewardFragment owner;

    AnimationEndListener(BaitRewardFragment parent) {
        this.owner = parent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.startCountdown();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}

}
