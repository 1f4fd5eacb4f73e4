// Part of a small replacement for the PullToRefresh library (com.handmark.pulltorefresh), which is not served
// on Maven Central: a ListView whose rows slide left to show a right-hand action view. A row is a horizontal
// LinearLayout whose left part fills the list's width and whose right part (getRightViewWidth() wide) lies
// past it; sliding scrolls the row.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class SwipeListView extends ListView {

	private final int mRightViewWidth, mTouchSlop;
	private float mDownX, mDownY;
	private int mStartScroll;
	/** The row touched, the one left open, and whether the touch slides a row. */
	private View mRow, mOpen;
	private boolean mSwiping;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRightViewWidth = (int) (80 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public int getRightViewWidth() {
		return mRightViewWidth;
	}

	/** Closes every row. */
	public void resetItems() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).scrollTo(0, 0);
		}
		mOpen = null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swipe(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return swipe(ev) || super.onTouchEvent(ev);
	}

	/** Follows a sideways slide of the touched row; true while one is under way. */
	private boolean swipe(MotionEvent ev) {
		float dx = mDownX - ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
			mRow = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
			// touching anywhere but the open row closes it
			if (mRow != mOpen) {
				resetItems();
			}
			mStartScroll = mRow == null ? 0 : mRow.getScrollX();
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!mSwiping && mRow != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
				mSwiping = true;
				// the list drops its own press and scroll, and the pull-to-refresh parent keeps out
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mSwiping) {
				mRow.scrollTo(Math.max(0, Math.min(mRightViewWidth, mStartScroll + (int) dx)), 0);
			}
			return mSwiping;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mSwiping) {
				return false;
			}
			mSwiping = false;
			// a row slid more than half way stays open
			mOpen = mRow.getScrollX() > mRightViewWidth / 2 ? mRow : null;
			mRow.scrollTo(mOpen == null ? 0 : mRightViewWidth, 0);
			return true;
		}
		return false;
	}
}
