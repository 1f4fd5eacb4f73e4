/*
 * Feeds a list six rows inflated from item_businessproduct_list. Each row is created once, and its
 * name, kind and icon views are found and kept in a holder stored as the row's tag, so a recycled
 * row skips the findViewById lookups.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.hardware.R;

/**
 * 商家主营产品适配器
 */
public class BusinessProductAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;

	public BusinessProductAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count is fixed at six, whatever data exists elsewhere.
		return 6;
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the item id.
		return pos;
	}

	@Override
	public View getView(int pos, View conview, ViewGroup parent) {
		if (conview == null) {
			// Inflating with a null parent means the list does not apply the root layout
			// parameters from the XML.
			conview = mInflater.inflate(R.layout.item_businessproduct_list, null);
			ViewHolder holder = new ViewHolder();
			holder.name = conview.findViewById(R.id.tv_businessproduct_name);
			holder.kind = conview.findViewById(R.id.tv_businessproduct_kind);
			holder.icon = conview.findViewById(R.id.iv_businessproduct_icon);
			conview.setTag(holder);
		} else {
			ViewHolder holder = (ViewHolder) conview.getTag();
		}

		return conview;
	}

	/**
	 * Caches one row's three child views, so findViewById runs only when that row is first
	 * inflated.
	 */
	class ViewHolder {
		public TextView name;
		public TextView kind;
		public ImageView icon;
	}
}
