/*
 * Feeds an ExpandableListView with two levels. Each CityBean is a group, and the entries of its
 * getList() are the children. Group and child rows both come from the one item_city layout through
 * text(), which reuses convertView when given. Only groups are given the grey background.
 */
package com.dalrevex.hardware.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.entity.CityBean;

import java.util.List;

/**
 * Cities grouped under their group name (item_city rows; groups on grey).
 */
public class CityAdaper extends BaseExpandableListAdapter {
	private Context context;
	private List<CityBean> list;

	public CityAdaper(Context context, List<CityBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Returns the adapter's own list, so outside changes need notifyDataSetChanged to show.
	 */
	public List<CityBean> getList() {
		return list;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's inner list must be non-null, since its size is read directly.
		return list.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and hasStableIds is false, so ids say nothing about identity
		// after the data changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView tv = text(convertView, parent, list.get(groupPosition).getName());
		tv.setBackgroundColor(0xFFEEEEEE);
		return tv;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return text(convertView, parent, list.get(groupPosition).getList().get(childPosition).getName());
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private TextView text(View convertView, ViewGroup parent, String text) {
		// item_city's root must be a TextView, because both new and reused views are cast to one.
		TextView tv = (TextView) (convertView == null ? LayoutInflater.from(context).inflate(R.layout.item_city, parent, false) : convertView);
		tv.setText(text);
		return tv;
	}
}
