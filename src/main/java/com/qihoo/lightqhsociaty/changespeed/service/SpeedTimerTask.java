package com.qihoo.lightqhsociaty.changespeed.service;

import java.util.TimerTask;

import com.qihoo.lightqhsociaty.changespeed.core.OverlayManager;

/**
 * Runs on the Timer thread. Overlay calls are posted to the main thread through service.hand.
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
                service.hand.post(new StartMonitorRunnable(this));
            }
        } else if (OverlayManager.isBbsViewShown()) {
            service.hand.post(new StopMonitorRunnable(this));
        }
    }
}
