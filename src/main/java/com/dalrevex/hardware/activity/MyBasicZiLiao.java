/*
 * Shows and edits the user's basic profile: phone, WeChat, email, nickname, sex, education and
 * work years. When a resume id is saved under "appResumeId", findWidgets requests the stored data
 * and onLoadDataSuccess fills the form. The menu button starts read-only as "编辑"; its first tap
 * enables the text fields and the three selector rows, and later taps run loadData, which
 * validates and posts saveOrUpdateBasicData. Picks from the selector activities return through
 * onActivityResult, and a successful save stores the returned id and closes the screen.
 */
package com.dalrevex.hardware.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.entity.BasicZiliaoBean;
import com.dalrevex.hardware.entity.MyBasicZiLiaoBean;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.RuleCheckUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBasicZiLiao extends BaseActivity{
	
	private TextView tvTitle, tvMenu;
	private EditText etWeiXinNum,etNickName,etCompanyEmail,etPhoneNum;
	/**
	 * False keeps the form read-only; the first menu tap sets it to true and nothing here resets
	 * it, so every later tap submits.
	 */
	private boolean open = false;// 保存和编辑
	/**
	 * edu_id, sex and workyear are filled from the server load or from picker results; loadData
	 * rejects a null or empty value in any of them.
	 */
	String edu_id;//学历
	String edu_name;//学历
	/**
	 * Holds a code compared as "male", "female" or "baomi"; sex_name holds the display label.
	 */
	String sex; //性别
	String sex_name; //性别
	String workyear;
	RelativeLayout layoutworkyear;
	RelativeLayout layoutEduType;
	RelativeLayout layoutsex;
	private TextView tv_eduname,tv_workyear,tv_sex;
	MyBasicZiLiaoBean bean;
	BasicZiliaoBean beansurelt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_mybasic_ziliao);
	}
	
	@Override
	protected void findWidgets() {
		tvTitle = findView(R.id.tvTitle); 
		tvMenu = findView(R.id.tvMenu);
		
		
		etCompanyEmail = findView(R.id.etCompanyEmail);
		etNickName = findView(R.id.etNickName);
		etWeiXinNum = findView(R.id.etWeiXinNum);
		etPhoneNum = findView(R.id.etPhoneNum);
		layoutEduType = findView(R.id.layoutEduType);
		layoutsex = findView(R.id.layoutsex);
		layoutworkyear = findView(R.id.layoutworkyear);
		tv_eduname = findView(R.id.tv_eduname);
		tv_workyear = findView(R.id.tv_workyear);
		tv_sex = findView(R.id.tv_sex);
		// Without a saved resume id the form starts empty and no request is made.
		if (!PreferencesUtils.getString("appResumeId", "").equals("")) {
			check();
		}
	}
	
	private void check() {
		// Any exception while building the request is shown as a toast with its message.
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			String appResumeId = PreferencesUtils.getString("appResumeId", "");
			RuleCheckUtils.checkEditTextEmpty(appResumeId, "请填写资料");
			params.put("clientId", PreferencesUtils.getString("userID", ""));
			params.put("resumeId",appResumeId);
			params.put("type","0");
			getNetData(Urls.HOST + "getBasicDataByResumeId", "getBasicDataByResumeId", params, "数据加载中...", true);
		} catch (Exception e) {
			ToastUtils.custom(e.getMessage());
			e.printStackTrace();
		}

	}

	@Override
	protected void initComponent() {
		tvTitle.setText("基本资料");
		tvMenu.setText("编辑");
		// The text fields start disabled, and the selector rows have no click listener until setEd
		// runs.
		saveEd();
	}
	
	private void saveEd(){
		// 未编辑前设置不能编辑
				etCompanyEmail.setEnabled(false);
				etNickName.setEnabled(false);
				etWeiXinNum.setEnabled(false);
				etPhoneNum.setEnabled(false);
	}
	

	@Override
	protected void initListener() {
		tvMenu.setOnClickListener(new OnMyClickListener());
	}
	/**
	 * This is the save action: fields are checked in order (phone, WeChat, email, nickname, sex,
	 * education, work year), and the first failure shows a toast and returns without a request.
	 * Example: a filled phone with an empty WeChat shows "微信号不能为空" and sends nothing.
	 */
	@Override
	public void loadData() {
		try {
			String weixin = etWeiXinNum.getText().toString();
			String email = etCompanyEmail.getText().toString();
			String nickname = etNickName.getText().toString();
			String phoneNum = etPhoneNum.getText().toString();
			if (phoneNum.equals("")) {
				ToastUtils.custom("请输入手机号码");
				return;
			}
			if (weixin.equals("")) {
				ToastUtils.custom("微信号不能为空");
				return;
			}

			// The email must be non-empty and must match the regex after trimming.
			if (email.equals("")|| (!RuleCheckUtils.matchEmailRegex(email.toString().trim()))) {
				ToastUtils.custom("邮箱格式不正确");
				return;
			}

			if (nickname.equals("")) {
				ToastUtils.custom("昵称不能为空");
				return;
			}
			if (sex==null|| sex.equals("")) {
				ToastUtils.custom("请选择性别");
				return;
			}
			if (edu_id==null|| edu_id.equals("")) {
				ToastUtils.custom("请选择学历");
				return;
			}

			if (workyear==null|| workyear.equals("")) {
				ToastUtils.custom("请选择工作年限");
				return;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("clientId", PreferencesUtils.getString("userID", ""));
			params.put("educationTypeId", edu_id);
			params.put("weixin", weixin);
			params.put("email", email);
			params.put("nickName", nickname);
			params.put("sex", sex);
			params.put("workYear", workyear);
			params.put("tell", phoneNum);
			// Empty on a first save, when no resume id has been stored yet.
			params.put("resumeId", PreferencesUtils.getString("appResumeId", ""));

			getNetData(Urls.HOST + "saveOrUpdateBasicData", "saveOrUpdateBasicData", params, "数据加载中...", true);
		} catch (Exception e) {
			ToastUtils.custom(e.getMessage());
			e.printStackTrace();
		}


		
	}
	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		try {
			// The save tag is handled in this branch; any other tag is read as the
			// getBasicDataByResumeId reply.
			if(tag.equals("saveOrUpdateBasicData")){
				JSONObject info = jsonObject.getJSONObject("info");
				Gson gson=new Gson();
				bean=gson.fromJson(info.getString("data"), MyBasicZiLiaoBean.class);
				 // Storing the returned id makes the next opening of this screen load the saved
				 // data.
				 PreferencesUtils.put("appResumeId", bean.getId());
				 ToastUtils.custom("填写完成");
				 finish();
			}else {
				JSONObject info = jsonObject.getJSONObject("info");
				Gson gson=new Gson();
				beansurelt=gson.fromJson(info.getString("data"), BasicZiliaoBean.class);
				 etWeiXinNum.setText(beansurelt.getWeixin());
				 etCompanyEmail.setText(beansurelt.getEmail());
				 etNickName.setText(beansurelt.getUserName());
				 tv_eduname.setText(beansurelt.getEducationType().getName());
				 edu_id=beansurelt.getEducationType().getId();
				 tv_workyear.setText(beansurelt.getWorkYear());;
				 sex=beansurelt.getSex();
				 tv_workyear.setText(beansurelt.getWorkYear());
				 etPhoneNum.setText(beansurelt.getTellphone());
				 workyear=beansurelt.getWorkYear();
				 // Only these three codes set a label; any other value leaves tv_sex unchanged.
				 if (sex.equals("male")) {
					 tv_sex.setText("男");
				}
				 if (sex.equals("female")) {
					 tv_sex.setText("女");
				}
				 if (sex.equals("baomi")) {
					 tv_sex.setText("保密");
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after both branches, including when a JSONException was caught.
		super.onLoadDataSuccess(tag, jsonObject);
	}
	
	/**
	 * Handles the menu button and, once setEd has attached it, the three selector rows. The
	 * request codes 18, 11 and 19 are not checked later, because onActivityResult switches on the
	 * result code.
	 */
	class OnMyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tvMenu:
				if (open) {
					loadData();
				} else {
					open = true;
					setEd();
					tvMenu.setText("保存");
				}
				break;
		    case R.id.layoutsex:
		    	IntentUtil.startActivtyForResult(MyBasicZiLiao.this, SexActivity.class, 18);
			 	break;
		    case R.id.layoutEduType:
		    	IntentUtil.startActivtyForResult(MyBasicZiLiao.this, EduTypeActivity.class, 11);
			 	break;
		    case R.id.layoutworkyear:
		    	IntentUtil.startActivtyForResult(MyBasicZiLiao.this, workYearActivity.class, 19);
			    break;
			default:
				break;
			}
		}

		/**
		 * Enables each text field with the bg_edit background and attaches fresh listeners to the
		 * selector rows, which do nothing before this runs.
		 */
		@SuppressLint("NewApi")
		private void setEd() {
				etCompanyEmail.setEnabled(true);
				etCompanyEmail.setBackground(getResources().getDrawable(R.drawable.bg_edit));
				etWeiXinNum.setEnabled(true);
				etWeiXinNum.setBackground(getResources().getDrawable(R.drawable.bg_edit));
				etNickName.setEnabled(true);
				etNickName.setBackground(getResources().getDrawable(R.drawable.bg_edit));
				etPhoneNum.setEnabled(true);
				etPhoneNum.setBackground(getResources().getDrawable(R.drawable.bg_edit));
			layoutEduType.setOnClickListener(new OnMyClickListener());
				layoutsex.setOnClickListener(new OnMyClickListener());
				layoutworkyear.setOnClickListener(new OnMyClickListener());
			
		}
	}
	
	
	/**
	 * Applies the editable look with input hints to the WeChat, nickname and email fields.
	 */
	private void setEditstate() {
		setEditStatus(etWeiXinNum, R.drawable.bg_edit, getResources().getString(R.string.stringInputWenXinNum));
		setEditStatus(etNickName, R.drawable.bg_edit, getResources().getString(R.string.stringInputNickName));
		setEditStatus(etCompanyEmail, R.drawable.bg_edit, getResources().getString(R.string.stringInputCompayEmail));

	}
	/**
	 * Returns the same three fields to the read-only look.
	 */
	public void saveData() {
		setOverState(etWeiXinNum);
		setOverState(etNickName);
		setOverState(etCompanyEmail);
	}
	public void setOverState(EditText editText) {
		// Read-only look: disabled, transparent background, no hint and right-aligned text.
		editText.setEnabled(false);
		editText.setBackgroundResource(android.R.color.transparent);
		editText.setHint("");
		editText.setGravity(Gravity.RIGHT);
	}

	/**
	 * 设置编辑状态
	 */
	public void setEditStatus(EditText editText, int resouceId, String hint) {
		// Editable look: enabled, with the given background and left-aligned text; the hint is set
		// only when the field is empty, and otherwise the current text is set again.
		editText.setEnabled(true);
		editText.setBackgroundResource(resouceId);
		editText.setGravity(Gravity.LEFT);
		if (TextUtils.isEmpty(editText.getText().toString())) {
			editText.setHint(hint);
		} else {
			editText.setText(editText.getText().toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle bundleedu;
		// Branches on the result code each picker returns: 55 for education, 101 for sex, 211 for
		// work year; any other code, including a cancelled pick, changes nothing.
		switch (resultCode) {
		case 55:
			bundleedu = data.getExtras();
			edu_id = bundleedu.getString("edu_id");
			edu_name = bundleedu.getString("edu_name");
			tv_eduname.setText(edu_name);
			break;
		case 101:
			Bundle bundlesex = data.getExtras();
			sex = bundlesex.getString("sexx");
			// The sex picker's label is read under the key "edu_name", the same key the education
			// result uses.
			sex_name = bundlesex.getString("edu_name");
			tv_sex.setText(sex_name);
			break;
		case 211:
			workyear = data.getExtras().getString("workyear");
			tv_workyear.setText(workyear);
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
