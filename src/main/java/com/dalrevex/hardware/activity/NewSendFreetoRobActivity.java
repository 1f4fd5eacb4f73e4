/*
 * A form for claiming a new product for free or reserving it, depending on the "type" extra set by
 * NewSendDetailsActivity. initComponent reads the type and product id and picks the title. Tapping
 * submit validates name, phone and address, then posts them with the stored user id to
 * secKillNewProduct or addNewProductRese through getNetData. Any success callback shows a toast
 * and closes the screen.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.RuleCheckUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 
 * 免费抢 预约
 * 
 */
public class NewSendFreetoRobActivity extends BaseActivity implements View.OnClickListener {
	private EditText etName, etPhone, etAddress;
	TextView tvSubmit;
	private String type;
	private TextView tvTitle;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_newsendreserve);
	}

	@Override
	protected void findWidgets() {
		etName = findView(R.id.etName);
		etPhone = findView(R.id.etPhone);
		etAddress = findView(R.id.etAddress);
		tvSubmit = findView(R.id.tvSubmit);
		tvTitle = findView(R.id.tvTitle);
		tvSubmit.setText("提交");
	}

	@Override
	protected void initComponent() {
		// Any type other than freeQiang is treated as a reservation, for both the title and the
		// endpoint.
		type = getIntent().getExtras().getString("type");
		id = getIntent().getExtras().getString("id");
		if (type.equals("freeQiang")) {
			tvTitle.setText("免费抢");
		} else {
			tvTitle.setText("预约");
		}
	}

	@Override
	protected void initListener() {
		tvSubmit.setOnClickListener(this);
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSubmit:
			if (type.equals("freeQiang")) {
				submit("secKillNewProduct", "secKillNewProduct");
			} else {
				submit("addNewProductRese", "addNewProductRese");
			}

			break;
		}
	}

	/**
	 * The checks run in order and stop at the first failure with a toast, so only one message
	 * appears at a time. The request is sent only when all three checks pass.
	 */
	public void submit(String url, String tag) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("clientId", PreferencesUtils.getString("userID", ""));
		params.put("newProductId", id);
		if (TextUtils.isEmpty(etName.getText().toString())) {
			ToastUtils.custom("请输入真实姓名");
		} else if (etPhone.getText().toString().length() < 11 || !RuleCheckUtils.matchPhoneRegex(etPhone.getText().toString())) {
			ToastUtils.custom("请输入正确的11位手机号码");
		} else if (TextUtils.isDigitsOnly(etAddress.getText().toString())) {
			ToastUtils.custom("请输入联系地址");
		} else {
			params.put("tell", etPhone.getText().toString());
			params.put("name", etName.getText().toString());
			params.put("address", etAddress.getText().toString());
			getNetData(Urls.HOST + url, tag, params, "数据提交中...", true);
		}
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		super.onLoadDataSuccess(tag, jsonObject);
		ToastUtils.custom("提交成功");
		finish();
	}
}
