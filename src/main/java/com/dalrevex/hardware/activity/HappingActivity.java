/*
 * Shows a paged list of currently occurring groups, five per request, with pull-down refresh,
 * pull-up loading and a reload on each matching broadcast. loadData posts the current page number,
 * and onLoadDataSuccess appends the parsed rows to the list the adapter holds. Because replies
 * only ever append, onRefresh must clear that list and reset the page before reloading, while
 * onLoadMore just advances the page.
 */
package com.dalrevex.hardware.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.HappingAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.HappingBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 正在发生的活动列表
 */
public class HappingActivity<T> extends BaseActivity implements
		XListView.IXListViewListener {
	private XListView listView;
	/**
	 * One-based page number; onLoadMore increments it and onRefresh resets it to 1.
	 */
	private int appPageNum = 1;
	private HappingAdapter adapter;
	/**
	 * The adapter is built on this same list, so adding to or clearing it, followed by
	 * notifyDataSetChanged, is what updates the rows.
	 */
	private List<HappingBean> happingBeans = new ArrayList<HappingBean>();
	private TextView tvTitle;
	private MyBrocast myBrocast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_happying);
	}

	@Override
	protected void findWidgets() {
		// Registered here and unregistered in onDestroy. While the activity lives, each
		// com.dalrevex.argushare broadcast triggers a reload.
		registerBroadcast();
		listView = findView(R.id.listView);
		tvTitle = findView(R.id.tvTitle);
	}

	@Override
	protected void initComponent() {
		tvTitle.setText("正发生");
		adapter = new HappingAdapter(this, happingBeans, R.layout.item_happing_new);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		loadData();

	}

	@Override
	public void loadData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appPageNum", appPageNum + "");
		params.put("appPageSize", "5");
		getNetData(Urls.HOST + "getOccurGroupList", "happing",
				params, "数据加载中...", flag);
	}

	@Override
	public void voidData() {
		// Stops both pull indicators too, so the list does not stay in a loading state when no
		// more rows arrive.
		ToastUtils.custom("数据已全部加载");
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject json) {
		// super runs first, before the rows are parsed.
		super.onLoadDataSuccess(tag, json);
		
			try {
				ParseService<T> parseService = new ParseService<T>();
				List<HappingBean> happBean = (List<HappingBean>) parseService
						.getDataList(
								json.getJSONObject("info").getJSONArray("data"),
								new TypeToken<List<HappingBean>>() {
								}.getType());

				// A null or empty page adds nothing and keeps the old refresh time, but the
				// indicators below still stop.
				if (null != happBean && happBean.size() > 0) {
					happingBeans.addAll(happBean);
					adapter.notifyDataSetChanged();
					listView.setRefreshTime(getTime());
				}
				listView.stopRefresh();
				listView.stopLoadMore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}

	/**
	 * 收到 com.dalrevex.argushare 广播后重新加载数据
	 */
	public void registerBroadcast() {
		myBrocast = new MyBrocast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dalrevex.argushare");
		registerReceiver(myBrocast, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// myBrocast is set only in registerBroadcast, so the check skips unregistering when
		// findWidgets never ran.
		if(myBrocast!=null)
		unregisterReceiver(myBrocast);
	}

	class MyBrocast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
		 // Reloads from page 1 as a pull-down refresh does, so no rows are appended twice.
		 onRefresh();
		}

	}

	@Override
	public void onRefresh() {
		// Clearing before the request leaves the list empty until page 1 arrives; without it the
		// reloaded rows would follow the old ones.
		happingBeans.clear();
		adapter.notifyDataSetChanged();
		appPageNum = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		appPageNum = appPageNum + 1;
		loadData();
	}

	private String getTime() {
		// Colons separate the date fields as well as the time fields.
		SimpleDateFormat format =  new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");     
		return format.format(new Date());
	}
}
