/*
 * Lets the user write a message on a purchase request and posts it to addAskBuyMessageReply, with
 * the request id taken from the "string" extra. A text watcher keeps a remaining-characters
 * counter, and the submit listener refuses empty input. A successful response shows the server's
 * info text, sets RESULT_OK and goes back.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 求购商品-发布留言
 */
public class QiuGouPublishLeaveMsgActivity extends BaseActivity {

	private TextView tvTitle;
	private EditText etContent;
	private TextView submitData;
	private TextView tvTextNum;	//最大输入字

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_qiugou_publish_leavemsg);
	}

	@Override
	protected void findWidgets() {
		tvTextNum = findView(R.id.tvTextNum);
		tvTitle = findView(R.id.tvTitle);
		etContent = findView(R.id.etContent);
		submitData = findView(R.id.submitData);
	}

	private String id;
	@Override
	protected void initComponent() {
		tvTitle.setText("求购商品留言");
		// Read once here; getExtras() returns null if the intent has no extras, so callers must
		// pass the "string" extra.
		id = getIntent().getExtras().getString("string");
	}

	@Override
	protected void initListener() {
		submitData.setOnClickListener(new OnMyClickListener());
		etContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Counts down from 80: after typing 30 characters it reads 最多可输入50个字符. The counter
				// only updates when the text changes.
				tvTextNum.setText("最多可输入" + (80-s.length() ) + "个字符");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void loadData() {
		
	}
	
	class OnMyClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			// Only an empty string is rejected; whitespace-only text passes and is sent.
			if (TextUtils.isEmpty(etContent.getText().toString())) {
				ToastUtils.custom("请输入留言信息");
			}else{
				submitData();
			}
		}
	}
	
	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		super.onLoadDataSuccess(tag, jsonObject);
		// If info is missing, getString throws before setResult, so the screen stays open and the
		// caller gets no RESULT_OK.
		try {
			ToastUtils.custom(jsonObject.getString("info"));
			setResult(RESULT_OK);
			onBackPressed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void reback(View v) {
		super.reback(v);
	}
	
	public void submitData(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("clientId", PreferencesUtils.getString("userID", ""));
		// id is the value read from the "string" extra in initComponent.
		params.put("askBuyId", id);
		params.put("content", etContent.getText().toString());
		getNetData(Urls.HOST + "addAskBuyMessageReply", "addAskBuyMessageReply", params, "留言中...", true);
	}
}
