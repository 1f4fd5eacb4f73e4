/*
 * Shows a pull-to-refresh, load-more list of buy requests, optionally filtered by a search term
 * passed to the constructor. appPageNum selects the page. onRefresh resets it to 1 and onLoadMore
 * increments it, and both then send the same request through loadData. The success handler
 * replaces the list on page 1 or appends to it on later pages, turns off load-more once a short
 * page arrives, and ends the pull animations. Tapping a row opens the detail screen for that item.
 */
package com.dalrevex.hardware.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.activity.AskBuyDetailActivity;
import com.dalrevex.hardware.adapter.AskBuyAdapter;
import com.dalrevex.hardware.base.Base_Fragment_ListView;
import com.dalrevex.hardware.bean.QiuGouBean;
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

public class QiuGouFrag extends Base_Fragment_ListView<QiuGouBean> {
	private XListView listView;
	private AskBuyAdapter adapter;
	/**
	 * Page counter: 1 on creation and after a refresh, and raised by one for each load-more.
	 */
	private int appPageNum = 1;
	/**
	 * Must stay equal to the "10" sent as appPageSize and the 10 checked in onLoadDataSuccess,
	 * because a page shorter than this is taken to be the last one.
	 */
	private int size = 10;
	private boolean shuaxin = true;
	private List<QiuGouBean> resource = new ArrayList<QiuGouBean>();
	private String searchName;
	public QiuGouFrag() {
	}

	/**
	 * A null or empty searchName sends no searchName parameter, so the full list is requested.
	 */
	public QiuGouFrag(String searchName) {
		this.searchName=searchName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreateView(R.layout.businessandbuy_left);
	}

	@Override
	protected void findWidgets(View view) {
		listView=findView(view, R.id.lv_businessandbuy_business);
		// The list is prepared by the base class before loadData runs, since the request's
		// progress handling uses the base class's flag.
		initListView(listView);
		loadData();
	}

	@Override
	protected void initComponent(View view) {
		adapter = new AskBuyAdapter(getActivity(), resource, R.layout.item_askbuy_list);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Bundle bundle = new Bundle();
				//	列表首项为下拉刷新头，位置需减一
				bundle.putSerializable("object", resource.get(pos-1)); 
				IntentUtil.start_activity(getActivity(), AskBuyDetailActivity.class,bundle);
			}
		});
	}

	@Override
	public void loadData() {
		super.loadData();
		HashMap<String, String> params=new HashMap<String,String>();
	    if (searchName!= null&&!searchName.equals("")) {
	    	
	    	params.put("searchName", searchName);
		}
		params.put("appPageNum", appPageNum + "");
		params.put("appPageSize", "10");
		getNetData(Urls.HOST + "getAskBuyMsg", "getAskBuyMsg", params, "数据加载中...", flag);

	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		super.onLoadDataSuccess(tag, jsonObject);
		ParseService<QiuGouBean> parseService=new ParseService<QiuGouBean>();
		List<QiuGouBean> qiugouBeans= parseService.getDataList(jsonObject, new TypeToken<List<QiuGouBean>>() {
		}.getType());
		// Page 1 replaces the whole data set, so a refresh drops any pages loaded before it.
		if (appPageNum == 1) {
			resource = qiugouBeans;
		}
		// These checks run before a later page is appended, so on page 2 and beyond
		// resource.size() is the count before this reply. For example, page 1 with 7 rows gives 7
		// < 10 and disables load-more. Page 2 with 4 rows after a full page 1 gives 10 >= 10 and 4
		// < 10, which also disables it, and the list then grows to 14.
		if (resource.size() < size&&resource.size()>0) {
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(true);
		} 
		else if(resource.size() >= size && qiugouBeans.size()<10){
			listView.setPullRefreshEnable(true);
			listView.setPullLoadEnable(false);
		} else {
			if (shuaxin) {
				shuaxin = false;
			}
		}
		if (appPageNum != 1) {
			resource.addAll(qiugouBeans);
		}
		// Stops both pull animations and stamps the refresh time before the adapter gets the new
		// list.
		loadSet();
		adapter.setmDatas(resource);
	}


	@Override
	public void onRefresh() {
		// Turns load-more back on, since an earlier short page may have disabled it.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		appPageNum = 1;
		loadData();
	
	}

	@Override
	public void onLoadMore() {
		// No upper limit is applied here; reaching the last page is handled only by the short-page
		// checks in onLoadDataSuccess.
		appPageNum++;
		loadData();
	}
	private String getTime() {
		// The time shown under the pull header uses colons between the date fields as well as the
		// time fields.
		SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
		return format.format(new Date());
	}
 
	@Override
	public void voidData() {
		// On an empty reply it still stops the pull animations, so the header does not keep
		// spinning.
		loadSet();
	}

	private void loadSet() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(getTime());
	}
}
