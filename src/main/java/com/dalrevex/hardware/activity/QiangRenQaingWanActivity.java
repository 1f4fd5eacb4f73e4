/*
 * A menu screen with three entries: one opens the person center, one the resume list and one the
 * job list. All three views share one listener instance created in initListener, which starts the
 * target activity without asking for a result.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;
import com.dalrevex.hardware.tools.IntentUtil;

/**
 * 抢人
 *
 */
public class QiangRenQaingWanActivity extends BaseActivity {

	private TextView tvTitle;
	private TextView tvMenu;
	private TextView tvZhaoRen;
	private TextView tvHashWork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_qianrenqiangwan);
	}

	@Override
	protected void findWidgets() {
		tvZhaoRen = findView(R.id.tvZhaoRen);
		tvHashWork = findView(R.id.tvHashWork);
		tvTitle = findView(R.id.tvTitle);
		tvMenu = findView(R.id.tvMenu);
		// The menu view shows the person-center icon as its background instead of text.
		tvMenu.setBackgroundResource(R.drawable.icon_personcenter);
	}

	@Override
	protected void initComponent() {
		tvTitle.setText("抢人抢碗");
	}

	@Override
	protected void initListener() {
		myClickListerner myClickListerner = new myClickListerner();
		tvZhaoRen.setOnClickListener(myClickListerner);
		tvHashWork.setOnClickListener(myClickListerner);
		tvMenu.setOnClickListener(myClickListerner);
	}

	@Override
	public void loadData() {
	}
	
	/**
	 * Dispatches on view id; clicks from any other view do nothing because the switch has no
	 * default.
	 */
	class myClickListerner implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvMenu:	//个人中心
				IntentUtil.start_activity(QiangRenQaingWanActivity.this, PersonCenterActivity.class);
				break;
			case R.id.tvZhaoRen:
				IntentUtil.start_activity(QiangRenQaingWanActivity.this, JianLiListActviity.class);
				break;
			case R.id.tvHashWork:
				IntentUtil.start_activity(QiangRenQaingWanActivity.this, JobActivity.class);
				break;
			}
		}
	}
	
}
