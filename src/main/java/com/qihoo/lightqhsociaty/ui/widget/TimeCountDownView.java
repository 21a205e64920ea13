/*
 * Holds hour, minute and second text views from view_countdown, plus an end date. A
 * java.util.Timer runs a TimeCountDownTask built with this view every second. init creates the
 * timer at construction. Detaching cancels and clears it, and attaching creates a new one only
 * when it was cleared, so each view has at most one live timer.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gl.lightqhsociaty_13584.R;

import java.util.Calendar;
import java.util.Timer;

public class TimeCountDownView extends LinearLayout {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Stays null until setEndDate is called.
     */
    Calendar endDate;

    TextView tv_hours;
    TextView tv_mins;
    TextView tv_secs;
    private Timer timer;

    public TimeCountDownView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public TimeCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    @TargetApi(21)
    public TimeCountDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(mContext);
        mInflater.inflate(R.layout.view_countdown, this);
        tv_hours = (TextView) findViewById(R.id.tv_hours);
        tv_mins = (TextView) findViewById(R.id.tv_mins);
        tv_secs = (TextView) findViewById(R.id.tv_secs);
        // Ticks once per second, starting immediately
        timer = new Timer("TimeCountDownView-" + this.hashCode());
        timer.scheduleAtFixedRate(new TimeCountDownTask(this), 0L, 1000L);
    }

    /**
     * A view attached again after it was removed starts a new timer.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer("TimeCountDownView-" + this.hashCode());
            timer.scheduleAtFixedRate(new TimeCountDownTask(this), 0L, 1000L);
        }
    }

    /**
     * The timer thread holds this view and its context, so it ends when the view is removed.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A cancelled Timer cannot be scheduled again (it throws IllegalStateException), so it is
        // cleared here for onAttachedToWindow to replace.
        timer.cancel();
        timer = null;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public void setEndDate(Calendar endDate) {
        // Stores the reference without copying, so later changes the caller makes to the Calendar
        // are shared; the timer is not touched.
        this.endDate = endDate;
    }

}
