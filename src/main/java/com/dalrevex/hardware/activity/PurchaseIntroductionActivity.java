/*
 * Shows a fixed title and a text passed in the launching intent's extras under "string".
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;

public class PurchaseIntroductionActivity extends BaseActivity{

	private TextView tvContent;
	private TextView tvTitle;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		onCreateView(R.layout.activity_purchase_introduction);
	}
	
	@Override
	protected void findWidgets() {
		tvContent = findView(R.id.tvContent);
		tvTitle = findView(R.id.tvTitle);
		// getExtras() returns null when the intent has no extras, so callers must always attach
		// the "string" extra.
		String intro = getIntent().getExtras().getString("string");
		tvContent.setText(intro);
	}
	@Override
	protected void initComponent() {
		tvTitle.setText("求购人信息");
		
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	public void loadData() {
	}

}
