/*
 * Adds two windows through the WindowManager, a SpeedBarView and a Button that opens a web page,
 * and removes them again, keeping both in static fields. showBbsView adds the bar first and
 * assigns bbsView last, so isBbsViewShown turns true only after both addView calls have returned.
 * removeBbsView takes down both windows, while removeSpeedView can take down the bar alone. Both
 * windows use TYPE_APPLICATION_OVERLAY, so the device must grant the app permission to draw over
 * other apps.
 */
package com.qihoo.lightqhsociaty.changespeed.core;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.qihoo.lightqhsociaty.changespeed.overlay.SpeedBarView;
import com.qihoo.lightqhsociaty.changespeed.service.HandlerHolder;
import com.qihoo.lightqhsociaty.ui.activity.FWContainerActivity;

import java.util.concurrent.BlockingQueue;

/**
 * Puts the overlay (the speed bar and a small bbs button) over the game and takes it down. Called
 * on the main thread; isBbsViewShown is also read from the monitor's timer.
 */
public class OverlayManager {

    /**
     * Null whenever the bar is not attached. removeSpeedView tests this before calling removeView
     * and clears it afterwards.
     */
    private static SpeedBarView speedView;
    /**
     * volatile lets a read on another thread see the latest assignment, and a non-null value is
     * the only shown-flag.
     */
    private static volatile View bbsView;

    public static void showBbsView(Context context, final String gameUrl, BlockingQueue queue, HandlerHolder holder) {
        // The monitor may post this again on a tick before the first post has run.
        if (isBbsViewShown()) {
            return;
        }
        WindowManager wm = windowManager(context);
        // A new bar is built on every call that gets past the guard, with the queue and holder
        // passed straight in.
        speedView = new SpeedBarView(context, wm, queue, holder);
        // The speed bar's window takes key events, so a key takes it down.
        WindowManager.LayoutParams speedParams = overlayParams(0);
        speedParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        wm.addView(speedView, speedParams);
        // The bar is handed the same params object it was added with, set after addView.
        speedView.setParams(speedParams);

        Button bbs = new Button(context);
        bbs.setText("论坛");
        bbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(
                        FWContainerActivity.createIntent(v.getContext(), gameUrl, "论坛", "changespeed", true));
            }
        });
        // FLAG_NOT_FOCUSABLE keeps key focus with the window behind the button, while the speed
        // bar's flags are 0 so that it can take keys.
        WindowManager.LayoutParams bbsParams = overlayParams(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        bbsParams.gravity = Gravity.TOP | Gravity.LEFT;
        wm.addView(bbs, bbsParams);
        // Assigned last, so an exception from either addView leaves the shown-flag false.
        bbsView = bbs;
    }

    public static boolean isBbsViewShown() {
        return bbsView != null;
    }

    public static void removeSpeedView(Context context) {
        if (speedView != null) {
            windowManager(context).removeView(speedView);
            speedView = null;
        }
    }

    public static void removeBbsView(Context context) {
        // Taking down the button always takes the bar down first, and the bar can also go alone
        // through removeSpeedView.
        removeSpeedView(context);
        if (bbsView != null) {
            windowManager(context).removeView(bbsView);
            bbsView = null;
        }
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private static WindowManager.LayoutParams overlayParams(int flags) {
        // Both windows wrap their content and are translucent. FLAG_NOT_TOUCH_MODAL is always
        // added, so touches outside each small window go to the app beneath.
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                flags | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
    }
}
