/*
 * Lets the user pick a job type. It fetches the list from getJobTypeMsg with no parameters, shows
 * each entry's name, and returns the tapped entry's id and name to the caller. The list arrives as
 * a JSON array under info.data and is decoded with Gson into EduTypeBean objects. The adapter is
 * created only after a successful decode.
 */
package com.dalrevex.hardware.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.base.CommonAdapter;
import com.dalrevex.hardware.base.ViewHolder;
import com.dalrevex.hardware.entity.EduTypeBean;
import com.dalrevex.hardware.tools.Urls;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JobTypeActivity extends BaseActivity {
	ListView lv_job;
	CommonAdapter<EduTypeBean> adapter;
	List<EduTypeBean> edu;
	TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_edutype);
	}

	@Override
	protected void findWidgets() {
		lv_job = findView(R.id.lv_edutype);
		tvTitle = findView(R.id.tvTitle);
		tvTitle.setText("职位");
	}

	@Override
	protected void initComponent() {
		loadData();
	}

	@Override
	protected void initListener() {
		lv_job.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				EduTypeBean bean = (EduTypeBean) parent
						.getItemAtPosition(position);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("job_id", bean.getId());
				bundle.putString("job_name", bean.getName());
				intent.putExtras(bundle);
				// The result code is 200, not RESULT_OK, so the caller must test for 200 before
				// reading job_id and job_name.
				setResult(200, intent);
				onBackPressed();
			}
		});
	}

	@Override
	public void loadData() {
		HashMap<String, String> params = new HashMap<String, String>();
		getNetData(Urls.HOST + "getJobTypeMsg", "getJobTypeMsg",
				params, "数据加载中...",true);
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			JSONObject info = jsonObject.getJSONObject("info");
			// getString returns the array's JSON text for Gson to decode. If decoding fails, the
			// adapter is never set and the list stays empty.
			edu = new Gson()
					.fromJson(info.getString("data"),
							new TypeToken<List<EduTypeBean>>() {
							}.getType());
			adapter();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after both the success and the failure paths of the parse.
		super.onLoadDataSuccess(tag, jsonObject);
	}

	private void adapter() {

		// A new adapter is built on each successful load, wrapping the decoded list itself.
		adapter = new CommonAdapter<EduTypeBean>(this, edu, R.layout.item_ziliao) {

			@Override
			public void convert(ViewHolder helper, EduTypeBean object) {
				helper.setText(R.id.tv_edu, object.getName());
			}
		};
		lv_job.setAdapter(adapter);
	}

}
