/*
 * Collects a contact name, phone number, address and company name and submits them to the
 * secKillFreeSpree endpoint, together with the id passed in the intent extras. Input is checked in
 * submitData, which runs when the submit button is clicked. When the request succeeds the screen
 * toasts a success message, sets RESULT_OK for its caller and goes back. The title-bar menu button
 * shows the person-center icon and opens that screen.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.RuleCheckUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.HashMap;

import org.json.JSONObject;

public class QiangInputActivity extends BaseActivity  implements View.OnClickListener {

	private TextView tvTitle;
	private EditText etComPanyName;
	private EditText etAddress;
	private EditText etPhoneNum;
	private TextView submitData;
	private EditText etName;
	private TextView tvMenu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_qiang);
	}
	
	
	@Override
	protected void findWidgets() {
		tvTitle = findView(R.id.tvTitle);
		etComPanyName = findView(R.id.etComPanyName);
		etAddress = findView(R.id.etAddress);
		etPhoneNum = findView(R.id.etPhoneNum);
		submitData = findView(R.id.submitData);
		etName = findView(R.id.etName);
		tvMenu = findView(R.id.tvMenu);
	}

	@Override
	protected void initComponent() {
		tvTitle.setText("抢");
		tvMenu.setBackgroundResource(R.drawable.icon_personcenter);
	}

	@Override
	protected void initListener() {
		submitData.setOnClickListener(this);
		tvMenu.setOnClickListener(this);
	}

	@Override
	public void loadData() {
	}
	/**
	 * Shows the info text from the response; an exception from a missing key is only logged.
	 */
	@Override
	public void voidData(JSONObject jsonObject) {
		super.voidData(jsonObject);
		try {
			ToastUtils.custom(jsonObject.getString("info"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void voidData() {
	}

	public void submitData(){
		// The id extra is read before any check, so the intent must carry extras even when
		// validation then fails; getExtras() returns null otherwise.
		String id =  getIntent().getExtras().getString("id");
		HashMap<String,String> params = new HashMap<String, String>();
		// Checks stop at the first failure. The phone must be non-empty and pass
		// RuleCheckUtils.matchPhoneRegex, while TextUtils.isEmpty lets a whitespace-only name,
		// address or company through.
		if (TextUtils.isEmpty(etName.getText().toString())) {
			ToastUtils.custom("请填写用户名");
		} else if (TextUtils.isEmpty(etPhoneNum.getText().toString()) || !RuleCheckUtils.matchPhoneRegex(etPhoneNum.getText().toString())) {
			ToastUtils.custom("请输入正确的手机号");
		} else if (TextUtils.isEmpty(etAddress.getText().toString())) {
			ToastUtils.custom("请输入地址信息");
		} else if (TextUtils.isEmpty(etComPanyName.getText().toString())) {
			ToastUtils.custom("请输入公司名称");
		} else {
			params.put("clientId", PreferencesUtils.getString("userID", ""));
			params.put("freeSpreeOrderAddress", etAddress.getText().toString());		//地址信息
			params.put("freeSpreeCompany", etComPanyName.getText().toString());			//公司信息
			params.put("freeSpreeOrderName", etName.getText().toString());
			params.put("freeSpreeOrderTell",etPhoneNum.getText().toString());
			params.put("freeSpreeId",id);
			getNetData(Urls.HOST + "secKillFreeSpree", "secKillFreeSpree",params,"数据提交中...",true);
		}
		
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		super.onLoadDataSuccess(tag, jsonObject);
		ToastUtils.custom("抢单成功");
		// RESULT_OK tells the launching screen the grab went through; onBackPressed then closes
		// this one.
		setResult(RESULT_OK);
		onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvMenu:
			IntentUtil.start_activity(this, PersonCenterActivity.class);
			break;
		case R.id.submitData:
			submitData();
			break;
		}
	}
}
