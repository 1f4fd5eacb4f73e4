/*
 * Drives phone-number registration in two network steps. The get-code button posts the number to
 * sendSms, and a success starts RegisterCodeTimerService, whose ticks come back through
 * mCodeHandler to relabel the button. The register button checks the phone, code and password
 * before posting them to clientRegister. Both responses arrive in onLoadDataSuccess and are told
 * apart by the tag passed to getNetData ("obtainValidate" or "register"). A successful
 * registration hands the phone number and the typed password back to the caller with RESULT_OK.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.tools.CheckEditInputUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.Md5Utils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;
import com.dalrevex.hardware.widget.RegisterCodeTimer;
import com.dalrevex.hardware.widget.RegisterCodeTimerService;

import java.util.HashMap;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText etPhoneNum, etValidateCode, etPassword;
	private TextView btnValidate;
	private TextView tvTitle;
	private Intent mIntent;
	private Button passControl;
	/**
	 * Registered with RegisterCodeTimerService in initComponent; each message's obj carries the
	 * label text the button should show.
	 */
	@SuppressLint("HandlerLeak")
	Handler mCodeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// a countdown tick from the timer service
			if (msg.what == RegisterCodeTimer.IN_RUNNING) {
				btnValidate.setText(msg.obj.toString());
			} else if (msg.what == RegisterCodeTimer.END_RUNNING) {
				// Only the end message re-enables the button, which obtainValidate disabled;
				// running ticks change its text alone.
				btnValidate.setEnabled(true);
				btnValidate.setText(msg.obj.toString());
			}
		}
	};
	private TextView regisger;
	private boolean passFlag = true;
	private TextView  tvAgreement;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_register);
	}

	@Override
	protected void findWidgets() {
		tvTitle = findView(R.id.tvTitle);
		etPhoneNum = findView(R.id.etPhoneNum);
		etValidateCode = findView(R.id.etValidateCode);
		etPassword = findView(R.id.etPassword);
		btnValidate = findView(R.id.btnValidate);
		regisger = findView(R.id.regisger);
		btnValidate = findView(R.id.btnValidate);
		tvAgreement = findView(R.id.tvAgreement);
		passControl = findView(R.id.passcontrol);
	}

	@Override
	protected void initComponent() {
		tvTitle.setText("注册");
		// The handler is passed to the service class before the service is ever started, so a
		// countdown started later already has somewhere to send its ticks.
		RegisterCodeTimerService.setHandler(mCodeHandler);
		// Kept as a field so onStop stops the same service that a successful code request starts.
		mIntent = new Intent(this, RegisterCodeTimerService.class);
		btnValidate.setText("点击获取验证码");
	}

	@Override
	protected void initListener() {
		regisger.setOnClickListener(this);
		btnValidate.setOnClickListener(this);
		tvAgreement.setOnClickListener(this);
		passControl.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the countdown service whenever the activity is no longer visible.
		stopService(mIntent);
	}

	@Override
	public void loadData() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Checks run in a fixed order: non-empty phone, phone format, code present, then password
		// format. The first failure shows a toast and sends nothing, and params is only used once
		// every check has passed.
		if (!TextUtils.isEmpty(etPhoneNum.getText().toString())) {
			params.put("clientAppType", "1");
			params.put("clientUserName", etPhoneNum.getText().toString());
			if (CheckEditInputUtils.isRightPhone(etPhoneNum)) {
				params.put("clientLoginName", etPhoneNum.getText().toString());
				if (TextUtils.isEmpty(etValidateCode.getText())) {
					ToastUtils.custom("请输入验证码");
				} else {
					if (CheckEditInputUtils.isRightPassword(etPassword)) {
						// Only the MD5 hash from Md5Utils goes to the server, while the success
						// branch of onLoadDataSuccess returns the typed text to the caller.
						params.put("clientPasswrod", Md5Utils.encode(etPassword
								.getText().toString()));
						params.put("validateCode", etValidateCode.getText().toString());
						// The tag "register" selects the matching branch in onLoadDataSuccess.
						getNetData(
								Urls.HOST + "clientRegister",
								"register", params, "正在注册", true);
					} else {
						ToastUtils.custom("请设置密码");
					}
				}

			} else {
				ToastUtils.custom("请输入电话号码");
			}
		} else {
			ToastUtils.custom("请输入用户名");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnValidate:
			obtainValidate();
			break;
		case R.id.passcontrol:
			// passFlag true means the password is currently masked; each tap flips the
			// transformation, the icon and the flag together so they stay in step.
			if(passFlag){
				etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				passControl.setBackgroundResource(R.drawable.passon);
				passFlag = false;
			}else{
				etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				passControl.setBackgroundResource(R.drawable.passoff);
				passFlag = true;
			}
			break;
		case R.id.regisger:
			loadData();
			break;
		case R.id.tvAgreement:
			// Opens the agreement screen with request code 2.
			IntentUtil.startActivtyForResult(this, AgreementActivity.class, 2);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		super.onLoadDataSuccess(tag, jsonObject);
		try {
			if (tag.equals("obtainValidate")) {
				// Status "0" is success for both requests; only then does the countdown start, and
				// any other status shows the server's info text instead.
				if (jsonObject.getString("status").equals("0")) {
					startService(mIntent);
					ToastUtils.custom("短信已发送");
				} else {
					ToastUtils.custom(jsonObject.getString("info"));
				}
			} else if (tag.equals("register")) {
				if (jsonObject.getString("status").equals("0")) {
					ToastUtils.custom("注册成功");
					Bundle bundle = new Bundle();
					bundle.putString("phoneNum", etPhoneNum.getText().toString());
					bundle.putString("password", etPassword.getText().toString());
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					// Calling setResult before onBackPressed is what delivers phoneNum and
					// password to the caller's onActivityResult.
					onBackPressed();
				} else {
					ToastUtils.custom(jsonObject.getString("info"));
				}
			}
		} catch (Exception e) {
			// A missing status or info key throws here and is only printed, leaving the screen as
			// it was.
			e.printStackTrace();
		}
	}

	// A refused or failed code request gives the get-code button back.
	@Override
	public void voidData() {
		// Matching the exact pending label means a failure that arrives after the countdown has
		// relabelled the button leaves it untouched.
		if (btnValidate.getText().toString().equals("正在获取验证码...")) {
			btnValidate.setEnabled(true);
			btnValidate.setText("点击获取验证码");
		}
	}

	@Override
	public void onLoadDataFailed() {
		super.onLoadDataFailed();
		// Network failures reuse voidData so a button stuck on the pending label is restored.
		voidData();
	}

	private void obtainValidate() {
		HashMap<String, String> params = new HashMap<String, String>();
		// An invalid number sends nothing and leaves the button enabled. Otherwise the button
		// stays disabled until voidData or the timer's end message re-enables it.
		if (CheckEditInputUtils.isRightPhone(etPhoneNum)) {
			btnValidate.setText("正在获取验证码...");
			btnValidate.setEnabled(false);
			params.put("clientLoginName", etPhoneNum.getText().toString());
			getNetData(Urls.HOST + "sendSms",
					"obtainValidate", params, "获取验证码...", true);
		}
	}
}
