/*
 * Shows one agent's dynamic posts in a paged XListView and links to PostActivity for adding a new
 * one. The agent id from the launching intent is sent as agentId in the inherited paramsParent map
 * with each getAgentDynamicList request. Each response's info.data array is parsed into
 * AgentDynamicBean objects and handed to loadDone together with the adapter.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.ShopDynamicAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.entity.AgentDynamicBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopDynamicActivity<T> extends Base_ListViewActivity<T> implements
		View.OnClickListener {
	TextView tvTitle;
	ShopDynamicAdapter adapter;
	int page = 1, size = 10;
	XListView listView;
	String img;
	CommonAdapter<AgentDynamicBean> commadapter;
	TextView tvMenu;
	String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_shopdynamic);
	}

	@Override
	protected void findWidgets() {
		// This must be read before the loadData call at the end of this method, because that
		// request sends it as agentId.
		id = getIntent().getStringExtra("id");
		listView = findView(R.id.lv_shopdynamic);
		tvTitle = findView(R.id.tvTitle);
		tvMenu = findView(R.id.tvMenu);
		tvMenu.setText("添加店铺动态");

		// The list is set up before the adapter is attached; the adapter starts empty and is
		// passed to loadDone with each parsed page.
		initListView(listView);
		adapter = new ShopDynamicAdapter(this, new ArrayList<>(),
				R.layout.item_agentdynamic);
		listView.setAdapter(adapter);
		// The first request is sent from findWidgets itself, so it goes out before initComponent
		// sets the title.
		loadData();
	}

	@Override
	protected void initComponent() {

		tvTitle.setText("店铺动态");
	}

	@Override
	protected void initListener() {
		tvMenu.setOnClickListener(this);
	}

	@Override
	public void loadData() {
		super.loadData();
		// The agent id is added after super.loadData, so it sits alongside whatever the base class
		// has put into paramsParent.
		paramsParent.put("agentId", id);

		getNetData(Urls.HOST + "getAgentDynamicList",
				"getAgentDynamicList", paramsParent, "数据加载中...",
				flag);

	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			ParseService<T> parseService = new ParseService<T>();
			List<AgentDynamicBean> dynamicBeans = (List<AgentDynamicBean>) parseService
					.getDataList(
							jsonObject.getJSONObject("info").getJSONArray("data"),
							new TypeToken<List<AgentDynamicBean>>() {
							}.getType());

			// The parsed beans and the adapter go to the base class's loadDone.
			loadDone(dynamicBeans, adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The base handler runs after the parse, even when parsing threw and the error was only
		// printed.
		super.onLoadDataSuccess(tag, jsonObject);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvMenu:
			// The post context goes into preferences, not into the bundle, which stays empty: post
			// type 5 and this agent's id as the topic id.
			PreferencesUtils.put("post_select_int", 5);
			PreferencesUtils.put("post_select_topicId", id);
			Bundle bundle = new Bundle();
			IntentUtil.start_activity(this, PostActivity.class, bundle);
			break;
		default:
			break;
		}
	}
}
