/*
 * Opens the page given as the "url" extra in an embedded WebView with JavaScript turned on.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;

/**
 * 活动详情: shows the web page at the extra "url".
 */
public class WebViewActivity extends BaseActivity {

	private TextView tvTitle;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_webview);
	}

	@Override
	protected void findWidgets() {
		tvTitle = findView(R.id.tvTitle);
		webView = findView(R.id.webView);
	}

	@Override
	protected void initComponent() {
		tvTitle.setText("活动详情");
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting a plain WebViewClient keeps followed links inside this WebView instead of
		// sending them to an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void loadData() {
	}
}
