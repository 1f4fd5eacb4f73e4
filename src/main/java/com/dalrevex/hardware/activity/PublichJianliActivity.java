/*
 * Résumé publishing screen that only inflates the activity_publish_jianli layout; its load,
 * lookup, setup and listener hooks are all empty.
 */
package com.dalrevex.hardware.activity;

import android.os.Bundle;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;

public class PublichJianliActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_publish_jianli);
    }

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
