/*
 * Changes the password with an SMS code. The code button sends the phone number to sendSms under
 * the tag "obtainValidate". The submit button runs loadData, which validates the phone, code,
 * password and confirmation in that order and only then posts clientUpdate. onLoadDataSuccess
 * branches on the request tag, treats status "0" as success and otherwise toasts the server's info
 * text. A successful change returns RESULT_OK and leaves the screen.
 */
package com.dalrevex.hardware.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.tools.CheckEditInputUtils;
import com.dalrevex.hardware.tools.Md5Utils;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdatapwdActivity extends BaseActivity implements View.OnClickListener{

	private TextView tvTitle,btnValidate,regisger;
	private EditText etPhoneNum,etPassword,etValidateCode,etConfirmPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_updatapwd);
	}

	@Override
	protected void findWidgets() {
		tvTitle = findView(R.id.tvTitle);
		etPhoneNum = findView(R.id.etPhoneNum);
		etValidateCode = findView(R.id.etValidateCode);
		etPassword = findView(R.id.etPassword);
		etConfirmPassword = findView(R.id.etConfirmPassword);
		btnValidate = findView(R.id.btnValidate);
		regisger = findView(R.id.regisger);
		btnValidate = findView(R.id.btnValidate);
	}

	@Override
	protected void initComponent() {
		tvTitle.setText("修改密码");
	}

	@Override
	protected void initListener() {
		regisger.setOnClickListener(this);
		btnValidate.setOnClickListener(this);
	}

	@Override
	public void loadData() {
		// Falls back to an empty string when no user is stored; it is still sent as clientId.
		String userid = PreferencesUtils.getString("userID", "");
		HashMap<String, String> params = new HashMap<String,String>();
		// Each check gates the next, and a failed check sends nothing.
		if(CheckEditInputUtils.isRightPhone(etPhoneNum)){
			params.put("clientLoginName", etPhoneNum.getText().toString());
			if(TextUtils.isEmpty(etValidateCode.getText())){
				ToastUtils.custom("请输入验证码");
			}else if(CheckEditInputUtils.isRightPassword(etPassword)){
				// The password is sent MD5-encoded, not as typed.
				params.put("clientPasswrod", Md5Utils.encode(etPassword.getText().toString()));
				params.put("clientId", userid);
				params.put("validateCode", etValidateCode.getText().toString());
				// The request goes out only when password and confirmation match.
				if(CheckEditInputUtils.isPasswordEquals(etPassword.getText().toString(), etConfirmPassword.getText().toString())){
					getNetData(Urls.HOST + "clientUpdate", "clientUpdate", params,"正在修改",true);
				}
			}
		}
	}

	private void obtainValidate() {
		HashMap<String, String> params = new HashMap<String,String>();
		if(CheckEditInputUtils.isRightPhone(etPhoneNum)){
			params.put("clientLoginName", etPhoneNum.getText().toString());
			// The tag differs from the endpoint name, and onLoadDataSuccess dispatches on the tag.
			getNetData(Urls.HOST + "sendSms", "obtainValidate", params, "获取验证码...",true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnValidate:
			obtainValidate();
			break;
		case R.id.regisger:
			loadData();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		// The base handler runs before the tag-specific handling.
		super.onLoadDataSuccess(tag, jsonObject);
		try {
			if(tag.equals("obtainValidate")){
				if(jsonObject.getString("status").equals("0")){
					ToastUtils.custom("短信已发送");
				}else{
					ToastUtils.custom(jsonObject.getString("info"));
				}
			}else if(tag.equals("clientUpdate")){
				if(jsonObject.getString("status").equals("0")){
					ToastUtils.custom("修改成功");
					// The result Intent carries an empty Bundle, so the caller gets only
					// RESULT_OK.
					Bundle bundle = new Bundle();
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					onBackPressed();
				}else{
					ToastUtils.custom(jsonObject.getString("info"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}	
}
