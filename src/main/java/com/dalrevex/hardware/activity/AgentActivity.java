/*
 * BaseActivity subclass whose four hooks are all empty, so it sets no layout and loads nothing.
 */
package com.dalrevex.hardware.activity;

import com.dalrevex.hardware.base.BaseActivity;

public class AgentActivity extends BaseActivity{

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
