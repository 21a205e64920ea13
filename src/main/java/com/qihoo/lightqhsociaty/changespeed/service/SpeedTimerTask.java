package com.qihoo.lightqhsociaty.changespeed.service;

import java.util.TimerTask;

import com.qihoo.lightqhsociaty.changespeed.core.OverlayManager;

/**
 * Runs on the Timer thread. Overlay calls are posted to the main thread through service.mainHandler.
 */
class SpeedTimerTask extends TimerTask {

    final ChangeSpeedService service;

    SpeedTimerTask(ChangeSpeedService changeSpeedService) {
        service = changeSpeedService;
    }

    @Override
    public void run() {
        if (service.isTargetRunning()) {
            if (!OverlayManager.isBbsViewShown()) {
                // The overlay is shown only when the target is in front and not already shown.
                service.mainHandler.post(new StartMonitorRunnable(this));
            }
        } else if (OverlayManager.isBbsViewShown()) {
            service.mainHandler.post(new StopMonitorRunnable(this));
        }
    }
}
