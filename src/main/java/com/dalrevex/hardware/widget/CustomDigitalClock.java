package com.dalrevex.hardware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时: shows the time left until an end time, second by second, and tells its listener when
 * five minutes are left and when the time is up.
 */
public class CustomDigitalClock extends TextView implements Runnable {

	public interface ClockListener {
		void timeEnd();

		void remainFiveMinutes();
	}

	private long mEndTime;
	private boolean mWarned;
	private ClockListener mListener;

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setClockListener(ClockListener listener) {
		mListener = listener;
	}

	/** Starts counting down to endTime (epoch milliseconds). */
	public void setEndTime(long endTime) {
		mEndTime = endTime;
		mWarned = false;
		removeCallbacks(this);
		run();
	}

	@Override
	public void run() {
		long left = (mEndTime - System.currentTimeMillis()) / 1000;
		if (left <= 0) {
			setText("00:00:00");
			if (mListener != null)
				mListener.timeEnd();
			return;
		}
		if (left <= 300 && !mWarned && mListener != null) {
			mWarned = true;
			mListener.remainFiveMinutes();
		}
		setText(String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
		postDelayed(this, 1000);
	}
}
