/*
 * Shows the terms of use from the bundled asset fuwu.html in a WebView. Tapping the agree view
 * returns RESULT_OK with the boolean extra "agreement" set to true and closes the screen; leaving
 * any other way sets no result, so the caller gets the default cancelled result.
 */
package com.dalrevex.hardware.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;

public class AgreementActivity extends BaseActivity {
    private TextView tvTitle;
    private TextView tvRefuse;
    private TextView tvAgree;
    private WebView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_agreement);
    }

    @Override
    protected void findWidgets() {
        tvTitle = findView(R.id.tvTitle);
        tvAgree = findView(R.id.tvArgeen);
        tvContent = findView(R.id.tvContent);
        tvTitle.setText("使用条款");
    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void initListener() {
        // tvRefuse is never bound to a view
        if (tvRefuse != null) {
            tvRefuse.setOnClickListener(new OnMyClickListener());
        }
        tvAgree.setOnClickListener(new OnMyClickListener());
        tvContent.loadUrl("file:///android_asset/fuwu.html");
    }

    @Override
    public void loadData() {

    }

    /**
     * Each listener instance holds its own Intent, and only the tvArgeen id triggers a result.
     */
    class OnMyClickListener implements View.OnClickListener{
        Intent intent = new Intent();
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tvArgeen:
                    intent.putExtra("agreement", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }
}
