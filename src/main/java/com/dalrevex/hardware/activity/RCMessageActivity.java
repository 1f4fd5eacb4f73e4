package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;

/**
 * 事件提醒: the user's conversations, the conversation list of frg.ConversationListActivity
 * (layout conversation_list) under a title bar.
 */
public class RCMessageActivity extends BaseActivity {

	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_rcmessage);
	}

	@Override
	protected void findWidgets() {
		tvTitle = findView(R.id.tvTitle);
	}

	@Override
	protected void initComponent() {
		tvTitle.setText("事件提醒");
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void loadData() {
	}
}
