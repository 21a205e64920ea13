/*
 * Deferred call that asks the service to start the speed task for the foreground app.
 */
package com.qihoo.lightqhsociaty.changespeed.overlay;

class StartTaskRunnable implements Runnable {

    final SpeedBarView owner;

    StartTaskRunnable(SpeedBarView barView) {
        owner = barView;
    }

    @Override
    public void run() {
        owner.startSpeedTask();
    }
}
