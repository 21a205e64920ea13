/*
 * Floating speed control drawn in its own window: a seek bar over eleven fixed speed steps, minus,
 * plus and reset buttons, and a tip label that follows the thumb. It never talks to the target
 * process itself; every request is a SpeedMessage offered to the shared blocking queue, and
 * replies come back on the main thread through UiHandler, which calls setSpeedUI. On creation it
 * registers its handler, clears the queue, queues a type-1 speed request and posts a request to
 * start the speed task. The tip text doubles as the current state, because button presses read the
 * speed back from it.
 */
package com.qihoo.lightqhsociaty.changespeed.overlay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gl.lightqhsociaty_13584.R;
import com.qihoo.lightqhsociaty.changespeed.core.ForegroundApp;
import com.qihoo.lightqhsociaty.changespeed.core.FwTools;
import com.qihoo.lightqhsociaty.changespeed.core.OverlayManager;
import com.qihoo.lightqhsociaty.changespeed.service.ChangeSpeedService;
import com.qihoo.lightqhsociaty.changespeed.service.HandlerHolder;
import com.qihoo.lightqhsociaty.changespeed.service.SpeedMessage;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.DisplayUtil;
import com.qihoo.lightqhsociaty.util.LogUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public class SpeedBarView extends FrameLayout implements View.OnClickListener {

    /**
     * Main-thread handler used by setParams, so the window layout update runs on the UI thread
     * whichever thread calls it.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private HandlerHolder mHandlerHolder;
    private SeekBar mSeekBar;
    private TextView btnSpeedReset;
    private ImageView ivSpeedAdd;
    private ImageView ivSpeedSub;
    WindowManager.LayoutParams params;
    /**
     * Queue shared with ChangeSpeedService and its SpeedTask; offer returns false without waiting
     * when a bounded queue is full, and the message is then lost.
     */
    BlockingQueue blockingQueue;
    WindowManager windowManager;
    private Handler uiHandler = new UiHandler(this, Looper.getMainLooper());
    private RelativeLayout rlTipContainer;
    private double lastValue = Double.MAX_VALUE;
    /**
     * Top margin of the reset button, read after inflation; UpdateLayoutRunnable raises the window
     * by this amount.
     */
    int tipOriginMargin = 0;

    /**
     * Speed multipliers for seek positions 0 to 10, with 1x at index 5. The three arrays are
     * parallel, so they must keep the same length and order.
     */
    public static float[] speedValues = {0.17f, 0.2f, 0.25f, 0.33f, 0.5f, 1f, 2f, 3f, 4f, 5f, 6f};
    public static String[] speedLabels = {"-5倍", "-4倍", "-3倍", "-2倍", "-1倍", "正常", "+1倍", "+2倍", "+3倍",
            "+4倍", "+5倍"};
    /**
     * Progress for each index, equal to the index itself.
     */
    public static int[] progresValues = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    /**
     * Shows the current label; onClick turns its text back into a speed, so an empty tip means no
     * speed is known yet.
     */
    TextView seekTip;

    public SpeedBarView(Context context, WindowManager windowManager, BlockingQueue blockingQueue, HandlerHolder
            mHandlerHolder) {
        super(context);
        this.mContext = context;
        this.blockingQueue = blockingQueue;
        this.windowManager = windowManager;
        this.mHandlerHolder = mHandlerHolder;
        initView(context);
    }

    /**
     * Reverse of getLabelForSpeed by linear search; a label not in the table yields 1.
     */
    private Float getSpeedForLabel(String label) {
        float ret = 1;
        for (int i = 0; i < speedLabels.length; i++) {
            if (speedLabels[i].equals(label)) {
                ret = speedValues[i];
                break;
            }

        }
        return ret;
    }

    final void updateTipPosition() {

        // Example: progress 5 of max 10 on a 300 px bar with a 40 px tip gives 0.5 * 300 - 20 =
        // 130, then 6 dp and the plus icon's width are added.
        float percent = mSeekBar.getProgress() * 1.0f / mSeekBar.getMax();
        int position = (int) (percent * mSeekBar.getWidth() - seekTip.getWidth() / 2 + DisplayUtil.dpToPx(mContext, 6) +
                ivSpeedAdd.getWidth());

        // scrollTo with a negative x shifts the container's content right, so the tip lands
        // position pixels from the left edge.
        rlTipContainer.scrollTo(position * -1, 0);

    }

    private void initView(Context context) {
        // Registered before the request below is queued, so its reply can reach this view.
        mHandlerHolder.setHandler(uiHandler);

        LayoutInflater.from(context).inflate(R.layout.view_speedcg, this, true);
        mSeekBar = (SeekBar) findViewById(R.id.speedcg_view);
        // Disabled so it can't be dragged; it moves only through setProgress from the buttons and
        // from speed replies.
        mSeekBar.setEnabled(false);
        seekTip = (TextView) findViewById(R.id.seekbar_tip);
        rlTipContainer = (RelativeLayout) findViewById(R.id.tip_container);

        btnSpeedReset = (TextView) findViewById(R.id.seekbar_reset);
        ivSpeedAdd = (ImageView) findViewById(R.id.speedcg_add);
        ivSpeedSub = (ImageView) findViewById(R.id.speedcg_sub);
        // The cast assumes the reset button's parent in view_speedcg is a LinearLayout.
        tipOriginMargin = ((LinearLayout.LayoutParams) btnSpeedReset.getLayoutParams()).topMargin;

        ivSpeedAdd.setOnClickListener(this);
        ivSpeedSub.setOnClickListener(this);
        btnSpeedReset.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(new ProgressListener(this));


        //init after layout
        seekTip.post(new ScrollTipRunnable(this));
        // Stale messages are dropped first; the type-1 message asks the task to report the current
        // speed so the tip can be filled in.
        blockingQueue.clear();
        SpeedMessage msg = new SpeedMessage();
        msg.type = 1;

        blockingQueue.offer(msg);
        LogUtil.debug("cgt", "speedcgview中添加gtime请求,size:" + blockingQueue.size());
        // Deferred through the view's queue rather than called during construction.
        post(new StartTaskRunnable(this));
    }

    /**
     * Exact float match against the table; the top step stays put and a speed not in the table
     * gives 1. Example: 2f gives 3f, 6f stays 6f.
     */
    private static float nextSpeed(float speed) {
        int index = -1;
        float ret = 1f;
        for (int i = 0; i < speedValues.length; i++) {
            if (speed == speedValues[i]) {
                index = i;
                break;
            }
        }
        if (index == speedValues.length - 1) {
            ret = speedValues[speedValues.length - 1];
        } else if (index >= 0) {
            ret = speedValues[index + 1];
        }
        return ret;
    }

    /**
     * Sends the foreground package and a fingerprint of its process list to the service, which
     * replaces its task when either changes. Names are sorted and joined with no separator, so the
     * same set gives the same string. Nothing is sent when the list is null or empty.
     */
    final void startSpeedTask() {
        Intent in = new Intent(mContext, ChangeSpeedService.class);
        in.putExtra("op", "op_startspeedtask");
        // Concatenating with an empty string turns a null package into the text null instead of a
        // null extra.
        String pname = "" + ForegroundApp.getForegroundPackage(mContext);
        in.putExtra("pname", pname);
        List<String> ps = FwTools.getForegroundProcessList(mContext);
        if (ps != null && ps.size() != 0) {
            Collections.sort(ps);
            int size = ps.size();
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < size; j++) {
                sb.append(ps.get(j));
            }
            in.putExtra("timestamp", sb.toString());
            LogUtil.debug("cgt", "启动speedtask...." + blockingQueue.size() + ",pname:"
                    + ForegroundApp.getForegroundPackage(mContext));
            mContext.startService(in);
        }
    }

    /**
     * Mirror of nextSpeed: 0.17f stays 0.17f, 0.5f gives 0.33f, and an unknown speed gives 1.
     */
    private static float previousSpeed(float speed) {
        int index = -1;
        float ret = 1f;
        for (int i = 0; i < speedValues.length; i++) {
            if (speed == speedValues[i]) {
                index = i;
                break;
            }
        }
        if (index == 0) {
            ret = speedValues[0];
        } else if (index > 0) {
            ret = speedValues[index - 1];
        }
        return ret;
    }

    private void stopMonitoring() {
        OverlayManager.removeSpeedView(mContext);
    }

    /**
     * Returns an empty string when no step matches exactly; callers treat empty as unknown.
     */
    static String getLabelForSpeed(float speed) {
        String ret = "";
        for (int i = 0; i < speedValues.length; i++) {
            if (speed == speedValues[i]) {
                ret = speedLabels[i];
                break;
            }
        }
        return ret;
    }

    private static int getProgressForSpeed(float speed) {
        int ret = 4;
        for (int i = 0; i < speedValues.length; i++) {
            if (speed == speedValues[i]) {
                ret = progresValues[i];
                break;
            }
        }
        return ret;
    }

    /**
     * speed must be a decimal string such as "2.0". A null or non-numeric value throws here; a
     * value not in the table leaves the label empty and the progress where it is, so no step is
     * sent to the game.
     */
    final void setSpeedUI(String speed) {
        float speedTmp = Float.parseFloat(speed);
        String label = getLabelForSpeed(speedTmp);
        seekTip.setText(label);
        if (label.length() != 0) {
            // When this changes the progress, ProgressListener fires too and queues a type-2
            // message for the same speed.
            mSeekBar.setProgress(getProgressForSpeed(speedTmp));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key event, including back, removes the overlay before normal dispatch continues.
        stopMonitoring();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        try {
            // The current speed comes from the tip text; the seek bar position is not consulted.
            final String value = seekTip.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                // An empty tip means no speed reply has arrived yet, so the buttons only show a
                // toast.
                AppUtils.showToast(v.getContext(), "请稍等操作");
            } else {
                Float savedSpeed = getSpeedForLabel(value);
                switch (v.getId()) {
                    case R.id.speedcg_sub:
                        Log.e("test", "speedcg_sub.speed前:" + savedSpeed);
                        float speed = previousSpeed(savedSpeed);
                        Log.e("test", "speedcg_sub.speed:" + speed);
                        String sp = getLabelForSpeed(speed);
                        seekTip.setText(sp);
                        // Progress is set before queuing, so if it moves, ProgressListener has
                        // already queued this same speed once.
                        mSeekBar.setProgress(getProgressForSpeed(speed));
                        SpeedMessage sm = new SpeedMessage();
                        sm.type = 2;
                        sm.value = speed + "";
                        blockingQueue.offer(sm);
                        break;
                    case R.id.speedcg_add:
                        speed = nextSpeed(savedSpeed);
                        sp = getLabelForSpeed(speed);
                        seekTip.setText(sp);
                        mSeekBar.setProgress(getProgressForSpeed(speed));
                        sm = new SpeedMessage();
                        sm.type = 2;
                        sm.value = speed + "";
                        blockingQueue.offer(sm);
                        break;
                    case R.id.seekbar_reset:
                        // Reset always goes to 1x, the step at index 5.
                        speed =1f;
                        sp = getLabelForSpeed(speed);
                        seekTip.setText(sp);
                        mSeekBar.setProgress(getProgressForSpeed(speed));
                        sm = new SpeedMessage();
                        sm.type = 2;
                        sm.value = speed + "";
                        blockingQueue.offer(sm);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    public void setBarWidth(int speedWidth) {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mSeekBar.getLayoutParams();
        // Caps the bar at a third of the screen width; example: a 1080 px screen and a requested
        // 500 px give 360 px.
        int half = AppUtils.getScreenWidth(mContext) / 3;
        linearParams.width = Math.min(speedWidth, half);
        LogUtil.info("test", "half:" + half + ",speedWidth:" + speedWidth + ",params.width:" + linearParams.width);
        mSeekBar.setLayoutParams(linearParams);
        // Expects params to be set and this view already added to the window manager.
        windowManager.updateViewLayout(this, params);
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
        // Each call subtracts tipOriginMargin from the same params object again.
        mainHandler.post(new UpdateLayoutRunnable(this));
    }

}
