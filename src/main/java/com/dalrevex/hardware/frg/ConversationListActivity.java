/*
 * Activity that only inflates the conversation_list layout, which supplies all of its content.
 */
package com.dalrevex.hardware.frg;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dalrevex.hardware.R;

public class ConversationListActivity extends FragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversation_list);
	}
}
