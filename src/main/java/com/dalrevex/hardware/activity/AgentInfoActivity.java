/*
 * Lists agents either for the city given by the "hardwareCityId" extra or matching a search name,
 * in an XListView with both pull gestures enabled. The menu button shows the search bar
 * relat_title. Confirming sends a searchAgent request, and the delete icon clears the name and
 * reloads the city list. The type flag records whether the latest query was a confirmed search,
 * which decides how voidData treats an empty result. Tapping a row opens Agmentintroduce with that
 * AgentBean under "agent".
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.AgentInfoAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.entity.AgentBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.StringUtil;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AgentInfoActivity<T> extends Base_ListViewActivity<T> implements
		View.OnClickListener, XListView.IXListViewListener {
	TextView tvTitle;
	TextView tvMenu;
	XListView listview;
	AgentInfoAdapter adapter;
	ArrayList<AgentBean> relatives;
	ArrayList<AgentBean> bean;
	CommonAdapter<AgentBean> commadapter;
	String hardwareCityId;
	int page = 1;
	int size = 10;
	LinearLayout relat_title;
	ImageView lv_delete;
	TextView tv_confirm;
	EditText et_content;
	private boolean shuaxin = true;
	private String searchName;
	private boolean flags = true;
	/**
	 * True after the confirm button is pressed and false for the city list; read only in voidData.
	 */
	private boolean type = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_agentinfo);
	}

	@SuppressLint("NewApi")
	@Override
	protected void findWidgets() {
		hardwareCityId = getIntent().getStringExtra("hardwareCityId");
		searchName = getIntent().getStringExtra("searchName");
		tvMenu = findView(R.id.tvMenu);// 搜索
		relat_title = findView(R.id.relat_title);
		et_content = findView(R.id.et_content);
		lv_delete = findView(R.id.lv_delete);
		tvTitle = findView(R.id.tvTitle);
		tvTitle.setText("代理商");
		listview = findView(R.id.lv_agentinfo);
		tv_confirm = findView(R.id.tv_confirm);
		initListView(listview);
		adapter = new AgentInfoAdapter(this, new ArrayList<>(),
				R.layout.item_agentinfo);
		listview.setAdapter(adapter);
		tvMenu.setBackground(getResources().getDrawable(R.drawable.search));
		// The first load counts as a city query, so an empty first result shows the no-more-data
		// toast and leaves the adapter content as it is.
		type = false;
		loadData();
	}

	@Override
	protected void initComponent() {
	}

	@Override
	protected void initListener() {
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		tvMenu.setOnClickListener(this);
		lv_delete.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AgentBean bean = (AgentBean) parent.getItemAtPosition(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("agent", bean);
				IntentUtil.start_activity(AgentInfoActivity.this,
						Agmentintroduce.class, bundle);
			}
		});
	}

	@Override
	public void loadData() {
		super.loadData();
		// A confirmed search (searchName) takes priority over the nearby agents of hardwareCityId;
		// when both are empty, no request is sent.
		if (!StringUtil.isEmpty(hardwareCityId) && StringUtil.isEmpty(searchName)) {
			paramsParent.put("hardwareCityId", hardwareCityId);
			getNetData(Urls.HOST + "getAgentMsg",
					"getAgentMsg", paramsParent, "数据加载中...", flag);// 展示附近代理商数据
		} else if (!StringUtil.isEmpty(searchName)) {
			paramsParent.put("searchName", searchName);
			getNetData(Urls.HOST + "searchAgent",
					"searchAgent", paramsParent, "数据加载中...", flag);
		}
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			flags = true;
			ParseService<T> parseService = new ParseService<T>();
			List<AgentBean> agentBeans = (List<AgentBean>) parseService
					.getDataList(jsonObject.getJSONObject("info")
							.getJSONArray("data"),
							new TypeToken<List<AgentBean>>() {
							}.getType());
			// Parsed agents from info.data go to loadDone with the list adapter; on any exception
			// that call is skipped, but the base success handler still runs.
			loadDone(agentBeans, adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onLoadDataSuccess(tag, jsonObject);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvMenu:
			relat_title.setVisibility(View.VISIBLE);
			break;
		case R.id.lv_delete:// 删除搜索
			// searchName is reset to null so that later pull gestures, which go through loadData,
			// take the hardwareCityId branch again; the city list is then requested at once.
			isFreash = true;
			type = false;
			searchName = null;
			et_content.setText("");
			relat_title.setVisibility(View.GONE);
			super.loadData();
			paramsParent.put("hardwareCityId", hardwareCityId);
			getNetData(Urls.HOST + "getAgentMsg",
					"getAgentMsg", paramsParent, "数据加载中...", flag);// 展示附近代理商数据
			flags = true;
			break;
		case R.id.tv_confirm:// 确认搜索
			String content = et_content.getText().toString();
			type = true;
			// An empty box only shows a toast, yet type is already true by then. Entering "abc"
			// sends searchName abc together with hardwareCityId, whereas loadData's search branch,
			// used by later pulls, sends searchName alone.
			if (!content.equals("")) {
				searchName = content;
				isFreash = true;
				super.loadData();
				paramsParent.put("hardwareCityId", hardwareCityId);
				paramsParent.put("searchName", content);
				getNetData(Urls.HOST + "searchAgent",
						"searchAgent", paramsParent, "数据加载中...", flag);
				relat_title.setVisibility(View.GONE);
			} else {
				ToastUtils.custom("请输入搜索的内容");
			}
			break;
		}
	}

	@Override
	public void voidData() {
		// After a confirmed search an empty result also empties the list; for a city query the
		// shown rows stay. Either way both pull gestures are switched off and the refresh and
		// load-more states are stopped.
		if (type) {
			ToastUtils.custom("暂无数据");
			listview.setPullLoadEnable(false);
			listview.stopRefresh();
			listview.setPullRefreshEnable(false);
			adapter.setmDatas(new ArrayList<>());
			listview.stopLoadMore();
		} else {
			ToastUtils.custom("暂无更多数据");
			listview.setPullLoadEnable(false);
			listview.stopRefresh();
			listview.setPullRefreshEnable(false);
			listview.stopLoadMore();
		}
	}
}
