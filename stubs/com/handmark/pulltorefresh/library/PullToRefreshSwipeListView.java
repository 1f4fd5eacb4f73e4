// Part of a small replacement for the PullToRefresh library (com.handmark.pulltorefresh), which is not served
// on Maven Central: pull-to-refresh around a SwipeListView made from the same XML attributes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

public class PullToRefreshSwipeListView extends PullToRefreshBase<SwipeListView> {

	public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SwipeListView createRefreshableView(Context context, AttributeSet attrs) {
		SwipeListView list = new SwipeListView(context, attrs);
		// As in the library's list wrapper, the list carries one (here empty) header row, so item clicks
		// count the first item as position 1.
		list.addHeaderView(new View(context), null, false);
		return list;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
