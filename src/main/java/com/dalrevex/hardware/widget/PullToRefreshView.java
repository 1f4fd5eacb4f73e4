/*
 * Adds a zero-height header row above the wrapped AdapterView and a tappable footer row below it.
 * onInterceptTouchEvent takes over a downward drag past the touch slop that starts while the list
 * is at its top. onTouchEvent then sets the header to half the drag distance, and a release beyond
 * the trigger height fires the header listener. mRefreshing and mLoading block repeat triggers
 * until the caller calls onHeaderRefreshComplete or onFooterRefreshComplete.
 */
package com.dalrevex.hardware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps the AdapterView (a GridView) that is its child in the layout: pulling it down from its top
 * shows a header and refreshes; a footer row "加载更多" below it loads more when tapped.
 */
public class PullToRefreshView extends LinearLayout implements View.OnClickListener {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private OnHeaderRefreshListener mHeaderListener;
	private OnFooterRefreshListener mFooterListener;
	private AdapterView<?> mAdapterView;
	private TextView mHeader, mFooter;
	private float mLastY;
	private int mTrigger, mSlop;
	private boolean mRefreshing, mLoading;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The trigger is 60 dp in pixels, for example 120 px at density 2; the header must be
		// pulled past it to refresh.
		mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The first layout child must be an AdapterView, or the cast fails. It gets height 0 and
		// weight 1, so it fills the space the header and footer leave.
		mAdapterView = (AdapterView<?>) getChildAt(0);
		LayoutParams lp = (LayoutParams) mAdapterView.getLayoutParams();
		lp.height = 0;
		lp.weight = 1;
		mHeader = row();
		mFooter = row();
		mFooter.setPadding(0, mTrigger / 4, 0, mTrigger / 4);
		mFooter.setOnClickListener(this);
		addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mFooter);
		onHeaderRefreshComplete();
		onFooterRefreshComplete();
	}

	private TextView row() {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(0xff666666);
		return tv;
	}

	private void setHeader(int height, String state) {
		mHeader.getLayoutParams().height = height;
		mHeader.setText(state);
		mHeader.requestLayout();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mHeaderListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mFooterListener = listener;
	}

	public void onHeaderRefreshComplete() {
		mRefreshing = false;
		setHeader(0, "下拉刷新");
	}

	public void onFooterRefreshComplete() {
		mLoading = false;
		mFooter.setText("加载更多");
	}

	@Override
	public void onClick(View v) {
		if (!mLoading && mFooterListener != null) {
			mLoading = true;
			mFooter.setText("正在加载...");
			mFooterListener.onFooterRefresh(this);
		}
	}

	private boolean atTop() {
		View first = mAdapterView.getChildAt(0);
		// An empty list counts as at the top. Otherwise the first item must be visible and not
		// scrolled above the top padding.
		return first == null || mAdapterView.getFirstVisiblePosition() == 0 && first.getTop() >= mAdapterView.getPaddingTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			mLastY = ev.getRawY();
		// mLastY is the down point, so the pull is measured from where the finger first touched.
		return ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing && ev.getRawY() - mLastY > mSlop && atTop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Half the drag, clamped at 0: a 300 px pull gives 150 px, which is past the 120 px
		// trigger at density 2.
		int height = Math.max(0, (int) ((ev.getRawY() - mLastY) / 2));
		if (mRefreshing)
			return true;
		if (action == MotionEvent.ACTION_MOVE) {
			setHeader(height, height > mTrigger ? "松开刷新数据" : "下拉刷新");
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Without a header listener, even a long pull only resets the header.
			if (height > mTrigger && mHeaderListener != null) {
				mRefreshing = true;
				setHeader(mTrigger, "正在刷新...");
				mHeaderListener.onHeaderRefresh(this);
			} else {
				onHeaderRefreshComplete();
			}
		}
		return true;
	}
}
