/*
 * Shows a paginated, searchable list of job postings fetched from the getPositionMsg endpoint
 * through the Base_ListViewActivity list machinery. findWidgets binds the views, initComponent
 * installs an empty JobAdapter and issues the first load, and loadData sends the search box text
 * as searchName on every request, so search, clear and the first load all share one path. Parsed
 * results go to loadDone with the adapter, and the type flag decides whether an empty response
 * clears the list or just ends paging. Tapping a row opens JobDetailsActivity with that row's
 * JobBean.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.JobAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.entity.JobBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JobActivity extends Base_ListViewActivity<JobBean> {

	private TextView tvBtn;
	private TextView tvMenu;
	private XListView listView;
	private TextView tvTitle;
	private JobAdapter adapter;
	private TextView tv_confirm;
	ImageView lv_delete;
	EditText et_content;
	String content = "";
	/**
	 * True only between a confirm-search click and the next successful parse; voidData reads it to
	 * choose between clearing the list and just ending paging.
	 */
	private boolean type = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_tuijianjob);
	}

	@Override
	protected void findWidgets() {

		listView = findView(R.id.listView);// 分页加载的listView
		initListView(listView);// ListView 加载更多方法
		tvBtn = findView(R.id.tvbtn);
		tvMenu = findView(R.id.tvMenu);
		tvTitle = findView(R.id.tvTitle);
		tv_confirm = findView(R.id.tv_confirm);
		lv_delete = findView(R.id.lv_delete);
		et_content = findView(R.id.et_content);
		tvMenu.setBackgroundResource(R.drawable.icon_publish);
		tvBtn.setBackgroundResource(R.drawable.icon_personcenter);

	}

	@Override
	protected void initComponent() {
		tvTitle.setText("职位列表");
		// 初始化adapter
		adapter = new JobAdapter(this, new ArrayList<JobBean>(),
				R.layout.item_job);
		listView.setAdapter(adapter);
		// Set false before the first load so that an empty first response reports "no more data"
		// instead of clearing the adapter.
		type = false;
		loadData();
	}

	@Override
	protected void initListener() {
		MyClickListener myClickListener = new MyClickListener();
		tvMenu.setOnClickListener(myClickListener);
		tvBtn.setOnClickListener(myClickListener);
		lv_delete.setOnClickListener(myClickListener);
		tvTitle.setOnClickListener(myClickListener);
		tv_confirm.setOnClickListener(myClickListener);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter item is passed whole; JobDetailsActivity reads it back under the
				// same "jobdetails" key and dereferences it at once.
				JobBean bean = (JobBean) parent.getItemAtPosition(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("jobdetails", bean);
				IntentUtil.start_activity(JobActivity.this, JobDetailsActivity.class,
						bundle);
			}
		});
	}

	/**
	 * 获取数据加载网络数据
	 */
	@Override
	public void loadData() {
		super.loadData();
		// Read at request time, so an empty box sends searchName "" and the unfiltered list comes
		// back.
		paramsParent.put("searchName", et_content.getText().toString());
		getNetData(Urls.HOST + "getPositionMsg", "getPositionMsg",
				paramsParent, "数据加载中...",flag);
	}

	/**
	 * 获取成功数据
	 */
	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		super.onLoadDataSuccess(tag, jsonObject);
		ParseService<JobBean> service = new ParseService<JobBean>();

		try {
			List<JobBean> jobBeans = service.getDataList(
					jsonObject.getJSONObject("info").getJSONArray("data"),
					new TypeToken<List<JobBean>>() {
					}.getType());
			loadDone(jobBeans, adapter);
			// Resetting here means later empty pages after a search report "no more data" instead
			// of wiping the list already shown.
			type = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void voidData() {
		// After a search with no hits, the adapter gets an empty list so old results do not stay
		// visible; both branches turn off pull-to-load and pull-to-refresh and stop both
		// indicators.
		if (type) {
			ToastUtils.custom("暂无数据");
			listView.setPullLoadEnable(false);
			listView.stopRefresh();
			listView.setPullRefreshEnable(false);
			adapter.setmDatas(new ArrayList<JobBean>());
			listView.stopLoadMore();
		} else {
			ToastUtils.custom("暂无更多数据");
			listView.setPullLoadEnable(false);
			listView.stopRefresh();
			listView.setPullRefreshEnable(false);
			listView.stopLoadMore();
		}
	}

	class MyClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(android.view.View v) {
			switch (v.getId()) {
			case R.id.lv_delete:

				// Only a non-empty box triggers work, and it is cleared before the reload, so the
				// request carries searchName "": for example "welder" becomes "" and the full list
				// returns.
				content = et_content.getText().toString();
				if (!content.equals("")) {
					et_content.setText("");
					isFreash = true;
					loadData();

				}
				break;
			case R.id.tv_confirm:
				// Set before the emptiness check, so even a rejected empty search leaves type true
				// until the next successful parse.
				type = true;
				content = et_content.getText().toString();
				if (!content.equals("")) {
					isFreash = true;
					loadData();
				} else {
					ToastUtils.custom("请输入关键字");
				}
				break;

			case R.id.tvMenu:
				IntentUtil.start_activity(JobActivity.this, BasicInfoActivity.class);
				break;
			case R.id.tvbtn:
				IntentUtil.start_activity(JobActivity.this, PersonCenterActivity.class);
				break;
			}

		}
	}

}
