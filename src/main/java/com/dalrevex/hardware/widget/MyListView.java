package com.dalrevex.hardware.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalrevex.hardware.view.ListViewForScrollView;

/**
 * The same as ListViewForScrollView: all rows shown, for use inside a ScrollView.
 */
public class MyListView extends ListViewForScrollView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
