/*
 * Builds its layout in code: a padded row on a translucent black background, with a ProgressBar
 * and the white message text to its right, using the Dialog_Common style.
 */
package com.dalrevex.hardware.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrevex.hardware.R;

/**
 * 加载框: a spinner with the message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, String message) {
		super(context, R.style.Dialog_Common);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(40, 30, 40, 30);
		layout.setBackgroundColor(0xcc000000);
		layout.addView(new ProgressBar(context));
		TextView tv = new TextView(context);
		tv.setText(message);
		tv.setTextColor(0xffffffff);
		tv.setPadding(20, 0, 0, 0);
		layout.addView(tv);
		setContentView(layout);
		// A touch outside does not close it; the back key still can unless the caller also calls
		// setCancelable(false).
		setCanceledOnTouchOutside(false);
	}
}
