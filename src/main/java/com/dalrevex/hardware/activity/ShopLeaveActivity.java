/*
 * Lists the messages left for one agent in a pull-to-refresh swipe list that pages in both
 * directions and deletes items through a swipe menu. Pulling down and onResume reset page to 1 and
 * reload, while pulling up increments page. Each getAgentMessageMsg response either replaces
 * beanss (on page 1) or appends to it, and init then rebuilds the adapter over beanss. A swipe
 * delete records the row index in pos and posts deleteAgentMessage. A response with any other tag
 * shows its info text and removes that row.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;
import com.handmark.pulltorefresh.library.SwipeListView;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.SwipeAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.entity.AgentLeaveBean;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopLeaveActivity extends BaseActivity implements
		View.OnClickListener {
	TextView tvTitle, tvbtn;
	int page = 1, size = 10;

	String id;
	CommonAdapter<AgentLeaveBean> commadapter;
	ArrayList<AgentLeaveBean> relatives;
	PullToRefreshSwipeListView mPullRefreshListView;
	/** SwipeListView instance **/
	private SwipeListView mSwipeListView;
	/** is currently in slide mode **/
	public static boolean isSlide = false;
	List<AgentLeaveBean> bean;
	List<AgentLeaveBean> beanss;
	SwipeAdapter adapter;
	private boolean shuaxin = true;
	/**
	 * Index of the row whose deletion is pending; it is set in onRightClick and read by
	 * onLoadDataSuccess.
	 */
	int pos;
	PullToRefreshBase<SwipeListView> refreshView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_shopleave);
	}

	@SuppressLint("NewApi")
	@Override
	protected void findWidgets() {
		id = getIntent().getStringExtra("id");
		tvbtn= findView(R.id.tvbtn);
		tvTitle = findView(R.id.tvTitle);
		mPullRefreshListView = findView(R.id.lv_leave);
		tvTitle.setText("留言");
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	}
	
	@Override
	protected void onResume() {
		
		// Each return to the screen reloads from the first page, which replaces the list rather
		// than appending to it.
		page = 1;
		loadData();
		super.onResume();
	}

	@Override
	protected void initComponent() {
	}

	@Override
	protected void initListener() {
		tvbtn.setOnClickListener(this);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<SwipeListView> refreshView) {
				Log.v("aa-im", "onPullDownToRefresh");
				// Resetting to page 1 makes the response replace beanss.
				page = 1;
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
				Log.v("aa-im", "onPullUpToRefresh");
				refreshView.setPullToRefreshOverScrollEnabled(true);
				// Moves to the next page, for example from 1 to 2, so the response is appended to
				// beanss.
				page++;
				loadData();
				refreshView.getShowViewWhileRefreshing();
			}
		});
	}

	@Override
	public void loadData() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Page and size are sent as strings; with size 10, page 2 requests the second block of ten
		// messages.
		params.put("appPageNum", page + "");
		params.put("appPageSize", size + "");
		params.put("agentId", id);
		getNetData(Urls.HOST + "getAgentMessageMsg",
				"getAgentMessageMsg", params, "数据加载中...", true);

	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {

		try {
			if (tag.equals("getAgentMessageMsg")) {
				JSONObject object = jsonObject.getJSONObject("info");
				// The data field is read as a string and parsed by Gson into AgentLeaveBean
				// objects.
				bean = new Gson().fromJson(object.getString("data"),
						new TypeToken<List<AgentLeaveBean>>() {
						}.getType());
				// Page 1 takes the new list itself and later pages append to it, so beanss must
				// already hold page 1 before any later page arrives.
				if(page==1) beanss = bean;
				if(page!=1) beanss.addAll(bean);
				// init builds a new SwipeAdapter on every load rather than updating the existing
				// one.
				init();
				// Ends the refresh indicator for pulls in either direction.
				mPullRefreshListView.onRefreshComplete();
			} else {
				ToastUtils.custom(jsonObject.getString("info"));
				// pos indexes the adapter's list, which holds every loaded page
				beanss.remove(pos);
				adapter.notifyDataSetChanged();
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvbtn:
			break;
		default:
			break;
		}
	}
	/** 初始化左滑菜单 */
	private void init() {
		mSwipeListView = mPullRefreshListView.getRefreshableView();
		// The adapter shares the beanss list, so a row removed in onLoadDataSuccess disappears
		// after notifyDataSetChanged.
		adapter = new SwipeAdapter(this, beanss, mSwipeListView.getRightViewWidth(),
				new SwipeAdapter.IOnItemRightClickListener() {
					@Override
					public void onRightClick(View v, int position) {
						// Closes any open swipe menu before the delete request is sent.
						mSwipeListView.resetItems();
						String userid = PreferencesUtils.getString("userID", "");
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("clientId", userid);
						params.put("agentId", id);
						params.put("agentMessageId", beanss.get(position).getId());
						// Stored for the response handler, which removes entry pos from beanss; a
						// second delete sent before the first is answered overwrites it.
						pos = position;
						// This request passes an empty message and false to getNetData, unlike the
						// list load.
						getNetData(Urls.HOST + "deleteAgentMessage",
								"deleteAgentMessage", params, "", false);
					}
				});
		mSwipeListView.setAdapter(adapter);
		mSwipeListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});
	}



}
