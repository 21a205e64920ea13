/*
 * Runs on the main thread to show the overlay with the service's game URL, queue and handler
 * holder, which the overlay and speed task then share.
 */
package com.qihoo.lightqhsociaty.changespeed.service;

import com.qihoo.lightqhsociaty.changespeed.core.OverlayManager;

class StartMonitorRunnable implements Runnable {

    final SpeedTimerTask task;

    StartMonitorRunnable(SpeedTimerTask speedTimerTask) {
        task = speedTimerTask;
    }

    @Override
    public void run() {
        OverlayManager.showBbsView(task.service.getApplicationContext(), task.service.gameUrl,
                task.service.queue, task.service.handlerHolder);
    }
}
