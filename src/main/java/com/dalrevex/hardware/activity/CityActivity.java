/*
 * Lets the user pick a city from groups returned by getCityMsg, with every group expanded. The
 * "city_postback" preference, read in initComponent, picks what a tap does. When it is empty, the
 * tap opens CIFCActivity for that city's id. Otherwise the city name and id are returned with
 * RESULT_OK, the preference is cleared and the screen closes.
 */
package com.dalrevex.hardware.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.CityAdaper;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.entity.CityBean;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//城市
public class CityActivity extends BaseActivity {
	TextView tvTitle;
	ExpandableListView listview;
	CityAdaper adapter;
	/**
	 * Unlike CIFCActivity, the preference is not cleared on read, only when a city is chosen in
	 * return mode.
	 */
	String city_postback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_citycut);
	}

	@Override
	protected void findWidgets() {
		listview = findView(R.id.city_list);
		tvTitle = findView(R.id.tvTitle);
		listview.setGroupIndicator(null);
		tvTitle.setText("城市切换");
		
		// Sends an empty parameter map, so the server returns all cities.
		loadData();
	}

	@Override
	protected void initComponent() {
		city_postback = PreferencesUtils.getString("city_postback", "");
	}

	@Override
	protected void initListener() {

		listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// The adapter only exists after a successful load; before that the list has no
				// rows, so no child click can reach here.
				String ids = adapter.getList().get(groupPosition).getList().get(childPosition).getId();
				String city = adapter.getList().get(groupPosition).getList().get(childPosition).getName();
				if(city_postback.equals("")){
				Bundle bundle = new Bundle();
				bundle.putString("id", ids);
				IntentUtil.start_activity(CityActivity.this, CIFCActivity.class, bundle);
				}else{
					Bundle mBundle = new Bundle();
					mBundle.putString("city", city);
					mBundle.putString("city_id", ids);
					Intent mInent =new Intent();
					mInent.putExtras(mBundle);
					// The caller reads "city" and "city_id" from the returned intent.
					setResult(RESULT_OK, mInent);
					PreferencesUtils.put("city_postback", "");
					onBackPressed();
				}

				// Returning true marks the click as handled.
				return true;
			}
		});

	}

	@Override
	public void loadData() {
		HashMap<String, String> params = new HashMap<String, String>();
		getNetData( Urls.HOST + "getCityMsg", "getCityMsg", params, "",
				false);
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			JSONObject object = jsonObject.getJSONObject("info");
			// The "data" field is read as a JSON string and parsed by Gson into a list of CityBean
			// groups.
			ArrayList<CityBean> bean = new Gson().fromJson(object.getString("data"), new TypeToken<List<CityBean>>() {
			}.getType());

			// Each successful response builds a new adapter, replacing any earlier one.
			adapter = new CityAdaper(this, bean);
			listview.setAdapter(adapter);
			// Expands every group so all cities show without tapping the headers.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				listview.expandGroup(i);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		super.onLoadDataSuccess(tag, jsonObject);
	}
}
