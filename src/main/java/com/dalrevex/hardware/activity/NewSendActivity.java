/*
 * Shows a grid of new products fetched from the server. findWidgets sets the title and a menu
 * button that opens the personal centre, then calls loadData. loadData posts the page number and
 * page size to getNewProjectMsg through the base class. The response reaches onLoadDataSuccess,
 * which parses the list under info.data with Gson and binds it to the grid through a new
 * NewsSendAdapter.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.NewsSendAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.entity.NewSendBean;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.Urls;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 新品送
 * 
 */
public class NewSendActivity extends BaseActivity {
	GridView gridview;
	TextView tvTitle;
	TextView tvMenu;
	private List<NewSendBean> beans;
	/**
	 * These paging values are sent as strings and are not changed anywhere in this class, so the
	 * request always asks for page 1 with 10 items.
	 */
	int appPageSize = 10;
	int appPageNum = 1;
	CommonAdapter<NewSendBean> commadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_newsend);
	}

	@Override
	protected void findWidgets() {
		tvTitle = findView(R.id.tvTitle);
		tvTitle.setText("新品送");
		gridview = findView(R.id.gv_newsend);
		tvMenu = findView(R.id.tvMenu);
		tvMenu.setBackgroundResource(R.drawable.icon_personcenter);
		loadData();
		tvMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil.start_activity(NewSendActivity.this,
						PersonCenterActivity.class);
			}
		});
	}

	@Override
	protected void initComponent() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	public void loadData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appPageNum", appPageNum + "");
		params.put("appPageSize", appPageSize + "");
		getNetData(
				Urls.HOST + "getNewProjectMsg",
				"getNewProjectMsg", params, "数据加载中...", true);
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		super.onLoadDataSuccess(tag, jsonObject);
		try {
			JSONObject json_info = jsonObject.getJSONObject("info");
			beans = new Gson().fromJson(json_info.getString("data"),
					new TypeToken<List<NewSendBean>>() {
					}.getType());
			// Each response replaces the adapter outright, so items are not appended across calls.
			NewsSendAdapter adapter = new NewsSendAdapter(this, beans,
					R.layout.item_newsend);
			gridview.setAdapter(adapter);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
}
