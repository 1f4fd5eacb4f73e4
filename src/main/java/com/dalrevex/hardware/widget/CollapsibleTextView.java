/*
 * Stacks a description TextView and a toggle TextView vertically. setDesc marks the text for
 * re-checking, and the next measure pass measures the full text. Only if it wraps to more than
 * three lines does that pass show the toggle and collapse the text. Clicks then flip between three
 * lines and all lines.
 */
package com.dalrevex.hardware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows its first lines only, with a 展开/收起 toggle below it when it is longer.
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

	private static final int MAX_LINES = 3;
	private TextView mDesc, mToggle;
	private boolean mCollapsed, mRelayout;

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mDesc = new TextView(context);
		mDesc.setTextColor(0xff333333);
		mToggle = new TextView(context);
		mToggle.setTextColor(0xff3366cc);
		mToggle.setVisibility(GONE);
		mToggle.setOnClickListener(this);
		addView(mDesc);
		addView(mToggle);
	}

	public void setDesc(CharSequence text, TextView.BufferType type) {
		mDesc.setText(text, type);
		// The flag makes the next onMeasure recheck the line count. Without it, a new text would
		// keep the previous text's toggle state.
		mRelayout = true;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mRelayout) {
			// Measure the whole text once to see whether it needs the toggle.
			mRelayout = false;
			mToggle.setVisibility(GONE);
			mDesc.setMaxLines(Integer.MAX_VALUE);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// With three lines or fewer, the full measure just made stands and the toggle stays
			// hidden.
			if (mDesc.getLineCount() <= MAX_LINES)
				return;
			mToggle.setVisibility(VISIBLE);
			setCollapsed(true);
		}
		// Measures again, so the parent sees the three-line height and the now visible toggle.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void setCollapsed(boolean collapsed) {
		mCollapsed = collapsed;
		mDesc.setMaxLines(collapsed ? MAX_LINES : Integer.MAX_VALUE);
		mToggle.setText(collapsed ? "展开" : "收起");
	}

	@Override
	public void onClick(View v) {
		setCollapsed(!mCollapsed);
	}
}
