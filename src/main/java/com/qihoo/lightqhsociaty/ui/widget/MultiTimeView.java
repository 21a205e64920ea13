/*
 * Splits a date-time string across two text views. The part up to and including the first "月" goes
 * to the first view, and the rest goes to the second. Text without "月" or "年" goes wholly to the
 * second view, and the first is hidden.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gl.lightqhsociaty_13584.R;

public class MultiTimeView extends FrameLayout {

	private TextView firstText;
	private TextView secondText;

	@TargetApi(21)
	public MultiTimeView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	public MultiTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public MultiTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MultiTimeView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_timeline_time, this);
		firstText = (TextView) findViewById(R.id.view_timeline_first);
		secondText = (TextView) findViewById(R.id.view_timeline_second);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setText(final String text) {
		// Null or blank text returns early and leaves the previous text in place.
		if (text == null || text.trim().length() == 0) {
			return;
		}
		// Restores visibility, because an earlier call may have set it to GONE.
		firstText.setVisibility(VISIBLE);
		if (text.contains("年")) {
			// "2016年3月5日 10:00" splits into "2016年3月" and "5日 10:00". With "年" but no "月", indexOf
			// gives -1: the first part is empty but stays visible, and the second holds all the
			// text.
			final int firstY = text.indexOf("月");
			final String firstStr = text.substring(0, firstY + 1);
			final String secondStr = text.substring(firstY + 1);
			firstText.setText(firstStr);
			secondText.setText(secondStr);
		} else if (text.contains("月")) {
			// "3月5日" splits into "3月" and "5日".
			final int firstY = text.indexOf("月");
			final String firstStr = text.substring(0, firstY + 1);
			final String secondStr = text.substring(firstY + 1);
			firstText.setText(firstStr);
			secondText.setText(secondStr);
		} else {
			firstText.setText("");
			firstText.setVisibility(GONE);
			secondText.setText(text);
		}
	}
}
