/*
 * Shows a paged, pull-to-refresh list of merchant-policy entries, optionally filtered by a search
 * name given to the constructor, and opens a detail screen for a tapped entry. Pages of ten are
 * requested by appPageNum; onRefresh resets it to 1 and onLoadMore advances it, and each response
 * either replaces the list (page 1) or is appended to it. After every response, and on an empty
 * result, loadSet stops both pull indicators and stamps the refresh time.
 */
package com.dalrevex.hardware.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.activity.BusinessDetailActivity;
import com.dalrevex.hardware.adapter.BusinAdapter;
import com.dalrevex.hardware.base.Base_Fragment_ListView;
import com.dalrevex.hardware.bean.ZhaoShangBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 招商政策
 * 
 */
public class ZhaoShangFrag extends Base_Fragment_ListView<ZhaoShangBean> {

	private XListView listView;
	private BusinAdapter adapter;
	/**
	 * 1-based page index sent as appPageNum; size is the page length the end-of-list checks
	 * compare against.
	 */
	private int appPageNum = 1;
	private int size = 10;
	private boolean shuaxin = true;
	private List<ZhaoShangBean> resource = new ArrayList<ZhaoShangBean>();
	private String searchName;

	public ZhaoShangFrag() {
	}

	public ZhaoShangFrag(String searchName) {
		this.searchName = searchName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreateView(R.layout.businessandbuy_right);
	}

	@Override
	protected void findWidgets(View view) {
		listView = findView(view, R.id.lv_businessandbuy_buy);
		initListView(listView);
		// Fires the first page request as soon as the list view is set up.
		loadData();
	}

	@Override
	protected void initComponent(View view) {
		adapter = new BusinAdapter(getActivity(), resource, R.layout.item_business_list);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// the list header occupies position 0
				ZhaoShangBean zhaoShangBean = resource.get(position - 1);
				bundle.putSerializable("object", zhaoShangBean);
				IntentUtil.start_activity(getActivity(), BusinessDetailActivity.class, bundle);
			}
		});
	}

	@Override
	public void loadData() {
		super.loadData();
		HashMap<String, String> params = new HashMap<String, String>();
		// A null or empty search name sends no searchName parameter, so the request is unfiltered.
		if (null != searchName && !searchName.equals("")) {
			params.put("searchName", searchName);
		}
		params.put("appPageNum", appPageNum + "");
		params.put("appPageSize", "10");
		getNetData(Urls.HOST + "getMerchantsMsg", "getChamberMsg", params,
				"数据加载中...", flag);
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		super.onLoadDataSuccess(tag, jsonObject);
		ParseService<ZhaoShangBean> service = new ParseService<ZhaoShangBean>();
		List<ZhaoShangBean> zhaoShangBeans = service.getDataList(jsonObject,
				new TypeToken<List<ZhaoShangBean>>() {
				}.getType());
		if (appPageNum == 1) {
			resource = zhaoShangBeans;
		}
		// Load-more is switched off once a short page shows the end was reached. These checks run
		// before appending, so resource still holds only earlier pages: page 1 returning 7 gives
		// resource 7 and hits the first branch; page 2 returning 4 after 10 gives resource 10 and
		// new size 4, the second branch; a full page of 10 leaves both pulls enabled.
		if (resource.size() < size && resource.size() > 0) {
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(true);
		} else if (resource.size() >= size && zhaoShangBeans.size() < 10) {
			listView.setPullRefreshEnable(true);
			listView.setPullLoadEnable(false);
		} else {
			if (shuaxin) {
				shuaxin = false;
			}
		}
		// Later pages are appended to the accumulated list; page 1 already replaced it above.
		if (appPageNum != 1) {
			resource.addAll(zhaoShangBeans);
		}
		loadSet();
		adapter.setmDatas(resource);
	}

	@Override
	public void onRefresh() {
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		appPageNum = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		appPageNum++;
		loadData();
	}

	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
		return format.format(new Date());
	}

	@Override
	public void voidData() {
		loadSet();
	}

	private void loadSet() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(getTime());
	}
}
