package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.view.View;

import com.dalrevex.hardware.entity.DialBean;

import java.util.List;

/**
 * One-touch dial list: a contact's name and number per row, deleted with the swiped-in right part.
 */
public class DialAdapter extends SwipeAdapter {

	public DialAdapter(Context ctx, List<DialBean> list, int rightWidth, IOnItemRightClickListener l) {
		super(ctx, list, rightWidth, l);
	}

	@Override
	protected void bind(View row, int position) {
		DialBean bean = (DialBean) list.get(position);
		show(row, null, bean.getName(), bean.getTell(), "");
	}
}
