/*
 * Shows two swipeable pages, a pull-to-refresh list of free grab events and a grid of new project
 * items, kept in step with a radio group of two tabs. Choosing a tab, by tap or by swipe, sets
 * port, resets the page number and calls loadData, which posts a different request for each port.
 * onLoadDataSuccess then parses the reply by the current port, into the list adapter for port 0 or
 * into a fresh grid adapter for port 1. Tapping a list item comes back through callBack, which
 * opens the detail screen with that item's fields.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.CommonPagerAdapter;
import com.dalrevex.hardware.adapter.FreeQaingAdapter;
import com.dalrevex.hardware.adapter.NewsSendAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.bean.FreeQaingBean;
import com.dalrevex.hardware.bean.FreeSupplierBean;
import com.dalrevex.hardware.entity.NewSendBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * T only parameterizes ParseService, so the list casts in onLoadDataSuccess are unchecked.
 */
public class FreeQiangHuoDongActivity<T> extends Base_ListViewActivity<T>
		implements XListView.IXListViewListener, FreeQaingAdapter.CallBack {
	private boolean select = true;
	private TextView tvTitle;
	private XListView lv_free;
	private ViewPager viewpager;
	private GridView gv_newsend;
	/**
	 * Selects the tab: 0 is the free grab list on page 0 and 1 is the new project grid on page 1;
	 * loadData, onLoadDataSuccess, onRefresh and onLoadMore all branch on it.
	 */
	int port = 0;
	private FreeQaingAdapter freeQaingAdapter;
	private RadioGroup rGroup;
	private TextView tvbtn;
	private View free, huo;
	/**
	 * Page counter that only the port 1 request sends; each tab change resets it to 1.
	 */
	int appPageNum = 1;
	int appPageSize = 15;
	HashMap<String, String> params = new HashMap<String, String>();
	private List<NewSendBean> songBeans = new ArrayList<NewSendBean>();
	private List<FreeQaingBean> freeQaingBeans = new ArrayList<FreeQaingBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_feiqiang_huodong);
	}

	@Override
	protected void findWidgets() {
		tvTitle = findView(R.id.tvTitle);
		tvbtn = findView(R.id.tvbtn);
		tvTitle.setText("活动");
		viewpager = findView(R.id.hardwarecrcle_viewpager);
		rGroup = findView(R.id.rg_hardwarecircle);
		// Both pages are inflated without a parent so initChargeViewPager can hand them to the
		// pager adapter, and their children are looked up on these views rather than on the
		// activity.
		free = LayoutInflater.from(this).inflate(R.layout.activity_free_qiang,
				null);
		huo = LayoutInflater.from(this).inflate(R.layout.activity_newsend, null);
		lv_free = free.findViewById(R.id.listView);
		lv_free.setXListViewListener(this);
		initListView(lv_free);
		gv_newsend = huo.findViewById(R.id.gv_newsend);
	}

	@Override
	protected void initComponent() {
		initChargeViewPager();
		// The adapter starts empty; rows arrive through loadDone after the first reply, which is a
		// port 0 reply because port is still 0 when loadData runs below.
		freeQaingAdapter = new FreeQaingAdapter(this,
				new ArrayList<FreeQaingBean>(), R.layout.item_free_qiang);
		freeQaingAdapter.setCallBack(this);
		lv_free.setAdapter(freeQaingAdapter);
		loadData();
	}

	private void initChargeViewPager() {
		List<View> pagerViews = new ArrayList<View>();
		// Adding order fixes the page indices, free as 0 and huo as 1, matching the port values
		// and the radio child positions used in onPageSelected.
		pagerViews.add(free);
		pagerViews.add(huo);
		CommonPagerAdapter commonPagerAdapter = new CommonPagerAdapter(
				pagerViews);
		viewpager.setAdapter(commonPagerAdapter);
	}

	@Override
	protected void initListener() {
		/**
		 * 滑动事件
		 */
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				viewpager.setCurrentItem(pos);
				// Clicking the radio button at the same index runs onCheckedChanged, which reloads
				// that tab, so the group's children must be in page order. Clicking a button that
				// is already checked does not change the selection, so no reload happens then.
				rGroup.getChildAt(pos).performClick();

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});
		/**
		 * 选择事件
		 */
		rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@SuppressLint("NewApi")
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbtn_stringBrother:
					flag = false;
					select = true;
					port = 0;
					appPageNum = 1;
					tvbtn.setVisibility(View.GONE);
					loadData();
					viewpager.setCurrentItem(0);
					break;
				case R.id.rbtn_major:
					flag = false;
					port = 1;
					select = true;
					appPageNum = 1;
					tvbtn.setVisibility(View.GONE);
					loadData();
					viewpager.setCurrentItem(1);
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	public void loadData() {
		switch (port) {
		case 0:
			params = new HashMap<String, String>();
			params.put("clientId", PreferencesUtils.getString("userID", ""));
			getNetData(Urls.HOST + "getFreeSpreeMsg", "freeQiang", params,
					"加载数据中...", true);
			break;
		case 1:
			params = new HashMap<String, String>();
			params.put("appPageNum", appPageNum + "");
			params.put("appPageSize", appPageSize + "");
			getNetData(Urls.HOST + "getNewProjectMsg", "getNewProjectMsg",
					params, "数据加载中...", true);
			break;

		}

	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject json) {
		select = false;
		// The branch follows the current port, not the tag, so the reply is read as the tab
		// selected when it arrives.
		switch (port) {
		case 0:
			try {
				// data1 is one value for the whole reply; it is copied into every bean and later
				// sent to the detail screen under currentTime.
				String time = json.getJSONObject("info").optString("data1");
				ParseService<T> parseService = new ParseService<T>();
				JSONArray dataArr = json.getJSONObject("info")
						.getJSONArray("data");

				List<FreeQaingBean> freeQaing = (List<FreeQaingBean>) parseService
						.getDataList(dataArr,
								new TypeToken<List<FreeQaingBean>>() {
								}.getType());
				for (int i = 0; i < freeQaing.size(); i++) {
					freeQaing.get(i).setData(time);
				}
				// Suppliers are attached by index, so this expects the parsed list to keep the
				// length and order of dataArr; if it is shorter, the get throws, the catch
				// swallows it and loadDone is never reached.
				for (int i = 0; i < dataArr.length(); i++) {
					JSONArray freeSupplier = dataArr.getJSONObject(i)
							.getJSONArray("freeSuppliers");
					List<FreeSupplierBean> freeSupplierBeans = (List<FreeSupplierBean>) parseService
							.getDataList(freeSupplier,
									new TypeToken<List<FreeSupplierBean>>() {
									}.getType());
					freeQaing.get(i).setFreeSuppliers(freeSupplierBeans);
				}

				loadDone(freeQaing, freeQaingAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				JSONObject object = json.getJSONObject("info");
				// Each port 1 reply replaces songBeans and sets a new adapter on the grid, so the
				// grid shows only the latest reply.
				songBeans = new Gson().fromJson(object.getString("data"),
						new TypeToken<List<NewSendBean>>() {
						}.getType());
				NewsSendAdapter adapter = new NewsSendAdapter(this, songBeans,
						R.layout.item_newsend);
				gv_newsend.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}

		// super runs after parsing, whether or not parsing succeeded.
		super.onLoadDataSuccess(tag, json);
	}

	@Override
	public void onRefresh() {
		// Only the list tab reacts to pull gestures; on port 1 both this and onLoadMore do
		// nothing.
		switch (port) {
		case 0:
			appPageNum=1;
			loadData();
			break;
		}
	}

	@Override
	public void onLoadMore() {
		switch (port) {
		case 0:
			appPageNum = appPageNum + 1;
			loadData();
			break;
		}
	}

	@Override
	public void callBack(FreeQaingBean freeQaingBean, String currentTime) {
		Bundle bundle = new Bundle();
		bundle.putString("id", freeQaingBean.getId());
		bundle.putString("title", freeQaingBean.getTitle());
		// Key names differ from their contents: "int" carries the grab count, "string" the time
		// passed in by the adapter, and "currentTime" the data1 value stored in onLoadDataSuccess.
		bundle.putString("int", freeQaingBean.getCurrentCanGarb());
		bundle.putString("string", currentTime);
		bundle.putString("clientHasOrder", freeQaingBean.getClientHasOrder());
		bundle.putString("end", freeQaingBean.getEndTime());
		bundle.putString("begin", freeQaingBean.getBeginTime());
		bundle.putString("currentTime", freeQaingBean.getData());
		IntentUtil.start_activity(this, FreeQaingDetailActivity.class, bundle);

	}

}
