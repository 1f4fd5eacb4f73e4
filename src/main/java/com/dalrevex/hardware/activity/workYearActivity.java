/*
 * Shows five fixed work-experience choices and returns the tapped one to the activity that started
 * it. The BaseActivity hooks fill the widget fields in findWidgets, set the title in initComponent
 * and make this activity the click listener in initListener. findWidgets must therefore run before
 * the other two, or they hit null fields. A tap puts the choice's label in a Bundle under the key
 * "workyear", sets result code 211 with it, then leaves through onBackPressed.
 */
package com.dalrevex.hardware.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;

public class workYearActivity extends BaseActivity implements View.OnClickListener {
    TextView tvTitle;

    TextView tv_one_year;
    TextView tv_two_year;
    TextView tv_three_year;
    TextView tv_four_year;
    TextView tv_five_year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates activity_workyear through the base class; the lookups in findWidgets need this
        // layout to contain all six ids.
        onCreateView(R.layout.activity_workyear);
    }

    @Override
    protected void findWidgets() {
        tv_one_year = findView(R.id.tv_one_year);
        tv_two_year = findView(R.id.tv_two_year);
        tv_three_year = findView(R.id.tv_three_year);
        tv_four_year = findView(R.id.tv_four_year);
        tv_five_year = findView(R.id.tv_five_year);
        tvTitle = findView(R.id.tvTitle);
    }

    @Override
    protected void initComponent() {
        tvTitle.setText("工作年限");
    }

    @Override
    protected void initListener() {
        tv_one_year.setOnClickListener(this);
        tv_two_year.setOnClickListener(this);
        tv_three_year.setOnClickListener(this);
        tv_four_year.setOnClickListener(this);
        tv_five_year.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    /**
     * The cases differ only in the label string. A view whose id is not listed matches no case, so
     * nothing happens and the screen stays open. setResult is called before onBackPressed so the
     * result is attached before the activity closes. Callers must check for code 211 and read the
     * "workyear" string extra.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_one_year:
                bundle.putString("workyear", "一年");
                intent.putExtras(bundle);
                setResult(211, intent);
                onBackPressed();
                break;
            case R.id.tv_two_year:
                bundle.putString("workyear", "二年");
                intent.putExtras(bundle);
                setResult(211, intent);
                onBackPressed();
                break;
            case R.id.tv_three_year:
                bundle.putString("workyear", "三年");
                intent.putExtras(bundle);
                setResult(211, intent);
                onBackPressed();
                break;
            case R.id.tv_four_year:
                bundle.putString("workyear", "四年");
                intent.putExtras(bundle);
                setResult(211, intent);
                onBackPressed();
                break;
            case R.id.tv_five_year:
                bundle.putString("workyear", "五年及五年以上");
                intent.putExtras(bundle);
                setResult(211, intent);
                onBackPressed();
                break;
        }
    }
}
