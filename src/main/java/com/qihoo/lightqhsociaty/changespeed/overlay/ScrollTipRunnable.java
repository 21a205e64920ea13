/*
 * Deferred call that re-positions the speed tip once the bar has been laid out.
 */
package com.qihoo.lightqhsociaty.changespeed.overlay;

class ScrollTipRunnable implements Runnable {

    final SpeedBarView owner;

    ScrollTipRunnable(SpeedBarView barView) {
        owner = barView;
    }

    @Override
    public void run() {
        owner.updateTipPosition();
    }
}
