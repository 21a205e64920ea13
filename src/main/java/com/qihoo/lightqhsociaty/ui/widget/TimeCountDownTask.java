/*
 * Runs on a Timer thread and formats the text there, then posts only the setText calls to the
 * view's UI thread.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import java.util.TimerTask;

/**
 * Each tick shows the time left until the view's endDate, never below zero, as two-digit hours,
 * minutes and seconds. Does nothing while endDate is null.
 */
class TimeCountDownTask extends TimerTask {

    final TimeCountDownView view;

    TimeCountDownTask(TimeCountDownView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.endDate == null) {
            return;
        }
        // Gives whole seconds left, clamped at 0. For example, 3725 s shows 01, 02 and 05, and
        // hours are not capped at 24, so 90000 s shows 25.
        long left = Math.max(0, (view.endDate.getTimeInMillis() - System.currentTimeMillis()) / 1000);
        final String hours = String.format("%02d", left / 3600);
        final String mins = String.format("%02d", left / 60 % 60);
        final String secs = String.format("%02d", left % 60);
        // Views may only be changed on the UI thread, hence post. The strings are final locals so
        // that the Runnable can capture them.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.tv_hours.setText(hours);
                view.tv_mins.setText(mins);
                view.tv_secs.setText(secs);
            }
        });
    }
}
