/*
 * Inflates the change-password layout; every setup hook and loadData is empty.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;

/**
 * 功能：修改密码
 */
public class UpdatePasswordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_update_password);
	}

	@Override
	protected void findWidgets() {

	}

	@Override
	protected void initComponent() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	public void loadData() {

	}

}
