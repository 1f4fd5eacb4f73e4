/*
 * Product detail screen that only inflates the activity_businessproduct layout and shows it as
 * laid out.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;

/**
 * 产品详情
 */

public class ProductDetailActivity extends BaseActivity {

    private TextView mTitleTv;
    private ImageView mBackIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_businessproduct);
    }

    /**
     * Every lifecycle hook is empty, so nothing is loaded, bound or wired to listeners beyond the
     * static layout.
     */
    @Override
    public void loadData() {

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
}
