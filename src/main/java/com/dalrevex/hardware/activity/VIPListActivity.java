/*
 * Lists VIP members of the chamber whose id comes from the Intent, using the paging list support
 * of Base_ListViewActivity. findWidgets wires the XListView to an empty VipListAdapter, and
 * initComponent starts the first load. loadData adds chamberId to the inherited paramsParent map
 * and requests getChamberVipMsg with the inherited flag. Each response's info.data array is parsed
 * into VipBean objects and passed with the adapter to loadDone. The top-right icon opens
 * PersonCenterActivity.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.VipListAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.entity.VipBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 功能：vip列表
 */
public class VIPListActivity<T> extends Base_ListViewActivity<T> implements View.OnClickListener{

	
	TextView mTitleTv,mPersonTv;
	XListView listView;
	VipListAdapter adapter;
	String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_viplist);
	}
	/**
	 * setBackground needs API 16, hence the lint suppression.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void findWidgets() {
		id = getIntent().getStringExtra("id");
		listView = findView(R.id.lv_vip);
		mTitleTv = findView(R.id.tvTitle);
		mPersonTv = findView(R.id.tvMenu);
		mPersonTv.setBackground(getResources().getDrawable(R.drawable.icon_personcenter)); 
		mTitleTv.setText("会员列表");
		initListView(listView);
		// Starts empty; rows arrive only through loadDone.
		adapter = new VipListAdapter(this, new ArrayList(), R.layout.item_viplist);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initComponent() {
		loadData();
	}
	@Override
	protected void initListener() {
		mPersonTv.setOnClickListener(this);
		
	}

	@Override
	public void loadData() {
		// The base loadData runs first, then chamberId is added to the shared paramsParent map
		// used for the request.
		super.loadData();
		paramsParent.put("chamberId",id );
		getNetData(Urls.HOST + "getChamberVipMsg", "getChamberVipMsg", paramsParent, "加载中,请稍后", flag);
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			ParseService<T> parseService = new ParseService<T>();
			
			// The parser's type parameter T is unrelated to the rows; the TypeToken selects
			// VipBean and the result is cast to that list type.
			List<VipBean> vipBeans = (List<VipBean>) parseService.getDataList(jsonObject.getJSONObject("info").getJSONArray("data"), new TypeToken<List<VipBean>>(){}.getType());
			loadDone(vipBeans, adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after parsing even when parsing threw.
		super.onLoadDataSuccess(tag, jsonObject);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvMenu:
			// Passes a single name-value pair whose name and value are both empty.
			IntentUtil.start_activity(this, PersonCenterActivity.class, new BasicNameValuePair("", ""));
			break;
		default:
			break;
		}
	}

	
}
