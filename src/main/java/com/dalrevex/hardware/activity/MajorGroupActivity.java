/*
 * Lists the topics of one forum, identified by the "forumId" intent extra. Every onResume sets the
 * refresh flag and calls loadData, which posts forumId to getTopicMsg. onLoadDataSuccess parses
 * info.data into MajorGroupBean items and passes them with the adapter to loadDone. Tapping a row
 * opens InvitationDetailsActivity with that bean, and the menu icon opens PostActivity after
 * storing the forum id in preferences.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.MajorGroupAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.entity.MajorGroupBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MajorGroupActivity<T> extends Base_ListViewActivity<T> implements View.OnClickListener{
	/**
	 * Null if the starting intent has no "forumId" extra; it is sent unchanged as the request
	 * parameter.
	 */
	String forumId;//群字符串id
	XListView listView;
	MajorGroupAdapter adapter;
	ArrayList<MajorGroupBean> bean;
	TextView tvMenu,tvTitle;
	ArrayList<MajorGroupBean> relatives;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_majorgroup);
	}

	@SuppressLint("NewApi")
	@Override
	protected void findWidgets() {
		forumId=getIntent().getStringExtra("forumId");
		listView = findView(R.id.lv_majorgroup);
		tvMenu = findView(R.id.tvMenu);
		tvTitle = findView(R.id.tvTitle);
		tvTitle.setText("群名字");
		initListView(listView);
		tvMenu.setBackground(getResources().getDrawable(R.drawable.icon_write));
	}
	@Override
	protected void onResume() {
		// Set before loadData, so every time the screen comes back the list is reloaded with the
		// refresh flag raised.
		isFreash=true;
		loadData();
		super.onResume();
	}
	@Override
	protected void initComponent() {
		// Starts empty; rows arrive only through loadDone after a successful response.
		adapter = new MajorGroupAdapter(this, new ArrayList<MajorGroupBean>(),R.layout.item_majorgroup);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		tvMenu.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MajorGroupBean bean=(MajorGroupBean) parent.getItemAtPosition(position);
				Bundle bundle=new Bundle();
				// The bean is passed as a Serializable under "major", so MajorGroupBean must
				// implement Serializable.
				bundle.putSerializable("major",bean);
				IntentUtil.start_activity(MajorGroupActivity.this, InvitationDetailsActivity.class,bundle);
			}
		});
	}
	@Override
	public void loadData() {
		super.loadData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("forumId", forumId);
		setParams(params);
		getNetData(Urls.HOST + "getTopicMsg", "getTopicMsg", getParams_2(), "数据加载中...", flag);
	}
	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			@SuppressWarnings("unchecked")
			ParseService<T> parse = new ParseService<T>();
			// Expects the list at info.data; on any parse error the stack trace is printed,
			// loadDone is skipped, and the superclass callback still runs.
			List<MajorGroupBean> groupBeans = (List<MajorGroupBean>) parse
					.getDataList(jsonObject.getJSONObject("info").getJSONArray("data"),
							new TypeToken<List<MajorGroupBean>>() {
							}.getType());
			loadDone(groupBeans, adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onLoadDataSuccess(tag, jsonObject);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvMenu:
			Bundle bundle=new Bundle();
			// The post type (3) and this forum id travel through preferences, while the bundle
			// stays empty.
			PreferencesUtils.put("post_select_int", 3);
			PreferencesUtils.put("post_select_forumId", forumId);
			IntentUtil.start_activity(this, PostActivity.class,bundle);
			break;
		}
	}

}
