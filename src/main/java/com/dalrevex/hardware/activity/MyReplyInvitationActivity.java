/*
 * Lists the posts the signed-in user has replied to and opens a post's details when a row is
 * tapped. The adapter starts empty, and each onResume requests the list again. onLoadDataSuccess
 * parses info.data into HardListBean items and hands them, with the adapter, to the base class's
 * loadDone. loadData adds the user ID to the base class's shared paramsParent map before sending.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.MyReplyAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.entity.HardListBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我回复的帖子
 * 
 * 
 */
public class MyReplyInvitationActivity<T> extends Base_ListViewActivity<T>
		implements View.OnClickListener {
	TextView tvMenu, tvbtn, tvTitle;
	XListView listView;
	MyReplyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_majorgroup);
	}

	@Override
	protected void findWidgets() {
		listView = findView(R.id.lv_majorgroup);
		tvMenu = findView(R.id.tvMenu);
		tvbtn = findView(R.id.tvbtn);
		tvTitle = findView(R.id.tvTitle);
		tvTitle.setText("我回复的帖子");
		initListView(listView);
		// Starts with an empty list; rows are filled in by loadDone once a reply arrives.
		adapter = new MyReplyAdapter(this, new ArrayList<HardListBean>(),
				R.layout.item_hardwarecircle);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		// Every return to this screen reloads, with isFreash set first.
		isFreash = true;
		loadData();
		super.onResume();
	}

	@Override
	protected void initComponent() {

	}

	@Override
	protected void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// getItemAtPosition maps the click position through the list's own adapter, so no
				// index offset is applied here.
				HardListBean forum = (HardListBean) parent
						.getItemAtPosition(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("hard", forum);
				IntentUtil.start_activity(MyReplyInvitationActivity.this,
						HardWarecircleDetailsActivity.class, bundle);
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void loadData() {
		// The base loadData runs first, and the user ID is then added to the shared paramsParent
		// map.
		super.loadData();
		String userid = PreferencesUtils.getString("userID", "");
		paramsParent.put("clientId", userid);
		getNetData(Urls.HOST + "getMyHarCommMsg",
				"getMyHarCommMsg", paramsParent, "加载中，请稍后", flag);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			ParseService<T> parseService = new ParseService<T>();
			// The unchecked cast relies on the TypeToken passed alongside it, which names
			// List<HardListBean>.
			List<HardListBean> postBeans = (List<HardListBean>) parseService
					.getDataList(jsonObject.getJSONObject("info").getJSONArray(
							"data"), new TypeToken<List<HardListBean>>() {
					}.getType());
			loadDone(postBeans, adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onLoadDataSuccess(tag, jsonObject);
	}
}
