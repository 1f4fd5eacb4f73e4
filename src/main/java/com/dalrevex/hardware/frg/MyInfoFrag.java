/*
 * Profile menu fragment with two entries: one opens the basic details screen, and the other opens
 * the expected work screen only once a resume id has been saved in preferences. A single click
 * listener, attached in initListener, tells the entries apart by view id.
 */
package com.dalrevex.hardware.frg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.activity.ExpectedWorkActivity;
import com.dalrevex.hardware.activity.MyBasicZiLiao;
import com.dalrevex.hardware.base.BaseFragment;
import com.dalrevex.hardware.tools.IntentUtil;
import com.dalrevex.hardware.tools.PreferencesUtils;
import com.dalrevex.hardware.tools.ToastUtils;

public class MyInfoFrag extends BaseFragment{

	private TextView tvMyBasicZiLiao;
	private TextView tvExpectedwork;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return onCreateView(R.layout.frag_myinfo);
	}

	@Override
	protected void findWidgets(View view) {
		tvMyBasicZiLiao= findView(view,R.id.tvMyBasicZiLiao);
		tvExpectedwork= findView(view, R.id.tvExpectedwork);
	}

	@Override
	protected void initComponent(View view) {

	}

	class OnMyclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tvMyBasicZiLiao://我的基本资料
					IntentUtil.start_activity(getActivity(), MyBasicZiLiao.class);
					break;
				case R.id.tvExpectedwork://期望工作

					// An empty or missing appResumeId stops navigation and shows a prompt asking
					// the user to complete their details first.
					if (TextUtils.isEmpty(PreferencesUtils.getString
							("appResumeId", ""))) {
						ToastUtils.custom("请先完善我的资料");
					}else {
						IntentUtil.start_activity(getActivity(), ExpectedWorkActivity.class);
					}

					break;

			}
		}
	}

	@Override
	protected void initListener() {
		// Relies on findWidgets having set both views; this one listener instance serves both.
		OnMyclickListener onMyclickListener = new OnMyclickListener();
		tvMyBasicZiLiao.setOnClickListener(onMyclickListener);
		tvExpectedwork.setOnClickListener(onMyclickListener);
	}

	@Override
	public void loadData() {

	}
}
