/*
 * Lists item_city rows from either SortModel entries, given to the constructor, or CityArea
 * entries, set later through setList. getView picks each label by the element's runtime type, and
 * the row at pos gets a darker background.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.bean.CityArea;
import com.dalrevex.hardware.bean.SortModel;

import java.util.List;

/**
 * City areas (or sorted cities) in item_city rows; the row at pos is shown selected.
 */
public class SortAdapter extends BaseAdapter {
	private Context mContext;
	private List<?> list;
	/**
	 * Starts at 0, so the first row is highlighted until setPos is called.
	 */
	private int pos;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	public void setList(List<CityArea> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setPos(int pos) {
		// Does not call notifyDataSetChanged, so the new highlight shows only after the list is
		// next redrawn.
		this.pos = pos;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) (convertView == null ? LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false) : convertView);
		Object item = list.get(position);
		// Any element that is not a CityArea is cast to SortModel.
		tv.setText(item instanceof CityArea ? ((CityArea) item).getArea() : ((SortModel) item).getName());
		tv.setBackgroundColor(position == pos ? 0xFFDDDDDD : 0xFFFFFFFF);
		return tv;
	}
}
