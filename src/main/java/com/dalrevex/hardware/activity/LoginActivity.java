/*
 * Signs a user in by phone number and password, then keeps the session fields in preferences for
 * other screens. RememberMeUtil binds the fields and the login button and calls loginOn, which
 * runs loadData; loadData checks both inputs, hashes the password and posts to clientLogin. When a
 * UserBean is parsed, the user is passed to the application's handler, the ids and tokens are
 * stored, MainActivity starts and this screen finishes. The register and find-password screens can
 * hand back credentials to prefill the fields, and the back key needs a double press to exit.
 */
package com.dalrevex.hardware.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalrevex.hardware.AppApplication;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.bean.UserBean;
import com.dalrevex.hardware.service.AbsParseGetBeanService;
import com.dalrevex.hardware.tools.AppManager;
import com.dalrevex.hardware.tools.CheckEditInputUtils;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.Md5Utils;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.RememberMeUtil;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用户登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		RememberMeUtil.ILogin {
	/* 登录 */
	private TextView login;
	/* 注册 */
	private TextView regisger;
	/* 标题 */
	private TextView tvTitle;
	/* 回退 */
	private ImageView ivReback;
	/* 找回密码 */
	private TextView tvFindPassword;
	private EditText etPassword;
	private EditText etPhoneNum;
	private RememberMeUtil rememberMeUtil;
	/**
	 * Holds the time of the last back press that showed the exit prompt; starting at 0 makes the
	 * first press always prompt.
	 */
	private long exitTime = 0;
	private Button passControl;
	/**
	 * True while the password is masked; the toggle button flips it along with the transformation
	 * and the icon.
	 */
	private boolean passFlag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_login);
	}

	@Override
	protected void findWidgets() {
		login = findView(R.id.login);
		regisger = findView(R.id.regisger);
		tvTitle = findView(R.id.tvTitle);
		ivReback = findView(R.id.ivReback);
		tvFindPassword = findView(R.id.tvFindPassword);
		etPassword = findView(R.id.etPassword);
		etPhoneNum = findView(R.id.etPhoneNum);
		passControl = findView(R.id.passcontrol);

	}

	@Override
	protected void initComponent() {
		ivReback.setVisibility(View.GONE);
		tvTitle.setText("登陆");
	}

	@Override
	protected void initListener() {
		regisger.setOnClickListener(this);
		tvFindPassword.setOnClickListener(this);
		// Saved credentials live in the "userInfo" store. The login button is handed to the util
		// here instead of getting a listener of its own.
		rememberMeUtil = new RememberMeUtil(this, "userInfo");// 本地存储帐号密码
		rememberMeUtil.initData(etPhoneNum, etPassword, login);
		rememberMeUtil.setIlLogin(this);
		passControl.setOnClickListener(this);
	}

	/**
	 * 加载网络数据
	 */
	@Override
	public void loadData() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The phone number is checked first. If either check fails, no request is sent and the
		// inputs stay as typed.
		if (CheckEditInputUtils.isRightPhone(etPhoneNum)) {
			params.put("clientLoginName", etPhoneNum.getText().toString());
			if (CheckEditInputUtils.isRightPassword(etPassword)) {
				// Only the MD5 digest of the password is sent, never the typed text.
				params.put("clientPasswrod", Md5Utils.encode(etPassword
						.getText().toString()));
				getNetData(Urls.HOST + "clientLogin", "login", params,
						"正在登陆...",true);
			}
		}
	}

	/**
	 * 登陆成功
	 */
	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		super.onLoadDataSuccess(tag, jsonObject);
		AbsParseGetBeanService<UserBean> absParseGetBeanService = new AbsParseGetBeanService<UserBean>();
		UserBean userBean = absParseGetBeanService.parseDataSuccess(jsonObject,
				UserBean.class);
		// A null parse result leaves the user on this screen with nothing stored.
		if (userBean != null) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putSerializable("userinfo", userBean);
			msg.setData(bundle);
			// handleMessage is called directly, so the handler runs right now on this thread
			// instead of going through the message queue.
			AppApplication.getInstance().hand.handleMessage(msg);
			PreferencesUtils.put("userID", userBean.getId());
			PreferencesUtils.put("userLoginName", userBean.getLoginName());
			PreferencesUtils.put("userInfo", userBean.getSignature());
			PreferencesUtils.put("userImg", userBean.getImg());
			PreferencesUtils.put("username", userBean.getUserName());
			// JobDetailsActivity reads appResumeId to decide whether a resume can be emailed; an
			// empty value there blocks sending.
			PreferencesUtils.put("appResumeId", userBean.getAppResumeId());

			PreferencesUtils.put("rongtoken", userBean.getRyToken());
			IntentUtil.start_activity(LoginActivity.this, MainActivity.class);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.passcontrol:
			if (passFlag) {
				// Unmasks the password on the first click; the next click masks it again.
				etPassword.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				passControl.setBackgroundResource(R.drawable.passon);
				passFlag = false;
			} else {
				etPassword.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				passControl.setBackgroundResource(R.drawable.passoff);
				passFlag = true;
			}
			break;
		case R.id.tvFindPassword:
			IntentUtil.startActivtyForResult(LoginActivity.this,
					FindPasswordActivity.class, 3);
			break;

		case R.id.regisger:
			IntentUtil.startActivtyForResult(LoginActivity.this,
					RegisterActivity.class, 2);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// Both the register request (2) and the find-password request (3) land here. Only
		// RESULT_OK fills the fields, and no login is started automatically.
		case RESULT_OK:
			setLoginInfo(data);
			break;
		}
	}

	/**
	 * 设置登录信息
	 * 
	 * @param data
	 */
	private void setLoginInfo(Intent data) {
		// On RESULT_OK the returned Intent must carry extras holding phoneNum and password.
		Bundle bundle = data.getExtras();
		String phoneNum = bundle.getString("phoneNum");
		String password = bundle.getString("password");
		etPhoneNum.setText(phoneNum);
		etPassword.setText(password);
	}

	@Override
	public void loginOn() {
		loadData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two presses within 2000 ms exit. For example, a first press at 10000 ms prompts and
			// stores that time; a second at 11500 ms (1500 ms later) exits, while one at 12500 ms
			// prompts again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				ToastUtils.custom("再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				// The analytics agent is notified before the app manager exits the app.
				MobclickAgent.onKillProcess(this);
				AppManager.getAppManager().AppExit(this);

			}
			// Consuming the back key stops the default handling from closing only this activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

}
