/*
 * Loads the job-type list from getJobTypeMsg using the base class's shared paramsParent and paging
 * flag. It parses info.data into JobListBean items and hands them to loadDone together with a
 * JobListAdapter. The adapter is built in findWidgets, so it exists before initComponent triggers
 * the first load. Tapping a row does nothing.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.JobListAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.entity.JobListBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class JobListActivity<T> extends Base_ListViewActivity<T> {

	private XListView listView;
	private JobListAdapter adapter;
	private HashMap<Integer, Integer> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_joblist);
	}

	@Override
	protected void findWidgets() {
		map = new HashMap<Integer, Integer>();
		listView = findView(R.id.listView);// 分页加载的listView
		initListView(listView);// ListView 加载更多方法
		// 初始化adapter
		adapter = new JobListAdapter(this, new ArrayList<JobListBean>(),
				R.layout.item_joblist);
		listView.setAdapter(adapter);

	}

	@Override
	protected void initComponent() {
		loadData();
	}

	@Override
	protected void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});

	}

	/**
	 * 获取数据加载网络数据
	 */
	@Override
	public void loadData() {
		
		super.loadData();
		getNetData(Urls.HOST + "getJobTypeMsg", "getJobTypeMsg",
				paramsParent, "数据加载中...",flag);

	}

	/**
	 * 获取成功数据
	 */
	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			ParseService<T> parseService = new ParseService<T>();
			// ParseService is typed by the activity's T while the TypeToken asks for JobListBean,
			// so the result is cast unchecked. A missing info or data key throws, gets printed,
			// and skips loadDone.
			List<JobListBean> jobBeans = (List<JobListBean>) parseService
					.getDataList(
							jsonObject.getJSONObject("info")
									.getJSONArray("data"),
							new TypeToken<List<JobListBean>>() {
							}.getType());
			loadDone(jobBeans, adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Called after parsing, so the base success handling runs even when parsing failed.
		super.onLoadDataSuccess(tag, jsonObject);
	}
}
