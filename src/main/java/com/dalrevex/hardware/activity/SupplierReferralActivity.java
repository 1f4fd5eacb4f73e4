/*
 * Shows the supplier introduction text handed over in the Intent extra "string" under a fixed
 * title.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;

/**
 * 功能：供应商介绍
 */
public class SupplierReferralActivity extends BaseActivity {
	private  TextView tvContent;
	TextView tvTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_supplierreferral);
	}

	@Override
	protected void findWidgets() {
		tvContent = findView(R.id.tvContent);
		tvTitle = findView(R.id.tvTitle);
		tvTitle.setText("供应商介绍");
	}

	@Override
	protected void initComponent() {
		// The launching Intent must carry extras; otherwise getExtras() returns null and this line
		// throws.
		String str = getIntent().getExtras().getString("string");
		tvContent.setText(str);
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void loadData() {

	}

}
