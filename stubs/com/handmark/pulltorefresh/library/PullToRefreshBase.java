// Part of a small replacement for the PullToRefresh library (com.handmark.pulltorefresh), which is not served
// on Maven Central: a vertical LinearLayout holding a header label, the wrapped view and a footer label.
// Dragging down while the wrapped view is at its top (or up while it is at its end) and letting go past a
// threshold calls the refresh listener and keeps the label showing until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which ends may be pulled. */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final Label mHeader, mFooter;
	private final int mTouchSlop, mThreshold;
	/** Both ends, as the pages using this expect to load more at the end. */
	private Mode mMode = Mode.BOTH;
	private OnRefreshListener2<T> mListener;
	/** The label being pulled out, and the one refreshing; null when none. */
	private Label mPulling, mRefreshing;
	private float mDownX, mDownY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = new Label(context, "下拉刷新", "松开刷新");
		mFooter = new Label(context, "上拉加载更多", "松开加载");
		// The wrapped view is made from the same attributes (columns, divider...) but without the id,
		// which stays with this view.
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableView.setId(NO_ID);
		addView(mHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooter, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	/** Ends a refresh: the labels hide and pulling works again. */
	public final void onRefreshComplete() {
		mRefreshing = null;
		mHeader.hide();
		mFooter.hide();
	}

	/** Starts a pull-down refresh as if pulled, unless one is running. */
	public final void setRefreshing(boolean doScroll) {
		if (mRefreshing == null) {
			refresh(mHeader);
		}
	}

	/** The wrapped view always stays shown while refreshing. */
	public final boolean getShowViewWhileRefreshing() {
		return true;
	}

	/** There is no over-scroll effect here, so this changes nothing. */
	public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	/** Texts set through the answer go to the header (start) and/or the footer (end). */
	public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			@Override
			public void setPullLabel(CharSequence label) {
				set(0, label);
			}

			@Override
			public void setReleaseLabel(CharSequence label) {
				set(1, label);
			}

			@Override
			public void setRefreshingLabel(CharSequence label) {
				set(2, label);
			}

			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				set(3, label);
			}

			private void set(int i, CharSequence label) {
				if (includeStart) {
					mHeader.set(i, label);
				}
				if (includeEnd) {
					mFooter.set(i, label);
				}
			}
		};
	}

	private void refresh(Label label) {
		mRefreshing = label;
		label.setMinHeight(0);
		label.show(2);
		if (mListener != null) {
			if (label == mHeader) {
				mListener.onPullDownToRefresh(this);
			} else {
				mListener.onPullUpToRefresh(this);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mPulling = null;
		} else if (action == MotionEvent.ACTION_MOVE && mPulling == null && mRefreshing == null) {
			float dy = ev.getY() - mDownY;
			if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
				if (dy > 0 && (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH)
						&& !mRefreshableView.canScrollVertically(-1)) {
					mPulling = mHeader;
				} else if (dy < 0 && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH)
						&& !mRefreshableView.canScrollVertically(1)) {
					mPulling = mFooter;
				}
			}
		}
		return mPulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Reached directly when the wrapped view did not take the touch.
		if (!onInterceptTouchEvent(ev)) {
			return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
		}
		float distance = mPulling == mHeader ? ev.getY() - mDownY : mDownY - ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			mPulling.setMinHeight((int) Math.max(distance / 2, 0));
			mPulling.show(distance > mThreshold ? 1 : 0);
			break;
		case MotionEvent.ACTION_UP:
			if (distance > mThreshold) {
				Label label = mPulling;
				mPulling = null;
				refresh(label);
				break;
			}
			// too short: drops back like a cancel
		case MotionEvent.ACTION_CANCEL:
			mPulling = null;
			onRefreshComplete();
			break;
		}
		return true;
	}

	/** The header or footer: texts for pull, release, refreshing and last update. */
	static final class Label extends TextView {
		private final CharSequence[] mTexts;
		private int mShown;

		Label(Context context, String pull, String release) {
			super(context);
			mTexts = new CharSequence[] { pull, release, "正在加载...", null };
			setGravity(Gravity.CENTER);
			int pad = (int) (10 * getResources().getDisplayMetrics().density);
			setPadding(0, pad, 0, pad);
			setVisibility(GONE);
		}

		void show(int i) {
			mShown = i;
			setText(mTexts[3] == null ? mTexts[i] : mTexts[i] + "\n" + mTexts[3]);
			setVisibility(VISIBLE);
		}

		void set(int i, CharSequence text) {
			mTexts[i] = text;
			if (getVisibility() == VISIBLE) {
				show(mShown);
			}
		}

		void hide() {
			setMinHeight(0);
			setVisibility(GONE);
		}
	}
}
