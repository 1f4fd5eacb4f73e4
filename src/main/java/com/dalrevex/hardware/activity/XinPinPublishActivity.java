/*
 * Requests one page of new-product entries at startup and shows them in a grid; tapping an entry
 * opens NewSendDetailsActivity with that entry. loadData sends appPageNum with a page size of 30.
 * Each success replaces songBeans and binds a new adapter to the same list, so the click handler
 * indexes the entries the grid shows.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.NewsSendAdapter;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.entity.NewSendBean;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one page of new-product entries in a grid; an entry opens its details.
 */
public class XinPinPublishActivity extends BaseActivity implements View.OnClickListener  {
	private GridView gv_xinpin;
	private TextView tvTitle;
	private ImageView ivReback;
	/**
	 * Page number sent with each request; nothing here changes it from 1.
	 */
	int appPageNum = 1;
	/**
	 * Starts empty and is replaced whole by each successful response.
	 */
	private List<NewSendBean> songBeans = new ArrayList<NewSendBean>();
	private TextView tvbtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_newsend);
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void findWidgets() {
		gv_xinpin = findView(R.id.gv_newsend);
		tvTitle = findView(R.id.tvTitle);
		ivReback = findView(R.id.ivReback);
		tvbtn = findView(R.id.tvbtn);
		tvTitle.setText("新品发布");
	}

	@Override
	protected void initComponent() {
		loadData();
	}

	@Override
	protected void initListener() {
		gv_xinpin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The tapped entry is passed whole as a Serializable under "object".
				bundle.putSerializable("object", songBeans.get(position));
				IntentUtil.start_activity(XinPinPublishActivity.this, NewSendDetailsActivity.class, bundle);
			}
		});
	}

	@Override
	public void loadData() {
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("appPageNum", appPageNum + "");
		params.put("appPageSize", "30");
		getNetData(Urls.HOST + "getNewProjectMsg","getNewProjectMsg",params,"数据加载中...",true);
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		super.onLoadDataSuccess(tag, jsonObject);
		if(tag.equals("getNewProjectMsg")){
			try {
				JSONObject object = jsonObject.getJSONObject("info");
				// info.data is read as a JSON string and parsed with Gson; if the key is missing,
				// JSONException is caught and the grid keeps its previous adapter.
				songBeans = new Gson().fromJson(object.getString("data"), new TypeToken<List<NewSendBean>>() {
				}.getType());
				NewsSendAdapter newsSendAdapter = new NewsSendAdapter(this,songBeans, R.layout.item_newsend);
				gv_xinpin.setAdapter(newsSendAdapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
