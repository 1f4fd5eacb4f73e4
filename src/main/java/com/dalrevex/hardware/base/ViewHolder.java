/*
 * Caches the child views of one inflated row so binding does not repeat findViewById. get either
 * inflates a new row, whose tag then holds the holder, or reads the holder back from a recycled
 * row's tag, and records the position; getView memoizes looked-up ids in a SparseArray.
 */
package com.dalrevex.hardware.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row view cache of CommonAdapter: one per inflated row, kept in the row's tag.
 */
public class ViewHolder {
	private SparseArray<View> mViews = new SparseArray<View>();
	private View mConvertView;
	private int mPosition;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// get casts this tag back on reuse, so any convertView passed in must have come from here.
		mConvertView.setTag(this);
	}

	/**
	 * The holder of a recycled row, or a new row inflated from layoutId.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		ViewHolder holder = convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
		// Set on every call, since a recycled holder still holds the position it last showed.
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public int getPosition() {
		return mPosition;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public void setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
	}

	public void setOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
	}
}
