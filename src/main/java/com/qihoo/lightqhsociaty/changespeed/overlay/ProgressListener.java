/*
 * Turns each seek bar progress change into a speed step: it moves the tip, shows that step's label
 * and queues a type-2 message with the speed as text.
 */
package com.qihoo.lightqhsociaty.changespeed.overlay;

import android.widget.SeekBar;

import com.qihoo.lightqhsociaty.changespeed.service.SpeedMessage;

class ProgressListener implements SeekBar.OnSeekBarChangeListener {

    final SpeedBarView owner;

    ProgressListener(SpeedBarView barView) {
        owner = barView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.updateTipPosition();

        // Progress indexes speedValues directly and fromUser is ignored, so setProgress calls from
        // SpeedBarView also queue a message here.
        float speed = SpeedBarView.speedValues[progress];
        String sp = SpeedBarView.getLabelForSpeed(speed);
        owner.seekTip.setText(sp);
        SpeedMessage sm = new SpeedMessage();
        sm.type = 2;
        sm.value = speed + "";
        owner.blockingQueue.offer(sm);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
