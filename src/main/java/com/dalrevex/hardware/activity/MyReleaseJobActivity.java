/*
 * Lists the jobs the signed-in user has posted in a swipeable pull-to-refresh list, ten per page,
 * and lets each job be opened or deleted. Pull-down resets page to 1 and pull-up advances it, and
 * then loadData requests that page. onLoadDataSuccess replaces or extends beanss and rebuilds the
 * adapter through init. A row's right-side action records the row in pos and sends a delete
 * request, whose reply removes that row locally. Returning from the job details screen reloads
 * page 1.
 */
package com.dalrevex.hardware.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;
import com.handmark.pulltorefresh.library.SwipeListView;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.MyReleaseJobAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.entity.JobBean;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我发布的职位
 * 
 */
public class MyReleaseJobActivity extends BaseActivity {
	TextView tvTitle;
	List<JobBean> bean;
	/**
	 * Every job shown so far; on page 1 it is the parsed list itself, and later pages are appended
	 * to it.
	 */
	List<JobBean> beanss;
	int page = 1, size = 10;
	MyReleaseJobAdapter adapter;
	PullToRefreshSwipeListView mPullRefreshListView;
	PullToRefreshBase<SwipeListView> refreshView;
	private SwipeListView mSwipeListView;
	/**
	 * Index in beanss of the job whose delete request is pending.
	 */
	int pos;
	XListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_myreleasejob);
	}

	@Override
	protected void findWidgets() {
		mPullRefreshListView = findView(R.id.listView);
		tvTitle = findView(R.id.tvTitle);
		// The first load is requested as soon as the views are found.
		loadData();
	}

	@Override
	protected void initComponent() {
		tvTitle.setText("我发布的职位");
		// BOTH enables pull-down refresh and pull-up load-more, both handled by the listener set
		// in initListener.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void initListener() {
		mPullRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Bundle bundle = new Bundle();
						// Click positions run one ahead of the beanss indexes, so position 1 opens
						// the first job.
						bundle.putSerializable("jobdetails",
								beanss.get(position - 1));
						bundle.putString("activity", "MyReleaseJobActivity");
						// Uses request code 2; onActivityResult reloads on any return, whatever
						// the request and result codes are.
						IntentUtil.startActivtyForResult(
								MyReleaseJobActivity.this,
								JobDetailsActivity.class, bundle, 2);
					}
				});

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<SwipeListView> refreshView) {
						Log.v("aa-im", "onPullDownToRefresh");
						page = 1;
						loadData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<SwipeListView> refreshView) {
						Log.v("aa-im", "onPullUpToRefresh");
						refreshView.setPullToRefreshOverScrollEnabled(true);
						page++;
						loadData();
						refreshView.getShowViewWhileRefreshing();

					}
				});
	}

	@Override
	public void loadData() {
		// 我发布的职位
		String user_id = PreferencesUtils.getString("userID", "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("clientId", user_id);
		params.put("appPageNum", page + "");
		// Page size comes from the size field, which is 10.
		params.put("appPageSize", size + "");
		getNetData(Urls.HOST + "getMyPosition",
				"getMyPosition", params, "加载中，请稍后...", false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from the first page, so the list shows each job once, as it now stands.
		page = 1;
		loadData();
	}

	@SuppressWarnings("unused")
	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			// Any other tag is treated as the delete reply.
			if (tag.equals("getMyPosition")) {
				JSONObject object = jsonObject.getJSONObject("info");
				bean = new Gson().fromJson(object.getString("data"),
						new TypeToken<List<JobBean>>() {
						}.getType());

				// Page 1 replaces the list, and any other page is appended to it.
				if (page == 1) {
					beanss = bean;
				}

				if (page != 1) {
					beanss.addAll(bean);
				}
				// A new adapter is built on every list reply over the current beanss.
				init();
				// Ends the pull animation, whichever direction started it.
				mPullRefreshListView.onRefreshComplete();
			} else {
				ToastUtils.custom(jsonObject.getString("info"));
				// Removes the deleted job at pos and refreshes the current adapter, which was
				// built over this same beanss list.
				beanss.remove(pos);
				adapter.notifyDataSetChanged();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		super.onLoadDataSuccess(tag, jsonObject);
	}

	private void init() {
		mSwipeListView = mPullRefreshListView.getRefreshableView();

		// The adapter receives the swipe list's right view width, the delete callback and beanss.
		adapter = new MyReleaseJobAdapter(this,
				mSwipeListView.getRightViewWidth(),
				new MyReleaseJobAdapter.IOnItemRightClickListener() {
					@Override
					public void onRightClick(View v, int position) {
						// Closes any swiped-open rows before the delete request is sent.
						mSwipeListView.resetItems();
						String userid = PreferencesUtils.getString("userID",
								"");
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("clientId", userid);
						params.put("positionId", beanss.get(position).getId());
						pos = position;
						getNetData(Urls.HOST + "deleMyPosition",
								"deleMyPosition", params, "", false);
					}
				}, beanss);
		// 设置适配器
		mSwipeListView.setAdapter(adapter);
	}
}
