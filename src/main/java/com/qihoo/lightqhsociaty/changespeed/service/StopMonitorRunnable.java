/*
 * Runs on the main thread to remove the overlay once the timer finds the target app no longer in
 * the foreground.
 */
package com.qihoo.lightqhsociaty.changespeed.service;

import com.qihoo.lightqhsociaty.changespeed.core.OverlayManager;

class StopMonitorRunnable implements Runnable {

    final SpeedTimerTask task;

    StopMonitorRunnable(SpeedTimerTask speedTimerTask) {
        task = speedTimerTask;
    }

    @Override
    public void run() {
        OverlayManager.removeBbsView(task.service.getApplicationContext());
    }
}
