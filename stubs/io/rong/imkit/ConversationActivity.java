// A stand-in for the IM cloud service's conversation screen, which is not served on Maven Central: it
// answers the rong://<package>/conversation/<type>?targetId=..&title=.. view intent that RongIM sends
// by showing the chat's title; no messages pass.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ConversationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setId(android.R.id.title);
		title.setText(getIntent().getData().getQueryParameter("title"));
		setContentView(title);
	}
}
