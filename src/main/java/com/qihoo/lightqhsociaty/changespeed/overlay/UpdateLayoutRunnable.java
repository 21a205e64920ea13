/*
 * Main-thread step that lifts the overlay by the reset button's top margin and reapplies its
 * window layout.
 */
package com.qihoo.lightqhsociaty.changespeed.overlay;

class UpdateLayoutRunnable implements Runnable {

    final SpeedBarView owner;

    UpdateLayoutRunnable(SpeedBarView barView) {
        owner = barView;
    }

    @Override
    public void run() {
        owner.params.y -= owner.tipOriginMargin;
        owner.windowManager.updateViewLayout(owner, owner.params);
    }
}
