/*
 * Opens the same reservation form layout as NewSendFreetoRobActivity, but binds no widgets,
 * listeners or data, so it only displays that layout.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;

/**
 * 
 * 新品送 预约
 * 
 */
public class NewSendReserveActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_newsendreserve);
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
