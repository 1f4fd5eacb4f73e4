/*
 * Shows one job posting that arrives as a serialized JobBean, and lets the user dial its phone
 * number, send a stored resume to its email, or open an edit screen. findWidgets must read the
 * bean before initComponent fills the text views from it. initListener builds the email popup
 * once. The email click fills the shared params map, and the popup's send button later posts that
 * map to sendEmail. Any result coming back from the edit screen closes this activity.
 */
package com.dalrevex.hardware.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.entity.JobBean;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;
import com.dalrevex.hardware.tools.Urls;

import java.util.HashMap;

import org.json.JSONObject;

public class JobDetailsActivity extends BaseActivity {

	TextView tv_jobName;
	TextView tv_address;
	TextView tv_edu;
	TextView tv_workyear;
	TextView tv_tell;
	TextView tv_email;
	TextView tv_salary;
	TextView appJobCity;
	private TextView tvMenu;
	TextView tv_content;
	TextView tv_name;
	TextView tvTitle;
	JobBean bean;
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_jobdetails);
	}

	@Override
	protected void findWidgets() {
		tvMenu = findView(R.id.tvMenu);
		// Any non-null "activity" extra reveals the edit menu; without it tvMenu keeps its layout
		// visibility.
		if (getIntent().getStringExtra("activity") != null) {
			tvMenu.setVisibility(View.VISIBLE);
			tvMenu.setText("编辑");
		}
		// The launcher must supply a JobBean under "jobdetails", because the title line below
		// calls bean.getName() straight away.
		bean = (JobBean) getIntent().getSerializableExtra("jobdetails");
		tv_jobName = findView(R.id.tv_jobName);
		tv_address = findView(R.id.tv_address);
		tv_edu = findView(R.id.tv_edu);
		tv_workyear = findView(R.id.tv_workyear);
		tv_tell = findView(R.id.tv_tell);
		tv_email = findView(R.id.tv_email);
		tv_salary = findView(R.id.tv_salary);
		appJobCity = findView(R.id.appJobCity);
		tv_content = findView(R.id.tv_content);
		tv_name = findView(R.id.tv_name);
		tvTitle = findView(R.id.tvTitle);
		tvTitle.setText(bean.getName());
	}

	@Override
	protected void initComponent() {
		tv_jobName.setText(bean.getJobName());
		tv_edu.setText(bean.getAppEducationName());
		tv_address.setText(bean.getAddress());
		tv_workyear.setText(bean.getWorkYear());
		tv_salary.setText(bean.getSalaryRand());
		tv_tell.setText(bean.getTell());
		tv_email.setText(bean.getEmail());
		appJobCity.setText(bean.getAppJobCity());
		tv_content.setText(bean.getContent());
		tv_name.setText(bean.getName());
	}

	@Override
	protected void initListener() {
		tv_email.setOnClickListener(new OnMyClickListener());
		tv_tell.setOnClickListener(new OnMyClickListener());
		tvMenu.setOnClickListener(new OnMyClickListener());
		// 创建popwindow
		popupWindow = getPopWindow();

	}

	/**
	 * 数据加载
	 */
	@Override
	public void loadData() {

	}

	/**
	 * Filled by the email click handler and read later by the popup's send button, so it holds
	 * whatever the last email click stored.
	 */
	public HashMap<String, String> params;

	/**
	 * 获取popWindow
	 * 
	 * @return
	 */
	public PopupWindow getPopWindow() {
		View popView = LayoutInflater.from(this).inflate(
				R.layout.pop_send_email, null);
		View customJainli = popView.findViewById(R.id.sendJainli);
		View cancel = popView.findViewById(R.id.cancel);
		final PopupWindow popupWindow = new PopupWindow(popView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(popView);
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		customJainli.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends params as it is at this moment, so the resume id and company email come
				// from the email click that opened the popup.
				getNetData(Urls.HOST + "sendEmail", "sendemail",
						params, "简历发送中...",true);
				popupWindow.dismiss();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		return popupWindow;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Finishes for every request and result code, including a cancelled edit.
		finish();
	}

	class OnMyClickListener implements android.view.View.OnClickListener {
		public void onClick(android.view.View v) {
			switch (v.getId()) {
			case R.id.tv_email:
				params = new HashMap<String, String>();
				params.put("clientId", PreferencesUtils.getString("userID", ""));
				// The resume id comes from preferences written at login. An empty value means no
				// resume, so the popup is not shown and no request can be sent.
				if (PreferencesUtils.getString("appResumeId", "").equals("")) {
					ToastUtils.custom("请先添加简历");
				} else {
					params.put("resumeId",
							PreferencesUtils.getString("appResumeId", ""));
					params.put("companyEmail", tv_email.getText().toString());
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					} else {
						// A second click while the popup is showing dismisses it instead. The
						// popup is anchored below the email text and shifted 20 px right.
						popupWindow.showAsDropDown(tv_email, 20, 0);
					}

				}
				break;
			case R.id.tv_tell:
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call.
				Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ tv_tell.getText().toString()));
				startActivity(dial);
				break;
			case R.id.tvMenu:
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("object", bean);
				// Uses request code 2; the result reaches onActivityResult, which closes this
				// screen.
				IntentUtil.startActivtyForResult(JobDetailsActivity.this,
						PublicshJobActivity.class, bundle2, 2);
				break;
			}
		}
	}

	@Override
	public void onLoadDataSuccess(String tag, JSONObject jsonObject) {
		super.onLoadDataSuccess(tag, jsonObject);
		// sendemail is the only request this activity makes, so any success is reported as a sent
		// resume.
		ToastUtils.custom("简历发送成功");
	}

}
