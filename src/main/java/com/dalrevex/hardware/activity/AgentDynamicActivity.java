/*
 * Lists the news entries of the agent named by the "id" intent extra in an XListView prepared by
 * the base list activity. The first request goes out from findWidgets right after the empty
 * adapter is attached. Replies are parsed from info.data and handed, with that adapter, to
 * loadDone. The menu button opens the personal center.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.AgentDynamicAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.entity.AgentDynamicBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AgentDynamicActivity<T> extends Base_ListViewActivity<T> implements
		View.OnClickListener {
	TextView tvTitle;
	TextView tvMenu;
	XListView listview;
	String id;
	String img;
	AgentDynamicAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_agentdynamic);
	}

	@SuppressLint("NewApi")
	@Override
	protected void findWidgets() {
		id = getIntent().getStringExtra("id");
		tvTitle = findView(R.id.tvTitle);
		tvMenu = findView(R.id.tvMenu);
		tvTitle.setText("企业动态");
		listview = findView(R.id.lv_dynamic);
		initListView(listview);
		tvMenu.setBackground(getResources().getDrawable(
				R.drawable.icon_personcenter));
		// The adapter starts empty so the list is attached before any data arrives; loadDone later
		// receives this same adapter.
		adapter = new AgentDynamicAdapter(this, new ArrayList<>(),
				R.layout.item_agentdynamic);
		listview.setAdapter(adapter);
		loadData();
	}

	@Override
	protected void initComponent() {
	}

	@Override
	protected void initListener() {
		tvMenu.setOnClickListener(this);
	}

	@Override
	public void loadData() {
		super.loadData();
		// agentId is put into paramsParent only after the base loadData call, and paramsParent is
		// the map sent with the request.
		paramsParent.put("agentId", id);
		getNetData(Urls.HOST + "getAgentDynamicList",
				"getAgentDynamicList", paramsParent, "数据加载中...", flag);
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			ParseService<T> parseService = new ParseService<T>();
			// Any exception, from a missing info or data key or from parsing, is only printed and
			// loadDone is skipped, while the base success handler still runs.
			List<AgentDynamicBean> dynamicBeans = (List<AgentDynamicBean>) parseService
					.getDataList(jsonObject.getJSONObject("info")
							.getJSONArray("data"),
							new TypeToken<List<AgentDynamicBean>>() {
							}.getType());
			loadDone(dynamicBeans, adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onLoadDataSuccess(tag, jsonObject);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvMenu:
			IntentUtil.start_activity(AgentDynamicActivity.this,
					PersonCenterActivity.class,
					new BasicNameValuePair("", ""));
			break;
		}
	}

}
