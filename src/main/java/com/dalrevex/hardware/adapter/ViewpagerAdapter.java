package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Banner pager over ready-made page views (the same as CommonPagerAdapter).
 */
public class ViewpagerAdapter extends CommonPagerAdapter {

	public ViewpagerAdapter(List<View> views, Context context) {
		super(views);
	}
}
