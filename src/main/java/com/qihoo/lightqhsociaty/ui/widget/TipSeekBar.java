/*
 * Pairs a SeekBar with a text tip kept horizontally over the thumb. The position is recomputed on
 * every progress change, after setProgress, and once after the first layout through a posted
 * runnable, because widths are zero before layout. The tip is moved by scrolling its container
 * rather than by changing margins.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gl.lightqhsociaty_13584.R;

public class TipSeekBar extends FrameLayout {
    
    @TargetApi(21)
    public TipSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    
    public TipSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    public TipSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public TipSeekBar(Context context) {
        super(context);
        init(context);
    }
    
    private Context ctx;
    private LinearLayout tipViewContainer;
    private TextView tipView;
    private SeekBar mSeekBar;
    
    private void init(Context context) {
        ctx = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attach set to true, the layout's children are added directly to this frame.
        inflater.inflate(R.layout.view_tipseekbar, this, true);
        tipViewContainer = ((LinearLayout) findViewById(R.id.seekbar_tipcontainer));
        tipView = (TextView) findViewById(R.id.seekbar_tip);
        mSeekBar = (SeekBar) findViewById(R.id.seekbar_seek);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and programmatic changes alike.
                modifyTipPosition();
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                
            }
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                
            }
        });
        // Before layout, getWidth returns 0, so the first position is computed only after the seek
        // bar has a size.
        mSeekBar.post(new Runnable() {
            @Override
            public void run() {
                modifyTipPosition();
            }
        });
    }
    
    // Centers the tip above the seek bar's current thumb position
    final void modifyTipPosition() {
        // Progress 30, max 100, bar 600 px and tip 80 px give 0.3 × 600 − 40 = 140, so x is −140.
        // Max 0 gives NaN, which the int cast turns into 0, leaving the tip at the left. The tip
        // width is halved with integer division.
        float percent = mSeekBar.getProgress() * 1.0f / mSeekBar.getMax();
        int x = (int) (percent * mSeekBar.getWidth() - tipView.getWidth() / 2) * -1;
        // A negative scroll x moves the content to the right, which puts the tip over the thumb.
        tipViewContainer.scrollTo(x, 0);
    }
    
    public void setMax(int max) {
        // Does not reposition the tip itself; the next progress change or setProgress does.
        mSeekBar.setMax(max);
    }
    
    public void setProgress(int progress) {
        mSeekBar.setProgress(progress);
        // onProgressChanged fires only when the value changes, so this explicit call also covers
        // setting the current value again.
        modifyTipPosition();
    }
    
    public void setTipText(String text) {
        tipView.setText(text);
    }
}
