/*
 * Main-thread handler that receives speed task replies through HandlerHolder: what 1 carries a
 * reported speed string and updates the bar, and what 2 answers a set request and is only logged.
 */
package com.qihoo.lightqhsociaty.changespeed.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo.lightqhsociaty.util.LogUtil;

class UiHandler extends Handler {

    final SpeedBarView owner;

    UiHandler(SpeedBarView barView, Looper looper) {
        super(looper);
        owner = barView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                LogUtil.debug("cgt", "获取速度:1");
                String speed = (String) msg.obj;
                owner.setSpeedUI(speed);
                break;
            case 2:
                LogUtil.debug("cgt", "设置响应..." + msg.obj);
                break;


        }
    }
}
