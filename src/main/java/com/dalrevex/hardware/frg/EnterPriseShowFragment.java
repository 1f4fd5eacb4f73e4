/*
 * Fragment that shows a single URL from its arguments as the only row of a list view. findWidgets
 * reads the URL under the key "string", and initComponent then wraps it in a one-item list for
 * EnterPriseShowAdapter. The listener and data hooks are empty.
 */
package com.dalrevex.hardware.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.EnterPriseShowAdapter;
import com.dalrevex.hardware.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class EnterPriseShowFragment  extends BaseFragment{

	private ListView listView;
	private String exhibitonUrl;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return onCreateView(R.layout.frag_enterpriseshow);
	}

	@Override
	protected void findWidgets(View view) {
		listView = findView(view, R.id.listView);
		// getArguments must be non-null here; a fragment created without arguments fails at this
		// line.
		exhibitonUrl = getArguments().getString("string");
	}

	@Override
	protected void initComponent(View view) {
		List<String> list = new ArrayList<String>();
		list.add(exhibitonUrl);
		listView.setAdapter(new EnterPriseShowAdapter(getActivity(), list, R.layout.item_advertise));
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	public void loadData() {
		
	}
}
