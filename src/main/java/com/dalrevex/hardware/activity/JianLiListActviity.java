/*
 * Lists resumes fetched from getResumeMsg, filtered by the text in the search box, and opens
 * JianliDetailsActivity with the tapped resume. The type flag decides how an empty answer is
 * shown. It is set true when a search is confirmed, so an empty result clears the list and shows
 * the no-data message. It is set false after the first load and after any parsed page, so an empty
 * result only reports that there is no more. The clear button and the confirm button both set
 * isFreash before reloading, while paging and the empty-result hook come from
 * Base_ListViewActivity.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.adapter.JianLiAdapter;
import com.dalrevex.hardware.base.Base_ListViewActivity;
import com.dalrevex.hardware.entity.JianLiBean;
import com.dalrevex.hardware.service.ParseService;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JianLiListActviity<T> extends Base_ListViewActivity<JianLiBean> {
	List<JianLiBean>							bean;
	private XListView							listView;
	private TextView							tvMenu, tvTitle, tvBtn;
	JianLiAdapter								adapter;
	EditText									et_content;
	String										content;
	ImageView									lv_delete;
	private TextView							tv_confirm;
	private boolean								type			= true;								//是否为零页数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_tuijianjianlilist);
	}

	@Override
	protected void findWidgets() {
		listView = findView(R.id.listView);
		initListView(listView);
		tvBtn = findView(R.id.tvbtn);
		tvMenu = findView(R.id.tvMenu);
		tvTitle = findView(R.id.tvTitle);
		et_content = findView(R.id.et_content);
		lv_delete = findView(R.id.lv_delete);
		tv_confirm = findView(R.id.tv_confirm);
		tvMenu.setBackgroundResource(R.drawable.icon_publish);
		tvBtn.setBackgroundResource(R.drawable.icon_personcenter);
		tvTitle.setText("简历列表");
	}

	@Override
	protected void initComponent() {
		// The adapter starts empty, and every page arrives through loadDone.
		adapter = new JianLiAdapter(this, new ArrayList<JianLiBean>(), R.layout.item_jianli);
		listView.setAdapter(adapter);
		// type is cleared before the first load, so an empty first answer takes the "no more data"
		// branch of voidData, not the branch that clears the list.
		type = false;
		loadData();
	}

	@Override
	protected void initListener() {
		MyClickListener myClickListener = new MyClickListener();
		tvMenu.setOnClickListener(myClickListener);
		tvBtn.setOnClickListener(myClickListener);
		tv_confirm.setOnClickListener(myClickListener);
		lv_delete.setOnClickListener(myClickListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition goes through the list rather than the adapter, so the position
				// accounts for any header view the list has.
				JianLiBean bean = (JianLiBean) parent.getItemAtPosition(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("details", bean);
				IntentUtil.start_activity(JianLiListActviity.this, JianliDetailsActivity.class, bundle);
			}
		});
	}

	@Override
	public void loadData() {
		super.loadData();
		// The current search text is sent on every load, paging included. An empty box sends an
		// empty searchName.
		paramsParent.put("searchName", et_content.getText().toString());
		getNetData(Urls.HOST + "getResumeMsg", "getResumeMsg",
				paramsParent, "", flag);
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		// Here the base handler runs first, before parsing. The tag is not checked, so any
		// successful answer is parsed as a page of resumes.
		super.onLoadDataSuccess(tag, jsonObject);
		try {
			ParseService<T> parseService = new ParseService<T>();
			List<JianLiBean> jianLiBeans = (List<JianLiBean>) parseService.getDataList(
					jsonObject.getJSONObject("info").getJSONArray("data"),
					new TypeToken<List<JianLiBean>>() {
					}.getType());
			loadDone(jianLiBeans, adapter);
			// A page that parses resets type, so a later empty page is treated as the end of the
			// list.
			type = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 无数据的情况
	 * */
	@Override
	public void voidData() {
		// Both branches stop refresh and load-more and turn off pulling in both directions. Only
		// the type-true case also swaps in an empty list, so the results of an earlier search
		// disappear when a new search finds nothing.
		if (type) {
			ToastUtils.custom("暂无数据");
			listView.setPullLoadEnable(false);
			listView.stopRefresh();
			listView.setPullRefreshEnable(false);
			adapter.setmDatas(new ArrayList<JianLiBean>());
			listView.stopLoadMore();
		} else {
			ToastUtils.custom("暂无更多数据");
			listView.setPullLoadEnable(false);
			listView.stopRefresh();
			listView.setPullRefreshEnable(false);
			listView.stopLoadMore();
		}

	}

	class MyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.lv_delete:
					content = et_content.getText().toString();
					// The clear button reloads only when there was text to clear, and the reload
					// then runs with an empty search.
					if (!content.equals("")) {
						et_content.setText("");
						isFreash = true;
						loadData();
					}
					break;
				case R.id.tv_confirm:
					// type is set before the empty check, so even a rejected empty search makes the
					// next answer, if empty, clear the list.
					type = true;
					if (!et_content.getText().toString().equals("")) {
						isFreash = true;
						loadData();
					} else {
						ToastUtils.custom("请输入关键字");
					}
					break;
			case R.id.tvMenu:
				IntentUtil.start_activity(JianLiListActviity.this, PublicshJobActivity.class);
				break;
			case R.id.tvbtn:
				IntentUtil.start_activity(JianLiListActviity.this, PersonCenterActivity.class);
				break;
			}
		}
	}

}
