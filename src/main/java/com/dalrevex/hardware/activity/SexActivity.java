/*
 * Lets the user pick male, female or undisclosed and returns the choice to the caller with result
 * code 101. Each result carries two strings: a code under "sexx" and a display label under
 * "edu_name".
 */
package com.dalrevex.hardware.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;

public class SexActivity extends BaseActivity implements View.OnClickListener {
	TextView tvTitle, tv_male, tv_female, tv_baomi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_sex);
	}

	@Override
	protected void findWidgets() {
		tvTitle = findView(R.id.tvTitle);
		tv_male = findView(R.id.tv_male);
		tv_female = findView(R.id.tv_female);
		tv_baomi = findView(R.id.tv_baomi);
		// The title is set here rather than in the empty initComponent; it only needs tvTitle to
		// have been found just above.
		tvTitle.setText("性别");
	}

	@Override
	protected void initComponent() {

	}

	@Override
	protected void initListener() {
		tv_male.setOnClickListener(this);
		tv_female.setOnClickListener(this);
		tv_baomi.setOnClickListener(this);
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.tv_male:

			// "sexx" holds a fixed code (male, female or baomi), while "edu_name" holds the text
			// shown to the user.
			bundle.putString("sexx", "male");
			bundle.putString("edu_name", "男");
			intent.putExtras(bundle);
			// 101 is the custom result code that identifies this choice to the caller.
			setResult(101, intent);
			onBackPressed();

			break;
		case R.id.tv_female:
			bundle.putString("sexx", "female");
			bundle.putString("edu_name", "女");
			intent.putExtras(bundle);
			setResult(101, intent);
			onBackPressed();

			break;
		case R.id.tv_baomi:
			bundle.putString("sexx", "baomi");
			bundle.putString("edu_name", "保密");
			intent.putExtras(bundle);
			setResult(101, intent);
			onBackPressed();

			break;

		default:
			break;
		}
	}
}
