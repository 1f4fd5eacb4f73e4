/*
 * Lists the markets of one city, using the city id from the "id" extra, and runs in one of two
 * modes set by the "cifc_select_shop" preference. initComponent reads and clears that preference.
 * When it is empty, tapping a row opens CIFCDetailsActivity with the whole bean. When it is not
 * empty, the row's name and id are returned to the caller with result code 111 and the screen
 * closes. loadData posts cityId through the base class's paramsParent, and onLoadDataSuccess
 * parses info.data into CIFCBean items and passes them to loadDone with the adapter.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.CIFCAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.bean.CIFCBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CIFCActivity<T> extends Base_ListViewActivity<T> {

	XListView listView;
	CIFCAdapter adapter;
	TextView tvTitle;
	String id;
	ArrayList<CIFCBean> relatives;
	int appPageSize = 10;
	int appPageNum = 1;
	/**
	 * Holds the preference value captured at startup; an empty string means browse mode.
	 */
	String cifc_select;
	private boolean shuaxin = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_cifc);
	}

	@SuppressLint("NewApi")
	@Override
	protected void findWidgets() {

		Bundle extras = getIntent().getExtras();
		id = extras.getString("id");
		listView = findView(R.id.lv_cifc);
		initListView(listView);
		tvTitle = findView(R.id.tvTitle);
		tvTitle.setText("选择市场");
		adapter = new CIFCAdapter(this, new ArrayList<CIFCBean>(), R.layout.item_cifc);
		listView.setAdapter(adapter);
		// Runs right after the adapter is attached, since the response is handed to loadDone with
		// this adapter.
		loadData();
	}

	@Override
	protected void initComponent() {
		cifc_select = PreferencesUtils.getString("cifc_select_shop", "");
		// Cleared at once, so a later visit opens in browse mode unless a caller sets the
		// preference again.
		PreferencesUtils.put("cifc_select_shop", "");

	}

	@Override
	protected void initListener() {
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						CIFCBean bean = (CIFCBean) parent.getItemAtPosition(position);
						 
						// Compared with the captured copy, because the preference itself has
						// already been cleared.
						if(cifc_select.equals("")){
							Bundle mBundle = new Bundle();
							mBundle.putSerializable("cifc", bean);
							IntentUtil.start_activity(CIFCActivity.this, CIFCDetailsActivity.class, mBundle);
						}else{
							Bundle mBundle = new Bundle();
							mBundle.putString("cifc_name", bean.getName());
							mBundle.putString("cifc_id", bean.getId());
							Intent intent = new Intent();
							intent.putExtras(mBundle);
							// The caller must check for result code 111 and read "cifc_name" and
							// "cifc_id" from the intent.
							setResult(111, intent);
							PreferencesUtils.put("cifc_select_shop", "");
							onBackPressed();
						}

			}
		});

	}

	@Override
	public void loadData() {
		super.loadData();
		// paramsParent and flag come from Base_ListViewActivity; only cityId is added here.
		paramsParent.put("cityId", id);
		getNetData(Urls.HOST + "getHardwareCityMsg", "geHardwareCityMsg", paramsParent, "数据加载中...", flag);
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			ParseService<T> parseService = new ParseService<T>();
			// Expects the response in the form {"info":{"data":[...]}}; a missing key or bad
			// element throws and is only printed, leaving the list as it was.
			List<CIFCBean> cifcBeans = (List<CIFCBean>) parseService.getDataList(jsonObject.getJSONObject("info").getJSONArray("data"), new TypeToken<List<CIFCBean>>() {
			}.getType());
			loadDone(cifcBeans, adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after parsing whether or not parsing failed.
		super.onLoadDataSuccess(tag, jsonObject);
	}

}
