/*
 * Offers fixed salary ranges. Tapping one returns its label under "salary_name" with result code
 * 321 and closes the screen. Each click builds a fresh intent and bundle, so a result carries
 * exactly one range.
 */
package com.dalrevex.hardware.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;

public class SalaryActivity extends BaseActivity implements View.OnClickListener {

	TextView tvTitle, tv_one, tv_two, tv_third, tv_fifth, tv_six;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_salary);
	}

	@Override
	protected void findWidgets() {
		tvTitle = findView(R.id.tvTitle);
		tv_one = findView(R.id.tv_one);
		tv_two = findView(R.id.tv_two);
		tv_third = findView(R.id.tv_third);
		tv_fifth = findView(R.id.tv_fifth);
		tv_six = findView(R.id.tv_six);

	}

	@Override
	protected void initComponent() {
		tvTitle.setText("薪资");
	}

	@Override
	protected void initListener() {
		tv_one.setOnClickListener(this);
		tv_two.setOnClickListener(this);
		tv_third.setOnClickListener(this);
		tv_fifth.setOnClickListener(this);
		tv_six.setOnClickListener(this);

	}

	/**
	 * Nothing is fetched; the choices are fixed in the layout and in onClick.
	 */
	@Override
	public void loadData() {

	}

	@Override
	public void onClick(View v) {
		// Created on every click, including clicks on unmatched views, where they are simply
		// discarded.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.tv_one:

			bundle.putString("salary_name", "2000以下");
			intent.putExtras(bundle);
			// The caller recognises a salary choice by the custom code 321 rather than by
			// RESULT_OK.
			setResult(321, intent);
			onBackPressed();
			break;
		case R.id.tv_two:
			bundle.putString("salary_name", "2000-4000");
			intent.putExtras(bundle);
			setResult(321, intent);
			onBackPressed();

			break;
		case R.id.tv_third:
			bundle.putString("salary_name", "4000-6000");
			intent.putExtras(bundle);
			setResult(321, intent);
			onBackPressed();
			break;
		case R.id.tv_fifth:
			bundle.putString("salary_name", "6000-8000");
			intent.putExtras(bundle);
			setResult(321, intent);
			onBackPressed();
			break;
		case R.id.tv_six:
			bundle.putString("salary_name", "10000以上");
			intent.putExtras(bundle);
			setResult(321, intent);
			onBackPressed();
			break;

		default:
			break;
		}
	}
}
